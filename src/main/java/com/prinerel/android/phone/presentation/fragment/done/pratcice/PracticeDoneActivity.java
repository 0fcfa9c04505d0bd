/*
 * Shows the end screen of a practice module and routes its actions. A DoneInfo arrives in the
 * intent under "extra_bean", or comes back from saved state, and builds a PracticeDoneHelper. The
 * activity then shows either ResultFragment, for a logged-out user on a topic's last module, or
 * PracticeScoreFragment, with a code derived from the paid, final-topic and success flags.
 * Fragments report choices back through onAction, which finishes, opens the account screen or
 * hands next, redo, review and purchase to the helper. A later intent marked FROM_PRACTICE shows
 * the score fragment again; any other intent finishes the activity.
 */
package com.prinerel.android.phone.presentation.fragment.done.pratcice;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.data.api.endpoint.Api;
import com.prinerel.android.phone.data.client.ApiClient;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.presentation.activity.AccountActivity;
import com.prinerel.android.phone.presentation.PracticeDoneHelper;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.callback.ActionListener;
import com.prinerel.android.phone.presentation.fragment.ResultFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 练习模块完成后显示的界面
 */
public class PracticeDoneActivity extends BaseActivity implements ActionListener {

    /**
     * launchFrom sets this extra, and onNewIntent treats a missing value as FROM_HOME.
     */
    public static final String EXTRA_FROM = "from";
    public static final int FROM_HOME = 0;
    public static final int FROM_PRACTICE = 1;

    /**
     * Codes that fragments given this activity as listener pass to onAction; other values are
     * ignored.
     */
    public static final int ACTION_FINISH = 100;
    public static final int ACTION_OPEN_ACCOUNT = 101;
    public static final int ACTION_NEXT = 102;
    public static final int ACTION_REDO = 103;
    public static final int ACTION_REVIEW = 104;
    public static final int ACTION_PURCHASE = 105;

    private DoneInfo doneInfo;
    private PracticeDoneHelper doneHelper;

    /**
     * 以DoneInfo启动该Activity
     */
    public static void launchWithInfo(Context context, DoneInfo info) {
        Intent intent = new Intent(context, PracticeDoneActivity.class);
        intent.putExtra("extra_bean", info);
        context.startActivity(intent);
    }

    /**
     * 只标识状态启动界面
     */
    public static void launchFrom(Context context, int from) {
        Intent intent = new Intent(context, PracticeDoneActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key the intent uses, so a recreated activity restores the info it
        // was showing instead of rereading the intent.
        outState.putSerializable("extra_bean", doneInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_done);

        if (savedInstanceState == null) {
            doneInfo = (DoneInfo) getIntent().getSerializableExtra("extra_bean");
        } else {
            doneInfo = (DoneInfo) savedInstanceState.getSerializable("extra_bean");
        }

        // The helper is built from the theme, topic, module and parsed extra data; the next, redo,
        // review and purchase actions all go through it.
        doneHelper = PracticeDoneHelper.create(this, doneInfo.themeId, doneInfo.topicIndex, doneInfo.moduleIndex, doneInfo.extraData);
        if (doneHelper == null) {
            finish();
        }

        if (shouldShowResult()) {
            showReportFragment();
        } else {
            showResultFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the "from" flag of the new intent is read; the score fragment is rebuilt from the
        // DoneInfo already held.
        if (intent.getIntExtra(EXTRA_FROM, FROM_HOME) == FROM_PRACTICE) {
            showResultFragment();
        } else {
            onAction(ACTION_FINISH, null);
        }
    }

    private void showResultFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bean", doneInfo);
        PracticeScoreFragment f = PracticeScoreFragment.newInstance(resolveFragmentCode(), this);
        f.setArguments(bundle);
        transaction.replace(R.id.content, f);
        // commitAllowingStateLoss lets the swap go through even after state was saved, as can
        // happen when onNewIntent arrives; the change may then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    private void showReportFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content, ResultFragment.newInstance(2, this));
        transaction.commitAllowingStateLoss();
    }

    private void openAccount() {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("extra_fragment_code", 5);
        startActivity(intent);
    }

    /**
     * Paid and unsuccessful gives 1; unpaid gives 3, or 4 on the final topic; success overrides
     * both with 6 when paid and 5 when not, e.g. unpaid, final topic and successful gives 5.
     */
    private int resolveFragmentCode() {
        int fragmentCode = 1;
        if (!doneInfo.isPaid) {
            fragmentCode = 3;
            if (doneInfo.isFinalTopic)
                fragmentCode = 4;
        }

        if (doneInfo.isSuccess) {
            fragmentCode = doneInfo.isPaid ? 6 : 5;
        }

        return fragmentCode;
    }

    @Override
    public void onAction(int action, Bundle args) {
        switch (action) {
            case ACTION_FINISH:
                finish();
                break;
            case ACTION_OPEN_ACCOUNT:
                openAccount();
                break;
            case ACTION_NEXT:
                doneHelper.goNext();
                break;
            case ACTION_REDO:
                doneHelper.redo();
                break;
            case ACTION_REVIEW:
                doneHelper.review();
                break;
            case ACTION_PURCHASE:
                doneHelper.purchase();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same finish action the fragments use.
        onAction(ACTION_FINISH, null);
    }

    public boolean shouldShowResult() {
        // Only logged-out users see the result fragment, and only after the last module of their
        // topic.
        return !CurrentUser.get().isLoggedIn() && isLastModule();
    }

    public boolean isLastModule() {
        // Topics come from the COURSE_LIST request for this theme; a topicIndex outside the list
        // leaves modules empty, which makes the result false.
        List<Map<String, Object>> topics = MapUtils.getList("topics",
                ApiClient.getInstance().request(Api.COURSE_LIST)
                        .param("themedetails", doneInfo.themeId));
        List<Object> modules = new ArrayList<>();
        if (doneInfo.topicIndex >= 0 && doneInfo.topicIndex < topics.size()) {
            modules.addAll(MapUtils.getList("modules", topics.get(doneInfo.topicIndex)));
        }
        // True only for the final index, e.g. four modules and moduleIndex 3.
        return modules.size() != 0 && doneInfo.moduleIndex == modules.size() - 1;
    }

    /**
     * Serializable so it can travel as an intent extra and in saved instance state.
     */
    public static class DoneInfo implements Serializable {
        public int topicIndex;
        public int moduleIndex;
        public String themeId;
        public String themeName;
        public boolean isSuccess;
        public boolean isFinalTopic;
        public String courseId;
        public String courseName;
        public boolean isPaid;
        public Map<String, Object> extraData;

        public DoneInfo(String themeId, String themeName,
                        int topicIndex, int moduleIndex, boolean isFinalTopic,
                        String courseId, String courseName, boolean isPaid, String extraData, boolean isSuccess) {
            this.themeId = themeId;
            this.themeName = themeName;
            this.topicIndex = topicIndex;
            this.moduleIndex = moduleIndex;
            this.isFinalTopic = isFinalTopic;
            this.courseId = courseId;
            this.courseName = courseName;
            this.isPaid = isPaid;
            // extraData arrives as a JSON string and is kept as the parsed map that
            // PracticeDoneHelper.create receives.
            this.extraData = AppUtils.fromJsonMap(extraData);
            this.isSuccess = isSuccess;
        }
    }
}
