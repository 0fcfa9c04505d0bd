/*
 * Shows a task's guide video in TaskIntroFragment, built from a task map that intentTo passes as
 * an intent extra. A task with an empty guideVideo map is logged and the screen closes. When the
 * task has topics and its "no" is not 5, an intent to ThemeDetailActivity for the first topic is
 * also handed to the fragment. In every other case that intent is null.
 */
package com.prinerel.android.phone.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.fragment.TaskIntroFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//作业的引导视频页面
public class TaskIntroVideoActivity extends AppCompatActivity {

    private static final String KEY_TASK = "key_task";

    public static void intentTo(Context context, HashMap<String, Object> task) {
        Intent intent = new Intent(context, TaskIntroVideoActivity.class);
        // The task is a HashMap so it can travel as a Serializable extra.
        intent.putExtra(KEY_TASK, task);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_intro_video);

        Map<String, Object> task = (Map<String, Object>) getIntent().getSerializableExtra(KEY_TASK);
        Map<String, Object> guideVideo = MapUtils.getMap("guideVideo", task);
        // Closing here means no fragment is ever added for an invalid task.
        if (guideVideo.isEmpty()) {
            Logger.error("无效的task:" + task);
            finish();
            return;
        }
        int taskNo = MapUtils.getInt("no", task);
        List<Map<String, Object>> topic = MapUtils.getList("topics", task);
        Intent praxisIntent = null;
        // Example: task no 3 with two topics builds the intent from topics[0]; task no 5, or a
        // task with no topics, passes null.
        if (topic.size() > 0 && taskNo != 5) {//有知识点且不是第5号作业时跳转到主题详情
            String themeId = MapUtils.getString("themeId", topic.get(0));
            String topicId = MapUtils.getString("_id", topic.get(0));
            String chapterId = MapUtils.getString("_id", MapUtils.getMap("chapter", task));
            ThemeDetailActivity.ParamBean paramBean=new ThemeDetailActivity.ParamBean(2,chapterId,themeId,topicId);
            praxisIntent = new Intent(this, ThemeDetailActivity.class);
            praxisIntent.putExtra("extra_bean",paramBean);
        }

        // Copies guideVideo into a new HashMap, so the fragment gets its own map.
        Fragment fragment = TaskIntroFragment.newInstance(new HashMap<>(guideVideo),praxisIntent);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Runs on every onCreate, including recreation, so it replaces any restored fragment with
        // a new one.
        transaction.replace(R.id.activity_task_intro_video, fragment);
        transaction.commit();
    }
}
