/*
 * Shows one topic-result fragment full screen, chosen by an integer type passed with topic and
 * params maps. onCreate reads the extras and, on first creation only, routes the type through
 * onEvent, the EventListener entry point that can also be called later to swap the fragment. Each
 * swap replaces whatever fills the content view.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.presentation.callback.EventListener;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.levelresult.KeyPointFragment;
import com.prinerel.android.phone.presentation.fragment.levelresult.TopicDoneFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装题目以及题目解析相关 跳转动作的 {@link Activity}
 * 题目以及解析都放在此 {@link Activity} 中
 */
public class TopicDoneActivity extends BaseActivity implements EventListener {

    /**
     * These values serve both as launch types and as onEvent codes.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PRACTICE = 1;
    public static final int TYPE_KEY_POINT = 2;

    private int type;

    private HashMap<String, Object> params;
    private HashMap<String, Object> topic;

    public static void intentTo(Context context, Map<String, Object> topic, int type, Map<String, Object> params) {
        Intent intent = new Intent(context, TopicDoneActivity.class);

        intent.putExtra("type", type);
        // Both maps are copied into HashMaps so they can be sent as Serializable extras.
        intent.putExtra("params", Maps.newHashMap(params));
        intent.putExtra("topic", Maps.newHashMap(topic));

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type defaults to 0, which is TYPE_VIDEO.
        type = getIntent().getIntExtra("type", 0);
        params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        topic = (HashMap<String, Object>) getIntent().getSerializableExtra("topic");
        // On recreation the fragment manager restores the previous fragment, so routing again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            onEvent(type, null);
        }
    }

    private void showFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces the whole content view and adds nothing to the back stack, so back leaves the
        // activity.
        fragmentTransaction.replace(android.R.id.content, f);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    public void onEvent(int eventCode, Bundle args) {
        switch (eventCode) {
            /*
             * 开启讲解视频
             */
            case TYPE_VIDEO:
                // Passes the activity's launch type rather than eventCode, so the fragment sees
                // the type the activity was started with.
                showFragment(TopicDoneFragment.newInstance(type, topic, params));
                break;
            /*
             * 开启练习
             */
            case TYPE_PRACTICE:
                showFragment(TopicDoneFragment.newInstance(type, topic, params));
                break;
            /*
             * 开启知识点
             */
            case TYPE_KEY_POINT:
                // When reached from onCreate, args is null; codes other than 0–2 fall through and
                // show nothing.
                showFragment(KeyPointFragment.newInstance(args));
                break;
        }
    }
}
