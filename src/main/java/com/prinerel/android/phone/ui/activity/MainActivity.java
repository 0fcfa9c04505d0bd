/*
 * Hosts the app's main screen, placing either HomeFragment or AccountFragment2 in R.id.container
 * depending on whether a grade id is known. On each resume, and whenever a fragment sends
 * REFRESH_FRAGMENT, it reloads the grade and cv ids from the logged-in profile or from
 * preferences, fetches any grade or cv list not yet held, and picks the fragment. List requests
 * answer through callbacks that post to the activity's Handler, which stores lists whose code is
 * 100 and rebuilds the title from both ids and lists. The same Handler times the two-press
 * back-to-exit window, and a background task reports the cached-video count at most once a day.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.data.AppUtils;
import io.reactivex.schedulers.Schedulers;
import com.prinerel.android.phone.data.RequestFactory;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.model.scheme.YCSchemeUser;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.YCMathApplication;
import android.text.TextUtils;
import java.util.List;
import com.prinerel.android.phone.support.jpush.JPushHelper;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.ui.fragment.AccountFragment2;
import com.prinerel.android.phone.ui.fragment.HomeFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class MainActivity extends BaseActivity implements FragmentEventListener {

    public static final int REQUEST_LOGIN = 2;

    // fragment refresh
    public static final int REFRESH_FRAGMENT = 3;

    public static final String EXTRA_GRADE_ID = "grade_id";
    public static final String EXTRA_CV_ID = "cv_id";

    public static final int RETURN_FROM_ACCOUNT = 100;

    public static final String EXTRA_RETURN_FROM = "return_from";

    /**
     * Static, so the pending-exit state is shared by every MainActivity instance for the life of
     * the process.
     */
    private static boolean exitPressed = false;

    private static final int MSG_RESET_EXIT = 100;

    private static final int MSG_UPDATE_CV_LIST = 101;
    private static final int MSG_UPDATE_GRADE_LIST = 102;

    private String gradeId;

    private String cvId;

    private HomeFragment homeFragment;
    private AccountFragment2 accountFragment;

    private JSONArray gradeList;
    private JSONArray cvList;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // -1 is the fallback when the extra is absent, so plain intents fall to the default branch
        // and change nothing.
        switch (intent.getIntExtra(EXTRA_RETURN_FROM, -1)) {
            case RETURN_FROM_ACCOUNT:
                Intent i = new Intent(this, AccountActivity.class);
                // Opens AccountActivity with fragment code 1 and finishes this activity, so going
                // back from there does not land here.
                i.putExtra("extra_fragment_code", 1);
                startActivity(i);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initFragments();
        reportCacheVideoCount();
    }

    private void reportCacheVideoCount() {
        // Runs on the RxJava io scheduler, so reading preferences and querying download tasks
        // stays off the main thread.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                long t = PreferenceManager.getLong("uploadCacheVideoNumberTime");
                // report at most once a day
                if (System.currentTimeMillis() - t > 86400000L) {
                    Map<String, Object> properties = new HashMap<String, Object>();
                    List<VideoDownloadManager.DownloadTask> cursor = VideoDownloadManager.getInstance().queryTasks(new VideoDownloadManager.DownloadQuery());
                    if (cursor != null && cursor.size() > 0) {
                        properties.put("count", cursor.size());
                        Analytics.trackEvent("userCacheVideoSize", "site", properties);
                        Logger.log("point stack:用户缓存视频数量," + cursor.size());
                        // The timestamp is stored only when at least one task exists, so with an
                        // empty or null result the query runs again on every onCreate until
                        // something is cached.
                        PreferenceManager.putLong("uploadCacheVideoNumberTime", System.currentTimeMillis());
                    }
                }
            }
        });
    }

    /**
     * 初始化分割Fragment
     */
    private void initFragments() {
        homeFragment = new HomeFragment();
        // Both fragments are created once and report back through onFragmentEvent; the show
        // methods swap these same instances in and out.
        homeFragment.setActionListener(this);
        accountFragment = new AccountFragment2();
        accountFragment.setActionListener(this);
    }

    /**
     * 显示用户Fragment
     */
    private void showAccountFragment() {
        // Replacing only when the fragment is not already visible avoids a redundant replace
        // transaction on every resume.
        if (!accountFragment.isVisible()) {
            getFragmentManager().beginTransaction().replace(R.id.container, accountFragment).commit();
        }
    }

    /**
     * 显示Home Fragment
     */
    private void showHomeFragment() {
        if (!homeFragment.isVisible()) {
            getFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackEvent("enterApp", "site");
        // Ids are read first because switchFragmentByGrade and updateTitle, which is reached from
        // loadMissingLists, both use gradeId and cvId.
        loadGradeAndCvId();
        loadMissingLists();
        switchFragmentByGrade();
        JPushHelper.refresh(this);
    }

    private void loadGradeAndCvId() {
        // Logged-in users read grade and cv from their profile. Guests read them from PreferenceManager
        // under the EXTRA_* keys.
        if (CurrentUser.get().isLoggedIn()) {
            gradeId = MapUtils.getString(YCSchemeUser.Profile.grade, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData()));
            cvId = MapUtils.getString(YCSchemeUser.Profile.cv, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData()));
        } else {
            gradeId = PreferenceManager.getString(EXTRA_GRADE_ID);
            cvId = PreferenceManager.getString(EXTRA_CV_ID);
        }
    }

    /**
     * 根据用户判断显示的
     */
    private void switchFragmentByGrade() {
        // An empty or null grade id sends the user to the account fragment; any non-empty value,
        // e.g. "3", shows home.
        if (TextUtils.isEmpty(gradeId)) {
            showAccountFragment();
        } else {
            showHomeFragment();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_user_setting) {
            Intent gotoUserCenter = new Intent(context, UserSettingActivity.class);
            context.startActivity(gotoUserCenter);
            return true;
        }
        if (id == R.id.action_user_center) {
            Analytics.trackEvent("clickMyInfo", "site");
            Intent gotoUserCenter = new Intent(context, UserCenterActivity.class);
            context.startActivity(gotoUserCenter);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                // Returning true consumes the back key so the default handling does not run;
                // handleBackPress decides instead.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理Back键事件
     */
    private void handleBackPress() {
        // The first press arms exitPressed for 2000 ms through MSG_RESET_EXIT, and a second press
        // inside that window calls finishAll on the application. For example, presses at 0 ms and
        // 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast twice.
        if (!exitPressed) {
            exitPressed = true;
            Toaster.show(getString(R.string.toast_click_next_exit));
            handler.sendEmptyMessageDelayed(MSG_RESET_EXIT, 2000);
        } else {
            ((YCMathApplication) getApplication()).finishAll();
        }
    }

    /**
     * Created on the thread that constructs the activity, so messages posted from network
     * callbacks are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When resumed is false, every message is dropped, including MSG_RESET_EXIT, so
            // exitPressed then stays true.
            if (!resumed) return;
            switch (msg.what) {
                case MSG_RESET_EXIT:
                    exitPressed = false;
                    break;
                case MSG_UPDATE_CV_LIST:
                    // obj carries the response and array as a Pair built in the request callbacks;
                    // arg1 and arg2 are filled there but not read here.
                    Pair pair = (Pair) msg.obj;
                    ApiResponse response = (ApiResponse) pair.first;
                    JSONArray array = (JSONArray) pair.second;
                    onCvListLoaded(response, array);
                    break;
                case MSG_UPDATE_GRADE_LIST:
                    pair = (Pair) msg.obj;
                    response = (ApiResponse) pair.first;
                    array = (JSONArray) pair.second;
                    onGradeListLoaded(response, array);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onFragmentEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Runs the same steps as onResume, so a fragment can refresh the ids, lists, title and
            // shown fragment without a resume.
            case REFRESH_FRAGMENT:
                loadGradeAndCvId();
                loadMissingLists();
                switchFragmentByGrade();
                break;
        }
    }

    private void onCvListLoaded(ApiResponse response, JSONArray array) {
        // Only a response code of 100 stores the list; any other code leaves cvList as it was, so
        // the next loadMissingLists requests it again if it is still null.
        if (response.getCode() == 100) {
            cvList = array;
            updateTitle();
        }
    }

    private void onGradeListLoaded(ApiResponse response, JSONArray array) {
        if (response.getCode() == 100) {
            gradeList = array;
            updateTitle();
        }
    }

    private void loadMissingLists() {
        // Each list is requested only while it is null. Once held it is reused and only the title
        // is rebuilt, so with both lists present updateTitle runs twice.
        if (gradeList == null) {
            requestGradeList();
        } else {
            updateTitle();
        }
        if (cvList == null) {
            requestCvList();
        } else {
            updateTitle();
        }
    }

    private void updateTitle() {
        // The grade name and cv name are looked up by id in their lists, e.g. names "A" and "B"
        // give the title "A(B)"; until a list arrives, its lookup is passed null.
        setTitle(String.format("%s(%s)", AppUtils.getGradeName(gradeId, gradeList), AppUtils.getCvName(cvId, cvList)));
    }

    private void requestCvList() {
        // cv list
        ResponseCallback<JSONArray> listener = new ResponseCallback<JSONArray>() {
            @Override
            public void onResponse(int i, ApiResponse apiResponse, JSONArray array) {
                // Instead of touching views here, the result is posted to the handler, which also
                // drops it when the activity is not resumed.
                handler.obtainMessage(MSG_UPDATE_CV_LIST, i, apiResponse.getCode(), Pair.create(apiResponse, array)).sendToTarget();
            }
        };

        RequestManager.getInstance().add(RequestFactory.createCvListRequest(this, listener));
    }

    private void requestGradeList() {
        // grade list
        ResponseCallback<JSONArray> listener = new ResponseCallback<JSONArray>() {
            @Override
            public void onResponse(int i, ApiResponse apiResponse, JSONArray array) {
                // Follows the same path as the cv list, tagged MSG_UPDATE_GRADE_LIST so the
                // handler stores it in gradeList.
                handler.obtainMessage(MSG_UPDATE_GRADE_LIST, i, apiResponse.getCode(), Pair.create(apiResponse, array)).sendToTarget();
            }
        };

        RequestManager.getInstance().add(RequestFactory.createGradeListRequest(this, listener));
    }
}
