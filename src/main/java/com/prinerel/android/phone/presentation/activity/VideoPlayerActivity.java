/*
 * Plays a video topic and the steps after it. The topic map comes from the intent, or from saved
 * state after recreation, and must hold a non-empty "video" map. It is handed to a
 * TopicVideoFragment placed in the window's content view. Child fragments report back through
 * onEvent: command 0 moves on to practice questions or the done page, and command 1 shows the end
 * fragment. Back presses go first to the end fragment, then to the player, and only then to the
 * default handling.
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
import com.prinerel.android.phone.player.TopicVideoFragment;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.callback.EventListener;
import com.prinerel.android.phone.presentation.fragment.VideoEndFragment;
import com.prinerel.android.phone.presentation.fragment.levelresult.VideoDoneFragment2;
import com.prinerel.android.phone.utils.JsonPath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayerActivity extends BaseActivity implements EventListener {

  /**
   * Command ids that child fragments pass to onEvent, where 0 handles the main result and 1 opens
   * the end screen.
   */
  public static final int COMMAND_OPEN_MAIN_DONE = 0;
  public static final int COMMAND_OPEN_END_DONE = COMMAND_OPEN_MAIN_DONE + 1;

  private static final String TOPIC_EXTRA = "topic";

  private JsonPath topic;
  private TopicVideoFragment playerFragment;
  private VideoEndFragment resultFragment;

  public static void intentTo(Context context, Map<String, Object> topic) {
    Intent intent = new Intent(context, VideoPlayerActivity.class);
    // Copied into a HashMap, which is Serializable as putExtra needs; an arbitrary Map is not
    // guaranteed to be.
    intent.putExtra(VideoPlayerActivity.TOPIC_EXTRA, Maps.newHashMap(topic));
    context.startActivity(intent);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // onCreate reads this copy instead of the intent whenever savedInstanceState is non-null.
    outState.putSerializable(TOPIC_EXTRA, (Serializable) topic.asMap());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      topic = JsonPath.of(getIntent().getSerializableExtra(TOPIC_EXTRA));
    } else {
      topic = JsonPath.of(savedInstanceState.getSerializable(TOPIC_EXTRA));
    }
    Map<String, Object> videoJson = topic.get(new Object[]{"video"}).asMap();
    // A missing or empty "video" map shows a toast and finishes. The return keeps any fragment
    // from being shown.
    if (videoJson == null || videoJson.isEmpty()) {
      Toaster.show("无效的视频数据");
      finish();
      return;
    }
    showFragment(TopicVideoFragment.newInstance(topic.asMap()));
  }


  private void showFragment(Fragment fragment) {
    // Only the player is tracked. playerFragment keeps pointing at it even after another fragment
    // replaces it in the container.
    if (fragment instanceof TopicVideoFragment) {
      playerFragment = (TopicVideoFragment) fragment;
    }

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Fragments replace the window's root content view, since this activity sets no layout.
    fragmentTransaction.replace(android.R.id.content, fragment);
    fragmentTransaction.setTransition(4097);
    fragmentTransaction.commitAllowingStateLoss();
  }

  @Override
  public void onEvent(int commandId, Bundle params) {
    switch (commandId) {
      case COMMAND_OPEN_MAIN_DONE:
        handlePracticeResult(params);
        break;
      case COMMAND_OPEN_END_DONE:
        showResultFragment(params);
        break;
      default:
        break;
    }
  }

  private void handlePracticeResult(Bundle params) {
    List<Object> questions = (List<Object>) topic.get(new Object[]{"practices"}).asList();
    HashMap answers = (HashMap) params.getSerializable("params");
    // Only a missing "practices" list goes to the done page, with 0 and the answers, and finishes.
    // An empty list is non-null, so it still opens VideoDoneFragment2.
    if (questions == null) {
      DonePageActivity.intentTo(this, 0, topic.asMap(), answers);
      finish();
    } else {
      showFragment(VideoDoneFragment2.newInstance(topic.asMap(), answers));
    }

  }

  private void showResultFragment(Bundle params) {
    resultFragment = VideoEndFragment.newInstance(params);
    showFragment(resultFragment);
  }

  @Override
  public void onBackPressed() {
    if (resultFragment != null) {
      resultFragment.onEventDone();
      // Cleared after notifying, so the next back press falls through to the player branch.
      resultFragment = null;
    } else if (playerFragment != null) {
      playerFragment.release();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }
}
