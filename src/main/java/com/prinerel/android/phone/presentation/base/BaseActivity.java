/*
 * Serves as the base activity for screens and tracks whether the screen is resumed. Handler
 * messages that arrive while paused are held and replayed on resume. Domain requests sent through
 * sendRequest get their EventBus results routed back to overridable hooks, but only for requests
 * this instance sent. It also shows or hides the action bar's back button, reports lifecycle and
 * touches to ActivityTracker and Bugtags, and wraps the base context with Calligraphy for fonts.
 */
package com.prinerel.android.phone.presentation.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.bugtags.library.Bugtags;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.ErrorEvent;
import com.prinerel.android.phone.domain.event.PreRequestEvent;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.support.analytics.ActivityTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    protected Context context;

    protected boolean resumed;

    /** Copies of the messages that holdUntilResumed kept; onResume sends each to its handler. */
    private final List<Message> heldMessages = new ArrayList<Message>();

    private boolean showBackButton = false;

    /**
     * Requests sent through sendRequest that have not yet failed or delivered their last result.
     */
    private final Set<Request> sentRequests = new HashSet<>();

    /**
     * The RequestDispatcher tag of the requests this activity sends.
     */
    protected final String requestTag = getClass().getName() + "@" + Integer.toHexString(hashCode());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Called before any toolbar exists, so it mostly records showBackButton = true.
        // setupToolbar applies that recorded value once a toolbar is set.
        showBackNavigate(true);

        boolean isMonkey;
        // Under the monkey test tool the window goes fullscreen.
        isMonkey = ActivityManager.isUserAMonkey();

        if (isMonkey) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * While the screen is not resumed, keeps a copy of a handler's message for onResume to send
     * again, and returns true: the handler then leaves it until the screen is back.
     */
    protected boolean holdUntilResumed(Message msg) {
        if (resumed) {
            return false;
        }
        // Message.obtain makes a copy because the looper recycles the original after the handler
        // returns.
        heldMessages.add(Message.obtain(msg));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before the replay, so a handler that calls holdUntilResumed during the
        // replay gets false and processes the message instead of holding it again.
        resumed = true;
        ActivityTracker.onResume(this);
        Bugtags.onResume(this);
        for (Message held : heldMessages) {
            held.sendToTarget();
        }
        // The list is cleared after the replay, so each held message is sent only once.
        heldMessages.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        ActivityTracker.onPause(this);
        Bugtags.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Registration happens lazily in sendRequest, so an activity that never sent a request is
        // not registered and must not be unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        sentRequests.clear();
        super.onDestroy();
    }

    /**
     * Sends a domain request through RequestDispatcher; its stages come back to onRequestStarted,
     * onRequestFailed and dispatchResult. The activity listens to the EventBus from its first
     * request on.
     */
    protected void sendRequest(Request request) {
        sentRequests.add(request);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RequestDispatcher.getInstance().submit(requestTag, request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreRequestEvent(PreRequestEvent event) {
        // This uses contains rather than remove because more events follow for the same request.
        if (sentRequests.contains(event.request)) {
            onRequestStarted(event.request);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        // remove is true only the first time, so a failure reaches onRequestFailed at most once,
        // and later events for that request are ignored.
        if (sentRequests.remove(event.request)) {
            onRequestFailed(event.request, event.error);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestSuccessEvent(RequestSuccessEvent event) {
        if (sentRequests.contains(event.request)) {
            // A request can deliver several results. It stays tracked until isDone, and each
            // result, including the last, goes to dispatchResult.
            if (event.request.isDone()) {
                sentRequests.remove(event.request);
            }
            dispatchResult(event);
        }
    }

    /**
     * The three request hooks do nothing by default. Subclasses override the ones they need, and
     * each runs on the main thread.
     */
    protected void onRequestStarted(Request request) {

    }

    protected void onRequestFailed(Request request, RequestError error) {

    }

    protected void dispatchResult(RequestSuccessEvent event) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;
        // The home item is consumed only while the back button is enabled. Otherwise the
        // superclass handles it.
        if (item.getItemId() == android.R.id.home && showBackButton) {
            onBackPressed();
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    /**
     * Hides the action bar's title text rather than setting one.
     */
    public void setTitle() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Hides or shows the whole action bar to match show, and does nothing when there is no action
     * bar.
     */
    private void updateBackNavigation(boolean show) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            if (!show && bar.isShowing()) {
                bar.hide();
            } else if (show && !bar.isShowing()) {
                bar.show();
            }
        }
    }

    /**
     * Makes the toolbar the action bar, with no title and the back button as set so far.
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        setTitle();
        showBackNavigate(showBackButton);
    }

    public void showBackNavigate(boolean show) {
        // The flag is stored before the bar is touched, so a later setupToolbar call can reapply
        // it once a bar exists.
        showBackButton = show;
        updateBackNavigation(show);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(show);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees every touch before normal dispatch, and the result of the normal dispatch
        // is returned unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so inflated views get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
