/*
 * Loads the ladder rewards once in onCreate and hands the whole response to the adapter, which
 * builds its rows from it. A failed load shows the failed view, and tapping it runs the same load
 * again, so retries repeat until one succeeds.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.TrainingRewardAdapter;
import com.prinerel.android.phone.databinding.ActivityTrainingRewardBinding;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.LadderRewardRequest;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.Map;

/**
 * The ladder's privileges (coin bonus by tier) and its once-only tier rewards, which the user
 * claims here (GET /ladder/reward; the adapter claims a reward and shows it).
 */
public class TrainingRewardActivity extends RxActivity {

    private ActivityTrainingRewardBinding binding;
    /**
     * Created once in onCreate; each successful load gives it the new response.
     */
    private TrainingRewardAdapter adapter;

    public static void intentTo(Context context) {
        context.startActivity(new Intent(context, TrainingRewardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_training_reward);

        // The adapter claims rewards through this activity's fragment manager.
        adapter = new TrainingRewardAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.loadingView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView controller) {
                loadRewards();
            }
        });
        loadRewards();
    }

    private void loadRewards() {
        // Each load, the first one and every retry, first puts the load view in its content state,
        // then hides it on success or shows the failed view on error.
        binding.loadingView.showContent();
        new LadderRewardRequest().bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> rewards) {
                // The response is wrapped in a JsonPath for the adapter to read, and
                // notifyDataSetChanged then redraws the list.
                adapter.loadItems(JsonPath.of(rewards));
                adapter.notifyDataSetChanged();
                binding.loadingView.hideAll();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every failure, including a failed retry, shows the failed view again, so the
                // retry tap stays available.
                binding.loadingView.showFailed();
            }
        });
    }
}
