/*
 * Plays the video of one topic map passed in by intentTo. The topic is kept in a JsonPath and
 * saved to the instance state, so it survives recreation. The player fragment reports back through
 * onEvent: a finished video leads to DonePageActivity when the topic has no practices, or to
 * VideoDoneFragment otherwise, and a second command shows VideoEndFragment. The back key is routed
 * to the result page first, then to the player.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.google.common.collect.Maps;
import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.player.TopicSimpleFragment;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.callback.EventListener;
import com.prinerel.android.phone.presentation.fragment.levelresult.VideoDoneFragment;
import com.prinerel.android.phone.presentation.fragment.VideoEndFragment;
import com.prinerel.android.phone.utils.JsonPath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacketVideoPlayerActivity extends BaseActivity implements EventListener {
    public static final int COMMAND_OPEN_MAIN_DONE = 0x00;
    public static final int COMMAND_OPEN_END_DONE = 0x01;

    private JsonPath                   topicHolder;
    private TopicSimpleFragment        playerFragment;
    private VideoEndFragment           resultFragment;

    /**
     * The topic is copied into a HashMap so it can travel as a Serializable extra.
     */
    public static void intentTo(Context from, Map<String, Object> topic) {
        Intent intent = new Intent(from, PacketVideoPlayerActivity.class);
        intent.putExtra("topic", Maps.newHashMap(topic));
        from.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("topic", (Serializable)topicHolder.asMap());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent, so a recreated screen keeps the topic it was showing.
        if (savedInstanceState == null) {
            topicHolder = JsonPath.of(getIntent().getSerializableExtra("topic"));
        } else {
            topicHolder = JsonPath.of(savedInstanceState.getSerializable("topic"));
        }

        Map video = topicHolder.get("video").asMap();
        // A topic without a non-empty "video" map cannot be played, so the screen closes after a
        // toast.
        if (video == null || video.isEmpty()) {
            Toaster.show("无效的视频数据");
            finish();
            return;
        }

        showFragment(TopicSimpleFragment.newInstance(topicHolder.asMap()));
    }

    private void showFragment(Fragment target) {
        // Only the player fragment is remembered here; result pages are tracked by
        // handleResultPage.
        if (target instanceof TopicSimpleFragment) {
            playerFragment = (TopicSimpleFragment) target;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, target);
        transaction.setTransition(4097);
        // Allows fragment swaps triggered by callbacks after the state has been saved without
        // throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onEvent(int command, Bundle args) {
        // Commands other than these two are ignored.
        switch (command) {
            case COMMAND_OPEN_MAIN_DONE:
                handlePracticeResult(args);
                break;

            case COMMAND_OPEN_END_DONE:
                handleResultPage(args);
                break;
        }
    }

    private void handlePracticeResult(Bundle args) {
        List<?> practices = topicHolder.get("practices").asMapList();
        HashMap<String, Object> result = (HashMap<String, Object>) args.getSerializable("params");

        // A missing "practices" list goes to the done page and closes this screen; an empty but
        // present list still shows VideoDoneFragment.
        if (practices == null) {
            DonePageActivity.intentTo(this, 3, topicHolder.asMap(), result);
            finish();
        } else {
            showFragment(VideoDoneFragment.newInstance(topicHolder.asMap(), result));
        }
    }

    private void handleResultPage(Bundle arguments) {
        resultFragment = VideoEndFragment.newInstance(arguments);
        showFragment(resultFragment);
    }

    @Override
    public void onBackPressed() {
        // The first back press with a result page open delivers its done event and forgets it.
        // playerFragment is never cleared, so once the player has been shown this method does not
        // reach the default back handling.
        if (resultFragment != null) {
            resultFragment.onEventDone();
            resultFragment = null;
        } else if(playerFragment != null) {
            playerFragment.release();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share flows started from this screen receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
