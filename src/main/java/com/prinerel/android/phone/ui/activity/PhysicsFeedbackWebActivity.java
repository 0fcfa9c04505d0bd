/*
 * Shows a feedback questionnaire web page loaded from the "url" extra, and closes it when the page
 * goes to one of the /close/ URLs. The URL sets the mode before super.onCreate: a URL with
 * "event=quit" gives quit feedback, and any other gives finish feedback, which also brings back
 * the video player on close. The closing URLs, the back press and each resume report Analytics
 * events tagged with that mode.
 */
package com.prinerel.android.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;

import java.util.HashMap;

public class PhysicsFeedbackWebActivity extends BaseWebActivity {
    public static final String EXTRA_URL = "url";
    private String feedbackUrl;
    private String questionType = "quit";
    private boolean finishOnClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is required: without it feedbackUrl is null and the contains call throws.
        feedbackUrl = getIntent().getStringExtra(EXTRA_URL);
        if (feedbackUrl.contains("event=quit")) {
            // 退出反馈
            questionType = "quit";
            finishOnClose = false;
        } else {
            // 完成学习反馈
            questionType = "finish";
            finishOnClose = true;
        }
        // The mode fields are set before super.onCreate, so they are ready if the base class calls
        // getUrl during setup.
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_gray);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the enter event can be sent more
        // than once for one page.
        trackEnterQuestionnaire();
    }

    @Override
    public String getUrl() {
        return feedbackUrl;
    }

    @Override
    public String getPageTitle() {
        return "反馈问卷";
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each /close/ URL is handled here: it returns true so the WebView does not load it, and
        // it finishes the activity; matching is by substring, tested in this order.
        boolean override = true;
        if (url.contains("/close/webview")) {
            launchVideoAfterFeedback();
            finish();
        } else if (url.contains("/close/submitSuccess")) {
            // 提交成功后引导回学习页面(视频页面)
            trackSubmitQuestionnaire();
            launchVideoAfterFeedback();
            finish();
        } else if (url.contains("/close/submitFailed")) {
            // 提交失败,关闭反馈页面
            launchVideoAfterFeedback();
            finish();
        } else if (url.contains("/close/exit")) {
            // 点击退出,断定用户不愿意回答
            trackQuitQuestionnaire();
            launchVideoAfterFeedback();
            finish();
        } else {
            // Any other URL is left to the base class to load or intercept.
            override = super.shouldOverrideUrlLoading(view, url);
        }
        return override;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 用户直接返回,断定不愿意回答
        trackQuitQuestionnaire();
        // 物理端反馈返回后回到学习页面继续学习
        launchVideoAfterFeedback();
    }

    // -----------------------------------------------------------------------------------------------------------
    //
    // 数据统计深埋
    //
    // -----------------------------------------------------------------------------------------------------------
    private void trackQuitQuestionnaire() {
        // All three trackers send the same single questionType field under the "site" category and
        // differ only in event name.
        HashMap<String, Object> info = new HashMap<>();
        info.put("questionType", questionType);
        Analytics.trackEvent("clickQuitQuestionnairePage", "site", info);
    }

    private void trackSubmitQuestionnaire() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("questionType", questionType);
        Analytics.trackEvent("clickSubmitQuestionnaire", "site", info);
    }

    private void trackEnterQuestionnaire() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("questionType", questionType);
        Analytics.trackEvent("enterQuestionnairePage", "site", info);
    }

    // -----------------------------------------------------------------------------------------------------------
    //
    // 反馈完成,回到学习页面
    //
    // -----------------------------------------------------------------------------------------------------------
    private void launchVideoAfterFeedback() {
        // Only finish-type feedback returns to the running older player (the copy built in place
        // of the one-instance VideoPlayerActivity), brought back as it was. Quit feedback just closes.
        if (finishOnClose) {
            Intent intent = new Intent(context, YCVideoPlayerActivity.class);
            // With both flags, a player instance already in the task gets this intent through
            // onNewIntent instead of being recreated, and any activities above it are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("is_from_feedback", true);
            context.startActivity(intent);
        }
    }
}
