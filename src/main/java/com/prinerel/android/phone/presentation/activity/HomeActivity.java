/*
 * Hosts the main screen. Every time it resumes, it either acts on a return_from extra, or reloads
 * the subject, grade and chapter and rebuilds the screen. In the rebuild it refreshes the toolbar
 * and menu, swaps in the physics or common fragment, and sends notice, payment, notification,
 * update and background requests. Successful results reach dispatchResult, which routes each
 * request type to a handler; the dialog handlers store what they showed in preferences so each id
 * is shown once. The tmp_subject_id preference is the shared switch: the physics toolbar's back
 * button writes it and re-runs onResume, and a PreviewPhysicsEvent re-runs onResume too. The app
 * closes only when back is pressed twice within two seconds.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.databinding.HomeBinding;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.BackgroundPreloadRequest;
import com.prinerel.android.phone.domain.request.BackgroundRefreshRequest;
import com.prinerel.android.phone.domain.request.BackgroundSyncRequest;
import com.prinerel.android.phone.domain.request.ImportantNoticeRequest;
import com.prinerel.android.phone.domain.request.LessonRequest;
import com.prinerel.android.phone.domain.request.NotificationRequest;
import com.prinerel.android.phone.domain.request.PaymentNoticeRequest;
import com.prinerel.android.phone.domain.request.UpdateRequest;
import com.prinerel.android.phone.eventbus.PreviewPhysicsEvent;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.BaseFragment;
import com.prinerel.android.phone.presentation.fragment.BaseSubjectFragment;
import com.prinerel.android.phone.presentation.fragment.FragmentPhysics;
import com.prinerel.android.phone.ui.activity.UserCenterActivity;
import com.prinerel.android.phone.support.update.UpdateManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {
    /**
     * RESULT_TO_ACCOUNT and RESULT_EXIT are the values onResume looks for in the RETURN_FROM_KEY
     * extra.
     */
    public static final int RESULT_TO_ACCOUNT = 100;
    public static final int RESULT_EXIT = 101;
    public static final String RETURN_FROM_KEY = "return_from";

    /**
     * exitTapTimes holds the times of the last two back presses, oldest first; zeros mean no press
     * yet.
     */
    private static final long EXIT_INTERVAL_MS = 2000;
    private final long[] exitTapTimes = new long[2];

    /**
     * These are kept so each init method submits a new background request only when the previous
     * one is absent or no longer running.
     */
    private Request lessonRequest;
    private Request syncRequest;
    private Request preloadRequest;
    private Request refreshRequest;

    private String subjectId;
    private String gradeName;
    private String chapterName;
    /**
     * Per-instance flag: the update check is sent only on this activity's first resume.
     */
    private boolean isFirstLaunch = true;

    /**
     * Each fragment is built once with its arguments and reused on later resumes.
     */
    private BaseFragment commonFragment;
    private BaseFragment physicsFragment;

    private HomeBinding binding;
    private Toolbar toolbar;

    /**
     * Starts this activity with no extras, so onResume takes the normal rebuild branch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that created the activity.
        // onResume would then never see a return_from extra delivered to an already running
        // instance.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses the application context, which outlives this activity, for the ZhugeSDK flush.
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate");
        // The binding must exist before the toolbar is read from it and passed to setupToolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        toolbar = binding.toolbar;
        setupToolbar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A missing extra gives -1, which matches neither code and so falls through to the full
        // rebuild.
        int returnFrom = getIntent().getIntExtra(RETURN_FROM_KEY, -1);
        if (returnFrom == RESULT_TO_ACCOUNT) {
            // Opens AccountActivity with extra_fragment_code 1 and finishes this one, so back from
            // the account screen does not land here.
            Intent intent = new Intent(this, AccountActivity.class);
            intent.putExtra("extra_fragment_code", 1);
            startActivity(intent);
            finish();
        } else if (returnFrom == RESULT_EXIT) {
            finish();
        } else {
            // loadSubjectInfo must run first: refreshToolbar and showSubjectFragment both branch
            // on subjectId, and the toolbar title uses gradeName and chapterName.
            loadSubjectInfo();
            refreshToolbar();
            showSubjectFragment();

            // Despite its name, requestVersion sends the NotificationRequest; these requests run
            // on every resume, each with its own login or cache check.
            requestVersion();
            requestConfig();
            requestPaymentNotice();
            initLessonRequest();
            initSyncRequest();
            initPreloadRequest();
            initRefreshRequest();

            Analytics.trackEvent("enterChapter", "site");
            // Only the first resume of this instance actually sends the UpdateRequest.
            requestUpdateCheck();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
       Dispatch result
     */
    @Override
    protected void onRequestStarted(Request request) {

    }

    @Override
    protected void onRequestFailed(Request request, RequestError requestError) {

    }

    @Override
    protected void dispatchResult(RequestSuccessEvent event) {
        // Routes a success by request type. Results from the lesson and background requests,
        // submitted through RequestDispatcher, match no branch here and are ignored.
        if (event.request instanceof ImportantNoticeRequest) {
            handleImportantNotice(event);
        } else if (event.request instanceof PaymentNoticeRequest) {
            handlePaymentNotice(event);
        } else if (event.request instanceof NotificationRequest) {
            handleNotifications(event);
        } else if (event.request instanceof UpdateRequest) {
            handleUpdate(event);
        }
    }

    /*
        Handle requests
     */
    public void handleImportantNotice(RequestSuccessEvent event) {
        // A null or empty result does nothing. The dialog is shown once per _id, and the id is
        // stored right after it is shown. TextUtils.equals treats two nulls as equal, so a result
        // without _id while none is stored counts as already shown.
        Map<String, Object> result = ((ImportantNoticeRequest) event.request).getResult();
        if (result != null && result.size() > 0) {
            String id = MapUtils.getString("_id", result);
            String type = MapUtils.getString("type", result);
            String title = MapUtils.getString("title", result);
            String content = MapUtils.getString("content", result);

            boolean alreadyShown = TextUtils.equals(id, PreferenceManager.getString("lastet_important_closed_id"));
            if (!alreadyShown) {
                DialogHelper.showImportantNoticesDialog(context, type, title, content);
                PreferenceManager.putString("lastet_important_closed_id", id);
            }
        }
    }

    public void handleNotifications(RequestSuccessEvent event) {
        // Each item with an id not yet recorded for the current user opens its own dialog, so
        // several new items give several dialogs.
        List<Map<String, Object>> versionData = ((NotificationRequest) event.request).getResult();
        if (versionData != null && versionData.size() > 0) {
            for (Map<String, Object> item : versionData) {
                String id = MapUtils.getString("_id", item);
                String title = MapUtils.getString("title", item);
                String body = MapUtils.getString("body", item);
                String image = MapUtils.getString("image", item);

                // The store is reread on every item, so an id recorded earlier in this loop is
                // seen by later items with the same id.
                String idsStr = PreferenceManager.getString(ResourceHelper.getString2(R.string.sp_notification_ids));
                JSONObject ids = new JSONObject();
                // Stored text that fails to parse is logged and replaced by an empty object, and
                // the next write overwrites the old record.
                if (!TextUtils.isEmpty(idsStr)) {
                    try {
                        ids = new JSONObject(idsStr);
                    } catch (JSONException e) {
                        Logger.error(e);
                    }
                }

                // Notification ids already shown are stored per user
                JSONObject user = new JSONObject();
                // Stored shape is one object per user id holding shown notification ids, for
                // example {"u1":{"n7":true,"n9":true}}. A user with no entry starts from an empty
                // object.
                if (ids.has(CurrentUser.get().getId())) {
                    user = MapUtils.getJSONObject(CurrentUser.get().getId(), ids);
                }

                if (!user.has(id)) {
                    DialogHelper.showNotificationDialog(context, title, body, image);
                    try {
                        user.put(id, true);
                        ids.put(CurrentUser.get().getId(), user);
                    } catch (JSONException e) {
                        Logger.error(e);
                    }
                    // The whole ids object, for all users, is written back after each new
                    // notification.
                    PreferenceManager.putString(ResourceHelper.getString2(R.string.sp_notification_ids), ids.toString());
                }
            }
        }
    }

    public void handlePaymentNotice(RequestSuccessEvent event) {
        // Reads its id from the key "id", not "_id" as the other handlers do. The notice is shown
        // with the "urgent" type in the same dialog as important notices, once per id.
        Map<String, Object> data = ((PaymentNoticeRequest) event.request).getResult();

        if (data != null && data.size() > 0) {
            String id = MapUtils.getString("id", data);
            String title = MapUtils.getString("title", data);
            String content = MapUtils.getString("content", data);

            String lastId = PreferenceManager.getString(context.getString(R.string.sp_latest_payment_offline_id));

            if (!TextUtils.equals(id, lastId)) {
                DialogHelper.showImportantNoticesDialog(context, "urgent", title, content);
                PreferenceManager.putString(context.getString(R.string.sp_latest_payment_offline_id), id);
            }
        }
    }

    public void handleUpdate(RequestSuccessEvent event) {
        Map<String, Object> result = ((UpdateRequest) event.request).getResult();
        // UpdateManager receives the raw result and this activity.
        UpdateManager.getInstance().checkUpdate(this, result, false);
    }

    /*
      UI event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPreviewPhysics(PreviewPhysicsEvent event) {
        // Calls onResume directly, on the main thread, so the subject is reread, the toolbar and
        // fragment swap, and the resume requests are sent again.
        onResume();
    }

    private void refreshToolbar() {
        // Invalidating makes onCreateOptionsMenu run again, so menu item 0 follows the subject
        // just loaded.
        invalidateOptionsMenu();

        // Only this exact subject value selects the physics toolbar; any other value, null
        // included, gets the avatar toolbar.
        boolean isPhysics = TextUtils.equals("物理", subjectId);
        if (isPhysics) {
            setupPhysicsToolbar();
        } else {
            setupAvatarToolbar();
        }
    }

    private void setupAvatarToolbar() {
        // Title is grade then chapter in parentheses, for example "7(A)". A null name prints as
        // "null".
        String title = String.format("%s(%s)", gradeName, chapterName);
        toolbar.setTitle(title);
        if (CurrentUser.get().isLoggedIn()) {
            String url = CurrentUser.get().getAvatarUrl();

            // The bitmap is requested at 32dp in pixels, matching the size of the default avatar
            // drawable.
            int size = AppUtils.dpToPx(32.0F);
            // AvatarTarget sets the nav icon itself: the default drawable while loading and on
            // failure, then the loaded avatar.
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new AvatarTarget(size, size));
        } else {
            // Logged-out users always get the default avatar icon.
            toolbar.setNavigationIcon(R.drawable.my_avatar_32dp);
        }

        // Tapping the nav icon opens the user center whether or not the user is logged in.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, UserCenterActivity.class);
                HomeActivity.this.startActivity(intent);
                Analytics.trackEvent("clickChapterUserInfo", "site");
            }
        });
    }

    private void setupPhysicsToolbar() {
        // The physics toolbar swaps the avatar for a back arrow that returns to the common
        // subject.
        toolbar.setTitle("返回数学");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_gray);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing this subject value and re-running onResume makes loadSubjectInfo pick it
                // up. That shows the common fragment and avatar toolbar.
                PreferenceManager.putString("tmp_subject_id", "数学");
                onResume();
            }
        });
    }

    /*
       Request Utility
    */
    private void requestUpdateCheck() {
        // The flag is cleared before sending, so later resumes of this instance skip the check
        // even if the request fails.
        if (isFirstLaunch) {
            isFirstLaunch = false;

            Request requestObject = new UpdateRequest();
            sendRequest(requestObject);
        }
    }

    /**
     * Sends the important notice request only when its cached copy is not valid.
     */
    private void requestConfig() {
        ImportantNoticeRequest noticeRequest = new ImportantNoticeRequest();
        if (!noticeRequest.isCacheValid()) {
            sendRequest(noticeRequest);
        }
    }

    /**
     * Notifications are per user, so nothing is sent while logged out.
     */
    private void requestVersion() {
        if (CurrentUser.get().isLoggedIn()) {
            sendRequest(new NotificationRequest());
        }
    }

    /**
     * Sent only for logged-in users whose cached payment notice is not valid.
     */
    private void requestPaymentNotice() {
        if (CurrentUser.get().isLoggedIn()) {
            PaymentNoticeRequest request = new PaymentNoticeRequest();

            if (!request.isCacheValid()) {
                sendRequest(new PaymentNoticeRequest());
            }
        }
    }

    /**
     * Submitted straight to RequestDispatcher under COM_FEED_ID rather than through sendRequest.
     * The isRunning check keeps repeated resumes from stacking copies. The three init methods
     * below follow the same pattern.
     */
    private void initLessonRequest() {
        if (lessonRequest == null || !lessonRequest.isRunning()) {
            lessonRequest = new LessonRequest();
            RequestDispatcher.getInstance().submit(MapUtils.COM_FEED_ID, lessonRequest);
        }
    }

    private void initSyncRequest() {
        if (syncRequest == null || !syncRequest.isRunning()) {
            syncRequest = new BackgroundSyncRequest();
            RequestDispatcher.getInstance().submit(MapUtils.COM_FEED_ID, syncRequest);
        }
    }

    private void initPreloadRequest() {
        if (preloadRequest == null || !preloadRequest.isRunning()) {
            preloadRequest = new BackgroundPreloadRequest();
            RequestDispatcher.getInstance().submit(MapUtils.COM_FEED_ID, preloadRequest);
        }
    }

    private void initRefreshRequest() {
        if (refreshRequest == null || !refreshRequest.isRunning()) {
            refreshRequest = new BackgroundRefreshRequest();
            RequestDispatcher.getInstance().submit(MapUtils.COM_FEED_ID, refreshRequest);
        }
    }


    /**
     * Same subject test as refreshToolbar, so the toolbar and fragment always agree.
     */
    private void showSubjectFragment() {
        if (TextUtils.equals(subjectId, "物理")) {
            showPhysicsFragment();
        } else {
            showCommonFragment();
        }
    }

    /**
     * arg_type is 0 for the common fragment and 1 for physics.
     */
    private void showCommonFragment() {
        if (commonFragment == null) {
            Bundle args = new Bundle();
            args.putInt("arg_type", 0);

            commonFragment = new BaseSubjectFragment();
            commonFragment.setArguments(args);
        }

        // Skips the commit when this fragment is already showing, so a resume with an unchanged
        // subject does not replace it again. replace removes whatever fragment the container held.
        if (!commonFragment.isVisible()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, commonFragment)
                    .commit();
        }
    }

    private void showPhysicsFragment() {
        if (physicsFragment == null) {
            Bundle args = new Bundle();
            args.putInt("arg_type", 1);

            physicsFragment = new FragmentPhysics();
            physicsFragment.setArguments(args);
        }

        if (!physicsFragment.isVisible()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, physicsFragment)
                    .commit();
        }
    }

    /*
      Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0 is hidden on the physics screen and shown otherwise; refreshToolbar's invalidate
        // call re-runs this after a subject change.
        getMenuInflater().inflate(R.menu.main, menu);

        boolean isPhysics = TextUtils.equals(subjectId, "物理");
        if (isPhysics) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;

        // Only the user setting item is handled here; everything else goes to the base class.
        if (item.getItemId() == R.id.action_user_setting) {
            IntentNavigator.openUserSettings(this);
            Analytics.trackEvent("clickChapterSetting", "site");
            isConsumed = true;
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }

        return isConsumed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;

        // Back is always consumed, so the system never finishes this activity on its own;
        // handleBackPress decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }

    // Exits only when back is pressed twice within EXIT_INTERVAL_MS
    private void handleBackPress() {
        // Shift left and store now as the latest press. Example: start [0,0]; a press at 10000
        // gives [0,10000], and 0 < 8000, so a toast shows. A press at 11500 gives [10000,11500],
        // and 10000 >= 9500, so the app exits. A press at 13000 instead fails the test and shows
        // the toast again.
        System.arraycopy(exitTapTimes, 1, exitTapTimes, 0, exitTapTimes.length - 1);
        exitTapTimes[exitTapTimes.length - 1] = System.currentTimeMillis();
        if (exitTapTimes[0] >= (System.currentTimeMillis() - EXIT_INTERVAL_MS)) {
            // Clearing the times means a later back press after exiting starts counting afresh.
            for (int i = 0; i < exitTapTimes.length; ++i) {
                exitTapTimes[i] = 0;
            }

            // The application-level first launch flag is cleared before finishAll closes every
            // activity.
            clearFirstLaunch();
            ((YCMathApplication) getApplication()).finishAll();
        } else {
            Toaster.show(getString(R.string.toast_click_next_exit));
        }
    }

    /**
     * This is the application's flag, separate from this activity's isFirstLaunch field.
     */
    private void clearFirstLaunch() {
        YCMathApplication app = (YCMathApplication) YCMathApplication.getInstance();
        app.isFirstLaunch = false;
    }

    /*
       Utility
     */
    private void loadSubjectInfo() {
        // Logged-in users take grade and chapter from CurrentUser. Others take them from the
        // grade_id and cv_id prefs.
        subjectId = PreferenceManager.getString("tmp_subject_id");

        // Logged-in users get grade and chapter from CurrentUser; grade comes from getGradeId, so
        // the title shows that value.
        if (CurrentUser.get().isLoggedIn()) {
            gradeName = CurrentUser.get().getGradeId();
            chapterName = CurrentUser.get().getChapterName();
        } else {
            gradeName = PreferenceManager.getString("grade_id");
            chapterName = PreferenceManager.getString("cv_id");
        }
    }

    /**
     * Drives the toolbar nav icon from Glide's load callbacks. It reads the outer toolbar, so
     * setupAvatarToolbar must run after onCreate has set it.
     */
    class AvatarTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

        public AvatarTarget(int width, int height) {
            super(width, height);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            toolbar.setNavigationIcon(R.drawable.my_avatar_32dp);
        }

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
            // A null bitmap leaves the placeholder set by onLoadStarted in place.
            if (resource != null) {
                Drawable avatarDrawable = MapUtils.bitmapToDrawable(resource);
                toolbar.setNavigationIcon(avatarDrawable);
            }
        }

        /**
         * Resets to the default icon at the start of each load, so an earlier avatar never stays
         * while a new one loads.
         */
        @Override
        public void onLoadStarted(Drawable placeholder) {
            toolbar.setNavigationIcon(R.drawable.my_avatar_32dp);
        }
    }


}
