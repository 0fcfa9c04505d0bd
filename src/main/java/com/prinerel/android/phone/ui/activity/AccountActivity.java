/*
 * Runs the account flow: one content area shows a start, grade, cv, account or settings fragment,
 * and each fragment reports user actions back through onFragmentEvent. After a login or
 * registration, fetchUserData sends the grade and cv kept in preferences to the server where they
 * differ from the current user's profile, and the reply comes back through messageHandler.
 * proceedOrNavigate then either shows the grade or cv step still to fill in, or leaves through
 * navigateByOrigin, which picks a destination from the from extra. That extra lives in the intent
 * field, so events that set it must run before anything reads it.
 */
package com.prinerel.android.phone.ui.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.data.Navigator;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.model.scheme.YCSchemeUser;
import com.prinerel.android.phone.presentation.activity.UserBindActivity;
import com.prinerel.android.phone.presentation.activity.VideoPlayerActivity;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.ui.fragment.AccountFragment;
import com.prinerel.android.phone.ui.fragment.CvFragment;
import com.prinerel.android.phone.ui.fragment.GradeFragment;
import com.prinerel.android.phone.ui.fragment.SettingsFragment;
import com.prinerel.android.phone.ui.fragment.StartFragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

public class AccountActivity extends BaseActivity implements FragmentEventListener {

    /**
     * Action codes the fragments send to onFragmentEvent; together with the ACTION_ values further
     * down they span 100 to 109, and each must stay distinct, since the first matching branch
     * wins.
     */
    public static final int ACTION_LOGIN_SUCCEED = 104;
    public static final int ACTION_REGISTER_SUCCEED = 105;
    public static final int ACTION_ACCOUNT = 106;
    public static final int ACTION_CV_SET = 107;
    public static final int ACTION_GRADE_CHECK = 108;
    public static final int ACTION_CV_CHECK = 109;

    /**
     * Codes for showFragment; EXTRA_FRAGMENT_CODE in the starting intent carries one, defaulting
     * to FRAGMENT_START.
     */
    public static final int FRAGMENT_START = 1;
    public static final int FRAGMENT_CV = 2;
    public static final int FRAGMENT_GRADE = 3;
    public static final int FRAGMENT_ACCOUNT = 4;
    public static final int FRAGMENT_SETTINGS = 5;

    public static final int MSG_CHECK = 1000;
    public final static String EXTRA_FRAGMENT_CODE = "extra_fragment_code";
    public final static String EXTRA_FROM = "from";

    /**
     * Values of the from extra, read by navigateByOrigin and by the analytics scene; reads use -1
     * to mean unset.
     */
    public static final int FROM_VIDEO = 1;
    public static final int FROM_LEADING = 2;
    public static final int FROM_FINISH = 4;
    public static final int FROM_LOGIN_DONE = 5;
    public static final int FROM_USER_INFO = 6;
    public static final int FROM_SETTINGS = 7;

    public static final int ACTION_LOGIN_DONE = 100;
    public static final int ACTION_LOGIN_FETCH = 101;
    public static final int ACTION_BIND_OPEN_ID = 102;
    public static final int ACTION_SETTINGS = 103;

    /**
     * Carried in msg.what by the login result message; messageHandler switches on it.
     */
    private static final int MSG_LOGIN_RESULT = 1000;

    /**
     * Created once in initFragments and reused, so showing one again puts the same instance back.
     */
    private StartFragment startFragment;
    private CvFragment cvFragment;
    private GradeFragment gradeFragment;
    private AccountFragment accountFragment;
    private SettingsFragment settingsFragment;

    /**
     * This is the intent from onCreate. onFragmentEvent writes extras into it, and
     * navigateByOrigin reads them later.
     */
    private Intent intent;
    /**
     * The fragment shown first, taken from EXTRA_FRAGMENT_CODE in onCreate.
     */
    private int fragmentCode = -1;

