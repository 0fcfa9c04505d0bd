/*
 * Shows the cover of one theme's stage exam. It reads theme id, chapter id and the unentered flag
 * from the launching intent, and shows coins and points from the reward_rules preference. On each
 * resume it sends a StageExamRequest; the result fills the name, stage name and a reward line
 * built from the count of practice levels over all topics. For a logged-in, unentered user it also
 * submits a RewardRecordRequest for the first topic. ContentLoadView shows loading, failure with
 * tap-to-retry, and content states. The begin button opens ProblemDoingActivity and finishes this
 * screen.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityStagePracticeCoverBinding;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.RewardRecordRequest;
import com.prinerel.android.phone.domain.request.StageExamRequest;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.view.ContentLoadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StagePracticeCoverActivity extends BaseActivity implements View.OnClickListener {
    /**
     * start copies the given Bundle into the extras, so callers must use these keys.
     */
    public static final String EXTRA_THEME_ID = "theme_id";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_IS_UNENTERED = "is_unentered";

    private ActivityStagePracticeCoverBinding binding;

    private String themeId;
    private String chapterId;
    private boolean isUnentered;

    public static void start(Context context, Bundle args) {
        Intent intent = new Intent(context, StagePracticeCoverActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        themeId = intent.getStringExtra(EXTRA_THEME_ID);
        chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID);
        // A missing flag counts as unentered, which lets requestRewardRecord run for logged-in
        // users.
        isUnentered = intent.getBooleanExtra(EXTRA_IS_UNENTERED, true);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_stage_practice_cover);

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The exam is requested on every resume, so the cover refreshes after returning from
        // another screen.
        requestStageExam();
        showRewardInfo();
    }

    /**
     * Only logs the enterPeriodTest analytics event with the theme id; it changes no views.
     */
    private void showRewardInfo() {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("themeId", themeId);
        Analytics.trackEvent("enterPeriodTest", "course", eventProperties);
    }
    private void setupViews() {
        Map<String, Object> rewardNumData = new HashMap<>();
        String rewardRules = PreferenceManager.getString("reward_rules");
        // Reads the "exam" object of the reward_rules pref. When the rules are missing or are not
        // JSON, the map stays empty.
        try {
            rewardNumData = AppUtils.fromJsonMap(MapUtils.getJSONObject("exam", new JSONObject(rewardRules))
                    .toString());
        } catch (Exception e) {
            Logger.error(e);
        }

        // Zero values fall back to the defaults shown below; for example coins 10 shows "+10",
        // while coins 0 shows "+5".
        int coins = MapUtils.getInt("coins", rewardNumData);
        int points = MapUtils.getInt("points", rewardNumData);

        binding.tvCoins.setText((coins == 0 ? "+5" : ("+" + coins)));
        binding.tvPoints.setText((points == 0 ? "+80" : ("+" + points)));

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnBegin.setOnClickListener(this);

        // Tapping the failed state sends a fresh exam request.
        binding.contentLoadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView contentLoadView) {
                requestStageExam();
            }
        });
    }

    private void requestStageExam() {
        // A new request object is built on every call, one per resume or retry.
        Request request = new StageExamRequest(chapterId, themeId);
        sendRequest(request);
    }

    public void handleExamData(RequestSuccessEvent event) {
        // Runs on every success event for the exam request, before dispatchResult checks isDone.
        Map<String, Object> result = ((StageExamRequest) event.request).getResult();

        String name = MapUtils.getString("name", result);
        String stageName = MapUtils.getString("stageName", result);
        // The level count is written into the reward description string.
        int numbers = countPracticeLevels(result);
        String rewardDes = String.format(getString(R.string.stage_exam_cover_reward_des), numbers);
        // The name is shown inside braces, for example "{ X }".
        binding.tvName.setText(String.format("{ %s }", name));
        binding.tvStageName.setText(stageName);
        binding.tvRewardDes.setText(rewardDes);
        requestRewardRecord(result);
    }

    /**
     * Sums the levels list sizes of every module's practice across all topics. For example, topic
     * one with practices of 3 and 2 levels and topic two with one of 4 gives 9. An empty topics
     * list gives 0.
     */
    private int countPracticeLevels(Map<String, Object> result) {
        List<Map<String, Object>> topics = MapUtils.getList("topics", result);

        int count = 0;
        for (int i = 0; i < topics.size(); ++i) {
            Map<String, Object> topic = topics.get(i);
            List<Map<String, Object>> modules = MapUtils.getList("modules", topic);
            for (int j = 0; j < modules.size(); ++j) {
                Map<String, Object> practice = MapUtils.getMap("practice", modules.get(j));
                count += MapUtils.getList("levels", practice).size();
            }
        }
        return count;
    }

    private void requestRewardRecord(Map<String, Object> result) {
        // Only the first topic is recorded; an empty topics list submits nothing.
        if (CurrentUser.get().isLoggedIn() && isUnentered) {
            List<Map<String, Object>> topics = MapUtils.getList("topics", result);
            if (topics.size() > 0) {
                Map<String, Object> topic = topics.get(0);
                String topicId = MapUtils.getString("_id", topic);
                Request request = new RewardRecordRequest(CurrentUser.get().getId(), topicId);
                // Submitted through RequestDispatcher under COM_FEED_ID, not sendRequest.
                RequestDispatcher.getInstance().submit(MapUtils.COM_FEED_ID, request);
            }
        }
    }

    /*
       Request dispatcher
     */
    @Override
    protected void onRequestStarted(Request request) {
        // Only the exam request drives the load view; the reward record request leaves it alone.
        if (request instanceof StageExamRequest) {
            binding.contentLoadView.showLoading(false);
        }
    }

    @Override
    protected void onRequestFailed(Request request, RequestError error) {
        if (request instanceof StageExamRequest) {
            binding.contentLoadView.showFailed();
        }
    }

    @Override
    protected void dispatchResult(RequestSuccessEvent event) {
        if (event.request instanceof StageExamRequest) {
            handleExamData(event);
            // Views are filled on every success, but the content state appears only once the
            // request reports it is done.
            if (event.request.isDone()) {
                binding.contentLoadView.showContent();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_begin:
                // Opens ProblemDoingActivity for this theme with practice_type "E", then finishes
                // so back from the problems skips this cover.
                Bundle args = new Bundle();
                args.putString("themeId", themeId);
                args.putString("practice_type", "E");
                ProblemDoingActivity.start(context, args);
                finish();
                break;
        }
    }

}
