/*
 * Shows its steps one at a time by replacing the fragment in the window's content view. onCreate
 * puts up the first step with the intent's exercise map, and each later step is put up when a
 * fragment reports an event code through onEvent. Back on the first step is handed to that
 * fragment instead of leaving the screen.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.callback.EventListener;
import com.prinerel.android.phone.presentation.fragment.levelresult.LevelResultFragment;
import com.prinerel.android.phone.presentation.fragment.levelresult.PacketRecommendFragment;
import com.prinerel.android.phone.presentation.fragment.levelresult.TrainingDoneFragment3;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of a ladder exercise, in three steps: the new tier (LevelResultFragment posts the score),
 * then the rewards (TrainingDoneFragment3), then, for a ladder test that did not rise, the
 * recommended course pack (PacketRecommendFragment).
 */
public class TrainingDoneActivity extends BaseActivity implements EventListener {

    /**
     * The finished exercise: its "c_type", "params" (the score body), "c_name", "c_sectionId" and
     * "c_big_sectionId".
     */
    public static final String EXTRA_PARAMS = "params";

    /**
     * Event codes this screen handles in onEvent; any other code is ignored.
     */
    public static final int EVENT_SHOW_REWARDS = 2;
    public static final int EVENT_SHOW_RECOMMEND = 3;

    public static void intentTo(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, TrainingDoneActivity.class);
        // Copied into a HashMap, because intent extras need a Serializable type.
        intent.putExtra(EXTRA_PARAMS, Maps.newHashMap(params));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored page keeps its fragment, which closes itself (see LevelResultFragment).
        if (savedInstanceState == null) {
            // Read back as the HashMap that intentTo stored.
            HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getSerializableExtra(EXTRA_PARAMS);
            showFragment(LevelResultFragment.newInstance(this, params));
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace is used without addToBackStack, so the step shown before is dropped, and back
        // from a later step leaves the activity instead of returning to it.
        transaction.replace(android.R.id.content, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onEvent(int eventCode, Bundle args) {
        // Codes arrive from the shown fragments; an unknown code leaves the current step on
        // screen.
        switch (eventCode) {
            case EVENT_SHOW_REWARDS:
                // The args from the reporting fragment are passed straight to the next step.
                showFragment(TrainingDoneFragment3.newInstance(this, args));
                break;
            case EVENT_SHOW_RECOMMEND:
                showFragment(PacketRecommendFragment.newInstance(args));
                break;
            default:
                break;
        }
    }

    /**
     * Back on the tier step goes on to the rewards, as its close button does.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Only the first step is intercepted; on later steps back finishes the activity.
        if (current instanceof LevelResultFragment) {
            ((LevelResultFragment) current).finishWithResult();
        } else {
            super.onBackPressed();
        }
    }
}
