/*
 * Shows the completion page for a finished video, practice or package item. The launch extras give
 * a page type plus topic and params maps, and onEvent maps a type to the fragment that fills the
 * whole window. onEvent serves both the first display and later EventListener callbacks, and each
 * call replaces the fragment currently shown.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.callback.EventListener;
import com.prinerel.android.phone.presentation.fragment.levelresult.KeyPointFragment;
import com.prinerel.android.phone.presentation.fragment.levelresult.TopicDoneFragment;
import com.prinerel.android.phone.presentation.fragment.levelresult.TopicDoneFragment2;
import com.prinerel.android.phone.presentation.fragment.levelresult.TrainingDoneFragment;
import com.prinerel.android.phone.presentation.fragment.levelresult.TrainingDoneFragment2;

import java.util.HashMap;
import java.util.Map;

public class DonePageActivity extends BaseActivity implements EventListener {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PRACTICE = 1;
    public static final int TYPE_KEY_POINT = 2;

    public static final int TYPE_PACKET_COURSE_VIDEO = 3;
    public static final int TYPE_PACKET_COURSE_PRACTICE = 4;
    public static final int TYPE_PACKET_PRACTICE = 5;
    public static final int TYPE_PACKET_DONE = 6;

    private int pageType;
    private HashMap<String, Object> params;
    private HashMap<String, Object> topic;

    /**
     * topic falls back to an empty map when null, but params is copied unconditionally, so callers
     * must pass a non-null params map. Both copies are HashMaps so they can travel as Serializable
     * extras.
     */
    public static void intentTo(Context context, int type, Map<String, Object> topic, Map<String, Object> params) {
        Intent intent = new Intent(context, DonePageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("topic", topic == null ? Maps.newHashMap() : Maps.newHashMap(topic));
        intent.putExtra("params", Maps.newHashMap(params));
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageType = getIntent().getIntExtra("type", -1);
        // finish() does not end onCreate, so with a missing type the code below still runs.
        // onEvent(-1) then matches no case and shows nothing.
        if (pageType < 0) {
            Toaster.show("数据传递出错");
            finish();
        }
        params = (HashMap) getIntent().getSerializableExtra("params");
        topic = (HashMap) getIntent().getSerializableExtra("topic");
        // On recreation the fragment manager restores the fragment already shown, so it is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            onEvent(pageType, null);
        }

    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replacing in android.R.id.content without a back stack means each event swaps the page,
        // and Back leaves the activity.
        fragmentTransaction.replace(android.R.id.content, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    public void onEvent(int eventType, Bundle args) {
        // Fragments receive the launch pageType, not eventType, so a fragment reached through a
        // later event still sees the original type. Only the key-point case takes args instead,
        // and those are null on the first display.
        switch (eventType) {
            case TYPE_VIDEO:
                showFragment(TopicDoneFragment2.newInstance(pageType, topic, params));
                break;
            case TYPE_PRACTICE:
                showFragment(TopicDoneFragment2.newInstance(pageType, topic, params));
                break;
            case TYPE_KEY_POINT:
                showFragment(KeyPointFragment.newInstance(args));
                break;
            case TYPE_PACKET_COURSE_VIDEO:
                showFragment(TopicDoneFragment.newInstance(pageType, topic, params));
                break;

            case TYPE_PACKET_COURSE_PRACTICE:
                showFragment(TopicDoneFragment.newInstance(pageType, topic, params));
                break;
            case TYPE_PACKET_PRACTICE:
                showFragment(TrainingDoneFragment2.newInstance(pageType, topic, params));
                break;

            case TYPE_PACKET_DONE:
                showFragment(TrainingDoneFragment.newInstance(pageType, topic, params));
                break;
        }
    }
}
