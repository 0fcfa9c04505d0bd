/*
 * Shows the result after a set or the challenge has been played. onCreate reads the set index,
 * challenge flag and set JSON from the intent and wires the close button. Each onResume puts
 * ResultFragment in the container, or FragmentVideoLeadLogin for a guest who has just finished the
 * last practice set. isLastProblemSet compares the index with the problemSets count in the cached
 * topic detail. The login-lead fragment reports back through onFragmentEvent, which either closes
 * the screen or opens AccountActivity.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.core.net.LocalCache;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.ui.fragment.FragmentVideoLeadLogin;
import com.prinerel.android.phone.ui.fragment.ResultFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemEndActivity extends BaseActivity implements FragmentEventListener{
    public static final String EXTRA_PROBLEM_SET = "arg_problem_set";// 问题集
    public static final String EXTRA_IS_CHALLENGE = "isChallenge"; // 是否是挑战
    public static final String EXTRA_SET_INDEX = "set_index";// 关卡下标
    public static final String EXTRA_IS_PASS = "isPass";// 是否通过
    public static final String EXTRA_FAILED_SET_ID = "failed_set_id";
    public static final String EXTRA_ANSWERS = "arg_answers";
    /**
     * Added to the result fragment's arguments, true for guests.
     */
    public static final String EXTRA_IS_ANONYMOUS = "is_anonymous";// 是否匿名

    private FragmentVideoLeadLogin videoLeadFragment;
    private ResultFragment resultFragment;

    private int setIndex;
    private boolean isChallenge;
    /**
     * Stays null when the extra is missing, empty or not valid JSON.
     */
    private JSONObject problemSetData;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean islogin = intent.getBooleanExtra("", false);
        if (islogin) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Defaults to 0 when the extra is missing.
        setIndex = getIntent().getIntExtra(EXTRA_SET_INDEX, 0);
        isChallenge = getIntent().getBooleanExtra(EXTRA_IS_CHALLENGE, false);

        String problemJson = getIntent().getStringExtra(EXTRA_PROBLEM_SET);
        if (!TextUtils.isEmpty(problemJson)) {
            try {
                problemSetData = new JSONObject(problemJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setContentView(R.layout.activity_problem_end);
        // 1.0 toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_gray);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackQuit();
                finish();
            }
        });

        // Runs once per creation, not on each resume.
        trackFinishUnregistered();
    }

    // 未登录用户完成最后一关时埋点
    private void trackFinishUnregistered() {
        if (isLastProblemSet() && !CurrentUser.get().isLoggedIn()) {
            String problemJson = getIntent().getStringExtra(EXTRA_PROBLEM_SET);
            if (problemJson != null) {
                String problemSetId = null;
                try {
                    // The set id comes from the set JSON's "_id"; on a parse error the event is
                    // still sent with a null problemSet.
                    problemSetId = MapUtils.getString("_id", new JSONObject(problemJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                YCMathApplication yApp = (YCMathApplication) YCMathApplication.getInstance();

                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("topicId", yApp.getTopicId());
                param.put("problemSet", problemSetId);
                Analytics.trackEvent("finishAllProblemSetUnreg", "course", param);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackQuit();
    }

    // 结果页可见时埋点退出
    private void trackQuit() {
        // Fires only while the result page is visible, so closing from the login-lead page sends
        // no quit event.
        if (resultFragment != null && resultFragment.isVisible()) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("topicId", ((YCMathApplication) YCMathApplication.getInstance()).getTopicId());
            // Challenge quits leave out the set id.
            if (!isChallenge) {
                param.put("problemSetId", MapUtils.getString("_id", problemSetData));
            }

            Analytics.trackEvent("clickQuitMaster", "course", param);
        }
    }

    // 已登录或非最后一关: 结果页; 否则引导登录
    @Override
    public void onResume() {
        super.onResume();

        // Logged-in users always get the result page; only guests on the last set are led to
        // login.
        if (CurrentUser.get().isLoggedIn()) {
            showResultFragment();
        } else if (isLastProblemSet()) {
            showVideoLeadFragment();
        } else {
            showResultFragment();
        }
    }

    private boolean isLastProblemSet() {
        String topicId = ((YCMathApplication) YCMathApplication.getInstance()).getTopicId();
        String topicDetail_str = LocalCache.get(context, JSONObject.class, "topicDetail", topicId);
        try {
            final JSONArray problemSets = MapUtils.getJSONArray("problemSets", MapUtils.getJSONObject("master", new JSONObject(topicDetail_str)));
            if (problemSets != null) {
                // 问题集合是0开始，所以-1
                return setIndex == (problemSets.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also false when the cached detail lacks problemSets.
        return false;
    }

    // 结果页
    private void showResultFragment() {
        // Created once and reused; its arguments are the intent extras plus the anonymous flag
        // worked out at creation time.
        if (resultFragment == null) {
            resultFragment = new ResultFragment();
            boolean isAnonymous = !CurrentUser.get().isLoggedIn();// login?
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            bundle.putBoolean(EXTRA_IS_ANONYMOUS, isAnonymous);
            resultFragment.setArguments(bundle);
        }
        // Replacing only when not visible keeps repeated onResume calls from committing the same
        // fragment again.
        if (!resultFragment.isVisible()) {
            getFragmentManager().beginTransaction().replace(R.id.container, resultFragment).commit();
        }
    }

    private void showVideoLeadFragment() {
        if (videoLeadFragment == null) {
            videoLeadFragment = new FragmentVideoLeadLogin();
            Bundle bundle = new Bundle();
            bundle.putInt("from", 2);
            videoLeadFragment.setArguments(bundle);
            // The callback routes the fragment's events to onFragmentEvent below.
            videoLeadFragment.setCallback(this);
        }

        if (!videoLeadFragment.isVisible()) {
            getFragmentManager().beginTransaction().replace(R.id.container, videoLeadFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    // fragment 事件回调: 结束 / 引导登录
    @Override
    public void onFragmentEvent(int requestCode, Bundle data) {
        // Code 100 closes this screen. Code 103 opens AccountActivity without closing it, so
        // onResume runs again on return and shows the result page if the user is now logged in.
        switch (requestCode) {
            case 100:
                finish();
                break;
            case 103:
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra("from", 3);
                intent.putExtra("extra_fragment_code", 5);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}// end of class
