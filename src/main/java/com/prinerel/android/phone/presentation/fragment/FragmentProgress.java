/*
 * Shows a bundled loading page in a web view and drives its progress bar by calling the page's
 * script, or swaps to a retry panel. A caller runs startLoading, later finishLoading with a
 * listener; three flags (started, page loaded, finish requested) gate each step, so the page may
 * finish loading before or after those calls. Once all three hold, the bar goes to 100 and a timer
 * calls the listener about 2.1 seconds later. showRetry resets the flags and shows the panel,
 * whose button restarts loading and notifies the retry listener.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ProgressBinding;
import com.prinerel.android.phone.utils.Logger;

public class FragmentProgress extends Fragment {
    public static final String TAG = FragmentProgress.class.getName();
    public static final String loadingPageUrl = "file:///android_asset/loadingpage.html";
    public static final long timeoutMs = 2000, finishDelayMs = 2000, tickMs = 100;
    private ProgressBinding binding;
    private WebView webView;

    private boolean loadingStarted;
    private boolean pageLoaded;
    private boolean finishRequested;

    private CountDownTimer timer;
    /**
     * Kept so a page chosen before the view exists is applied by onCreateView.
     */
    private Page page = Page.PROGRESS;
    private OnFinishListener finishListener;
    private OnRetryListener retryListener;

    private static final String param1Key = "param1";
    private static final String param2Key = "param2";

    private String firstParam;
    private String secondParam;

    public FragmentProgress() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param fParam1 Parameter 1.
     * @param fParam2 Parameter 2.
     * @return A new instance of fragment FragmentProgress.
     */
    public static FragmentProgress newInstance(String fParam1, String fParam2) {
        FragmentProgress fragment = new FragmentProgress();
        Bundle args = new Bundle();
        args.putString(param1Key, fParam1);
        args.putString(param2Key, fParam2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(param1Key);
            secondParam = getArguments().getString(param2Key);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_progress, container, false);

        webView = binding.pageWebView;
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.trace();

                // Running both steps here completes whichever one was waiting only on the page;
                // the other stays gated by its flags.
                pageLoaded = true;
                stepProgress();
                completeLoading();
            }
        });
        webView.loadUrl(loadingPageUrl);

        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });

        showPage(page);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the flags and listeners means a recreated view starts from a fresh load, and
        // the cancelled timer no longer calls the finish listener.
        loadingStarted = false;
        pageLoaded = false;
        finishRequested = false;
        retryListener = null;
        finishListener = null;
        cancelTimer();
    }

    /**
     * With no view yet, only the page is stored; the switch throws for any value outside the two
     * pages.
     */
    private void showPage(Page page) {
        this.page = page;
        if (binding != null) {
            switch (this.page) {
                case PROGRESS:
                    binding.pageWebView.setVisibility(View.VISIBLE);
                    binding.retryPanel.setVisibility(View.INVISIBLE);
                    break;
                case RETRY:
                    binding.pageWebView.setVisibility(View.INVISIBLE);
                    binding.retryPanel.setVisibility(View.VISIBLE);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    // Calls the loading page's _ChangeProcess script
    private void updateProgress(int progressPercent, float segment, boolean animated) {
        if (!pageLoaded) {
            Logger.fatal("illegal state");
        }
        // A zero segment is sent as the quoted string '0', other values as a float; example:
        // updateProgress(80, 2, true) loads "javascript:_ChangeProcess(80, 2.0, true)".
        String segmentArg = segment == 0 ? "'0'" : String.valueOf(segment);
        String eval = String.format("javascript:_ChangeProcess(%s, %s, %s)", progressPercent, segmentArg, animated);
        webView.loadUrl(eval);
    }

    /**
     * Also drops any earlier finish listener, so a restart needs a new finishLoading call.
     */
    public void startLoading() {
        loadingStarted = true;
        finishRequested = false;
        finishListener = null;
        stepProgress();
    }

    /**
     * Moves the bar to 80 with animation; skipped once finish is requested, because
     * completeLoading takes over then.
     */
    private void stepProgress() {
        if (loadingStarted && pageLoaded && !finishRequested) {
            updateProgress(80, 2, true);
            showPage(Page.PROGRESS);
            cancelTimer();
        }
    }

    public void finishLoading(OnFinishListener finishListener) {
        // Calling this before startLoading or a second time only logs; the listener and flag are
        // still set.
        if (!loadingStarted || finishRequested) {
            Logger.fatal("illegal state");
        }
        this.finishListener = finishListener;
        finishRequested = true;
        completeLoading();
    }

    public void completeLoading() {
        if (loadingStarted && pageLoaded && finishRequested) {
            updateProgress(100, 2, false);
            showPage(Page.PROGRESS);
            startFinishTimer();
        }
    }

    /**
     * Resets the bar to 0 and cancels a pending finish timer, so the old finish listener is not
     * called; loading then waits for startLoading from the retry button.
     */
    public void showRetry(OnRetryListener retryListener) {
        this.retryListener = retryListener;
        showPage(Page.RETRY);
        loadingStarted = false;
        finishRequested = false;
        updateProgress(0, 0, false);
        cancelTimer();
    }

    private void startFinishTimer() {
        // The countdown runs for timeoutMs plus tickMs, 2000 + 100 = 2100 ms, before onFinish
        // calls the listener.
        timer = new CountDownTimer(timeoutMs + tickMs, Long.MAX_VALUE) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (finishListener != null) {
                    finishListener.onLoadFinished();
                }
            }
        };
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public enum Page {
        PROGRESS, RETRY
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnFinishListener {
        void onLoadFinished();
    }
}