    /**
     * Only the new intent's from extra is read here; the intent field is not replaced, so a later
     * navigateByOrigin still reads the one stored in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            int from = intent.getIntExtra(EXTRA_FROM, -1);
            // Coming back with FROM_FINISH resets the stack and shows the account fragment.
            if (from == AccountActivity.FROM_FINISH) {
                clearBackStack();

                showFragment(FRAGMENT_ACCOUNT);
            } else {
                // needsProfileSetup may itself show the grade or cv step; when it returns false,
                // both ids are set, main is opened and this activity finishes.
                boolean needsSetup = needsProfileSetup(this);

                if (!needsSetup) {
                    Map<String, Object> userObject = CurrentUser.get().getData();
                    Map<String, Object> profileObject = MapUtils.getMap(YCSchemeUser.profile, userObject);
                    String optGradeId = MapUtils.getString(YCSchemeUser.Profile.grade, profileObject);
                    String optCvId = MapUtils.getString(YCSchemeUser.Profile.cv, profileObject);

                    if (!TextUtils.isEmpty(optGradeId) && !TextUtils.isEmpty(optCvId)) {
                        Navigator.openMain(this);
                    }

                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        this.intent = getIntent();

        // Must run before showFragment, which hands these fields to the transaction.
        initFragments();

        // Without the extra the start fragment is shown; a code matching no case shows nothing.
        this.fragmentCode = this.intent.getIntExtra(EXTRA_FRAGMENT_CODE, FRAGMENT_START);
        showFragment(this.fragmentCode);
    }

    /**
     * 执行払退按钮的事件，
     */
    @Override
    public void onBackPressed() {
        // Finishes when at most one entry is left, so the last fragment is never popped to leave
        // an empty content area; e.g. a stack holding only the start fragment gives 1 - 1 = 0 and
        // closes the activity.
        if (getFragmentManager().getBackStackEntryCount() - 1 <= 0) {
            super.finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Each fragment gets this activity as its listener, which routes its actions into
     * onFragmentEvent.
     */
    private void initFragments() {
        startFragment = new StartFragment();
        startFragment.setActionListener(this);

        cvFragment = new CvFragment();
        cvFragment.setActionListener(this);

        gradeFragment = new GradeFragment();
        gradeFragment.setActionListener(this);

        accountFragment = new AccountFragment();
        accountFragment.setActionListener(this);

        settingsFragment = new SettingsFragment();
        settingsFragment.setActionListener(this);
    }

    /**
     * Start, cv and grade always push a new back-stack entry named after the fragment class.
     * Account and settings first pop back to an existing entry of that name, keeping it (flag 0),
     * and add one only if none is found, so no second entry for them is added; e.g. with start,
     * account, settings stacked, showing account pops settings and leaves account on top.
     */
    private void showFragment(int fragmentCode) {

        switch (fragmentCode) {
            case FRAGMENT_START :
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, startFragment)
                        .addToBackStack(startFragment.getClass().getName())
                        .commit();
                break;
            case FRAGMENT_CV :
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, cvFragment)
                        .addToBackStack(cvFragment.getClass().getName())
                        .commit();
                break;
            case FRAGMENT_GRADE :
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, gradeFragment)
                        .addToBackStack(gradeFragment.getClass().getName())
                        .commit();
                break;
            case FRAGMENT_ACCOUNT:
                if (!getFragmentManager().popBackStackImmediate(accountFragment.getClass().getName(), 0)) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content,accountFragment)
                            .addToBackStack(accountFragment.getClass().getName())
                            .commit();
                }

                break;
            case FRAGMENT_SETTINGS:
                if (!getFragmentManager().popBackStackImmediate(settingsFragment.getClass().getName(), 0)) {
                    //Fragment被放入堆栈
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content, settingsFragment)
                            .addToBackStack(settingsFragment.getClass().getName())
                            .commit();
                }
                break;
        }

    }

    /**
     * Checks the current user's profile and, as a side effect, clears the back stack and shows the
     * first missing step, grade before cv. Returns true when it redirected, false when both ids
     * are present; an empty string counts as missing.
     */
    public boolean needsProfileSetup(Context context) {
        boolean ret = false;

        Map<String, Object> userObject = CurrentUser.get().getData();
        Map<String, Object> profileObject = MapUtils.getMap(YCSchemeUser.profile, userObject);

        String gradeId = MapUtils.getString(YCSchemeUser.Profile.grade, profileObject);
        String cvId = MapUtils.getString(YCSchemeUser.Profile.cv, profileObject);

        if (TextUtils.isEmpty(gradeId)) {
            clearBackStack();

            showFragment(FRAGMENT_GRADE);
            ret = true;
        } else if (TextUtils.isEmpty(cvId)) {
            clearBackStack();

            showFragment(FRAGMENT_CV);
            ret = true;
        }

        return ret;
    }

    /**
     * Popping to the first entry inclusive removes every entry; an empty stack is left alone.
     */
    private void clearBackStack() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry = getFragmentManager().getBackStackEntryAt(0);
            getFragmentManager().popBackStackImmediate(backStackEntry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Copies the stored intent so its extras, such as from, reach UserBindActivity, then adds the
     * openId.
     */
    private void startUserBind(String openId) {

        Intent intent = new Intent(this.intent);
        intent.setClass(this, UserBindActivity.class);
        intent.putExtra("extra_openId", openId);

        context.startActivity(intent);

    }

    /**
     * Takes fetchUserData's result, carried as a Pair of response and data in obj. It acts only
     * while resumed; otherwise the message is dropped and the waiting dialog is not closed here.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (resumed) {
                DialogHelper.closeWaitingDialog(AccountActivity.this);

                Pair<ApiResponse, Map<String, Object>> result = (Pair<ApiResponse, Map<String, Object>>) msg.obj;
                final ApiResponse response = result.first;

                switch (msg.what) {
                    case MSG_LOGIN_RESULT:

                        // 100 continues the flow, 200 shows the network message, 300 only logs;
                        // any other code does nothing.
                        switch (response.getCode()) {
                            case 100:
                                proceedOrNavigate();
                                break;
                            case 200:
                                Toaster.showStringRes(R.string.net_unavailable);
                                break;
                            case 300:
                                // The loaders' error handler has shown the error already.
                                Logger.warn(response.getMessage());
                                break;
                        }

                        break;
                }

            }
        }
    };

    /**
     * Sends the grade and cv in preferences only where they differ from the current profile; e.g.
     * prefs grade g1 and cv c2 against profile grade g1 and no cv give gradeId null and cvId c2,
     * so only cv is sent. If nothing differs, or only empty values differ, it goes straight to
     * proceedOrNavigate.
     */
    private void fetchUserData() {
        String gradeId = null;
        String cvId = null;

        String tempGradeId = PreferenceManager.getString("grade_id");
        String tempCvId = PreferenceManager.getString("cv_id");

        String gradeIdSaved = MapUtils.getString(YCSchemeUser.Profile.grade, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData()));
        String cvIdSaved = MapUtils.getString(YCSchemeUser.Profile.cv, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData()));

        // TextUtils.equals treats two nulls as equal, so a value unset in both places is not sent.
        if (!TextUtils.equals(gradeIdSaved, tempGradeId)) {
            gradeId = tempGradeId;
        }

        if (!TextUtils.equals(cvIdSaved, tempCvId)) {
            cvId = tempCvId;
        }

        if (!TextUtils.isEmpty(gradeId) || !TextUtils.isEmpty(cvId)) {
            // Final copies for the response callback and the cancel listener.
            final String localGradeId = gradeId;
            final String localCvId = cvId;

            final String requestTag = RequestManager.getInstance().enqueue(new UserProfileUpdateRequest(profileUpdate(localGradeId, localCvId)),
                    new ResponseCallback<Map<String, Object>>() {
                @Override
                public void onResponse(int responseCode, ApiResponse response, Map<String, Object> data) {
                    // Hands the result to messageHandler instead of acting here, with the response
                    // code in arg2 and the response and data paired in obj.
                    messageHandler.obtainMessage(MSG_LOGIN_RESULT, responseCode, response.getCode(), Pair.create(response, data)).sendToTarget();
                }
            });

            // Cancelling the dialog cancels the request by its tag; if either sent value still
            // differs from the profile afterwards, the needs_sync preference is set to false.
            DialogHelper.showWaitingDialog(this, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    RequestManager.getInstance().cancel(AccountActivity.this, requestTag);

                    String gradeIdSaved = MapUtils.getString(YCSchemeUser.Profile.grade, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData()));
                    String cvIdSaved = MapUtils.getString(YCSchemeUser.Profile.cv, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData()));

                    if ((!TextUtils.isEmpty(localGradeId) && !TextUtils.equals(localGradeId, gradeIdSaved))
                        || (!TextUtils.isEmpty(localCvId) && !TextUtils.equals(localCvId, cvIdSaved))) {
                        PreferenceStore.putBoolean("needs_sync", false);
                    }
                }
            });
        } else {
            proceedOrNavigate();
        }
    }

    /**
     * The PUT /me body with the values that changed: {"profile": {"grade": .., "cv": ..}}, an
     * empty one left out.
     */
    private static Map<String, Object> profileUpdate(String gradeId, String cvId) {
        Map<String, Object> profile = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(gradeId)) {
            profile.put(YCSchemeUser.Profile.grade, gradeId);
        }
        if (!TextUtils.isEmpty(cvId)) {
            profile.put(YCSchemeUser.Profile.cv, cvId);
        }
        // With both ids empty the body would still be {"profile": {}}; fetchUserData calls this
        // only when at least one is set.
        Map<String, Object> body = new HashMap<String, Object>();
        body.put(YCSchemeUser.profile, profile);
        return body;
    }

    /**
     * Continues only when the profile is complete; otherwise needsProfileSetup has already shown
     * the missing step.
     */
    private void proceedOrNavigate() {

        boolean needsSetup = needsProfileSetup(this);
        if (!needsSetup) {
            navigateByOrigin();
        }

    }

    /**
     * Video, user info and settings origins open their screen but keep this activity; FROM_FINISH
     * just closes it; any other value, including -1, FROM_LEADING and FROM_LOGIN_DONE, opens main
     * and finishes.
     */
    private void navigateByOrigin() {
        int from = this.intent.getIntExtra(EXTRA_FROM, -1);
        if (from == AccountActivity.FROM_VIDEO) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("is_login", true);
            context.startActivity(intent);
        } else if (from == AccountActivity.FROM_FINISH) {
            finish();
        } else if (from == AccountActivity.FROM_USER_INFO) {
            Navigator.openUserInfo(this);
        } else if (from == AccountActivity.FROM_SETTINGS) {
            IntentNavigator.openUserSettings(this);
        } else {
            Navigator.openMain(this);
            finish();
        }
    }

    /**
     * Routes each fragment action; nothing runs unless the activity is resumed, so an action sent
     * while paused is lost.
     */
    @Override
    public void onFragmentEvent(final int action, Bundle bundle) {
        if (resumed) {
            if (action == ACTION_LOGIN_DONE) {
                // Sets FROM_LOGIN_DONE only when no origin was given, so an origin from the caller
                // wins.
                if (intent != null) {
                    int from = intent.getIntExtra(EXTRA_FROM, -1);
                    if (from == -1) {
                        intent.putExtra(EXTRA_FROM, FROM_LOGIN_DONE);
                    }
                }
                checkLoginComplete();
            } else if (action == ACTION_CV_SET) {
                if (intent != null) {
                    int from = intent.getIntExtra(EXTRA_FROM, -1);
                    // Likewise, an unset origin becomes FROM_LEADING before settings is shown.
                    if (from == -1) {
                        intent.putExtra(EXTRA_FROM, FROM_LEADING);
                    }
                }

                showFragment(FRAGMENT_SETTINGS);
            } else if (action == ACTION_LOGIN_SUCCEED || action == ACTION_REGISTER_SUCCEED) {
                // Starts the profile sync first; the analytics event is then tracked on an io
                // thread, off the UI thread.
                fetchUserData();

                Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Origins other than user info, leading and video send the event with an
                        // empty attrs map.
                        int from = intent.getIntExtra(EXTRA_FROM, -1);

                        Map<String, Object> attrs = new HashMap<String, Object>();
                        if (from == FROM_USER_INFO) {
                            attrs.put("scene", "userInfo");
                        } else if (from == FROM_LEADING) {
                            attrs.put("scene", "onLeading");
                        } else if (from == FROM_VIDEO) {
                            attrs.put("scene", "videoPlay");
                        }

                        String eventName = null;
                        if (action == ACTION_LOGIN_SUCCEED) {
                            eventName = "loginSucceed";
                        } else if (action == ACTION_REGISTER_SUCCEED) {
                            eventName = "registerSucceed";
                        }

                        if (!TextUtils.isEmpty(eventName)) {
                            Analytics.trackEvent(eventName, "site", attrs);
                        }
                    }
                });

            } else if (action == ACTION_LOGIN_FETCH) {
                fetchUserData();
            } else if (action == ACTION_BIND_OPEN_ID) {
                // Opens the bind screen only when the bundle carries an openId.
                if (bundle != null && bundle.containsKey("openId")) {
                    startUserBind(bundle.getString("openId"));
                }
            } else if (action == ACTION_SETTINGS) {
                showFragment(FRAGMENT_SETTINGS);
            } else if (action == ACTION_ACCOUNT) {
                showFragment(FRAGMENT_ACCOUNT);
            } else if (action == ACTION_GRADE_CHECK) {
                // The check handlers read the bundle without a null test, so these two actions
                // need a bundle.
                handleGradeCheck(bundle);
            } else if (action == ACTION_CV_CHECK) {
                handleCvCheck(bundle);
            }
        }
    }

    /**
     * Checks only the preferences, not the server profile: a missing grade shows the grade step,
     * then a missing cv the cv step, else main opens and this activity finishes.
     */
    private void checkLoginComplete() {
        String gradeId = PreferenceManager.getString("grade_id");
        String cvId = PreferenceManager.getString("cv_id");

        if (TextUtils.isEmpty(gradeId)) {
            showFragment(FRAGMENT_GRADE);
        } else if (TextUtils.isEmpty(cvId)) {
            showFragment(FRAGMENT_CV);
        } else {
            Navigator.openMain(this);
            finish();
        }
    }

    /**
     * A logged-in user is checked against the current profile, anyone else against the cv_id
     * preference; a missing cv shows the cv step, otherwise navigateByOrigin decides where to go.
     */
    private void handleCvCheck(Bundle bundle) {
        boolean logined = bundle.getBoolean("logined", false);
        String gradeId = bundle.getString("gradeId");

        String cvId;
        if (logined) {
            Map<String, Object> profileObject = CurrentUser.get().getData();
            Map<String, Object> userObject = MapUtils.getMap(YCSchemeUser.profile, profileObject);
            cvId = MapUtils.getString(YCSchemeUser.Profile.cv, userObject);
        } else {
            cvId = PreferenceManager.getString("cv_id");
        }

        if (TextUtils.isEmpty(cvId)) {
            showFragment(FRAGMENT_CV);
        } else {
            navigateByOrigin();
        }
    }

    /**
     * Same pattern as handleCvCheck, but for the grade and the grade_id preference.
     */
    private void handleGradeCheck(Bundle bundle) {
        String cvId = bundle.getString("cvId");

        boolean logined = bundle.getBoolean("logined", false);

        String gradeId;
        if (logined) {
            Map<String, Object> profileObject = CurrentUser.get().getData();
            Map<String, Object> userObject = MapUtils.getMap(YCSchemeUser.profile, profileObject);
            gradeId = MapUtils.getString(YCSchemeUser.Profile.grade, userObject);
        } else {
            gradeId = PreferenceManager.getString("grade_id");
        }

        if (TextUtils.isEmpty(gradeId)) {
            showFragment(FRAGMENT_GRADE);
        } else {
            navigateByOrigin();
        }
    }
}
