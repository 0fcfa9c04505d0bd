/*
 * Binds each task map to a row, looks up the row's status map in taskStatus by the task's "no"
 * value, and wires the row's button to calls on the hosting TaskExperienceActivity: claiming a
 * reward, listing chapters or choosing a difficulty. The adapter keeps the RecyclerView it is
 * attached to so that scrollTo can move the list. It must be shown inside a
 * TaskExperienceActivity, because every bind casts the row's context to that class.
 */
package com.prinerel.android.phone.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.SettingsManager;
import com.prinerel.android.phone.presentation.TaskIntroVideoActivity;
import com.prinerel.android.phone.presentation.activity.TaskExperienceActivity;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tasks of a chapter's task page with the user's status in each (by task number): a task
 * finished with a reward unclaimed offers the reward, one not begun the difficulty (task 5 its
 * chapter), and a tap opens the task's guide video.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {

    private final String chapterId;
    /**
     * Each map is read for "no" and "name"; "guideVideo" is optional.
     */
    private final ArrayList<Map<String, Object>> tasks;
    /**
     * Status maps keyed by task number, not by list position, each holding "finished" and
     * "rewards".
     */
    private final SparseArray<Object> taskStatus;
    /**
     * Null until the adapter is attached, and scrollTo does nothing before then.
     */
    private RecyclerView recyclerView;

    public TaskAdapter(String chapterId, ArrayList<Map<String, Object>> tasks, SparseArray<Object> taskStatus) {
        this.chapterId = chapterId;
        this.tasks = tasks;
        this.taskStatus = taskStatus;
    }

    public int getTaskCount() {
        return tasks.size();
    }

    /** Scrolls to the task of this number. */
    public void scrollTo(Context context, int taskNo) {
        // Compares the "no" value, not the position; a number that matches no task leaves the list
        // where it is.
        for (int i = 0; i < tasks.size(); i++) {
            if (MapUtils.getInt("no", tasks.get(i)) == taskNo && recyclerView != null) {
                recyclerView.smoothScrollToPosition(i);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_experience, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        final Map<String, Object> task = tasks.get(position);
        final int no = MapUtils.getInt("no", task);
        // This cast fails unless the row lives in a TaskExperienceActivity.
        final TaskExperienceActivity activity = (TaskExperienceActivity) holder.itemView.getContext();
        Map<String, Object> status = (Map<String, Object>) taskStatus.get(no);
        holder.name.setText(activity.getString(R.string.task_experience_name, no, MapUtils.getString("name", task)));
        // Reset on every bind, because a recycled holder may have been hidden by an earlier task.
        holder.action.setVisibility(View.VISIBLE);
        // Finished and accepted by checkGetAllRewards: the state text only, with no button.
        if (MapUtils.getBoolean("finished", status) && TaskExperienceActivity.checkGetAllRewards(status)) {
            holder.state.setText(R.string.task_experience_finished);
            holder.action.setVisibility(View.GONE);
        } else if (MapUtils.getBoolean("finished", status)) {
            holder.state.setText(R.string.topic_task_passed);
            holder.action.setText(R.string.task_can_reward);
            // Chosen once per bind, so a tap claims the reward that was open when the row was
            // drawn.
            final Map<String, Object> reward = unclaimed(MapUtils.<Map<String, Object>>getList("rewards", status));
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.requestFetchReward(MapUtils.getString("_id", reward));
                    activity.postClickTaskGetGiftEvent(MapUtils.getString("type", reward));
                }
            });
        } else {
            // Any stored difficulty counts as begun, for every task alike.
            boolean begun = SettingsManager.getInstance().getDifficulty() != null;
            holder.state.setText(begun ? R.string.task_experience_going : R.string.layout_not_started);
            // Task 5 always shows the chapter button, whether begun or not.
            if (no == 5) {
                holder.action.setText(R.string.task_experience_chapter);
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.requestTask5Chapters();
                    }
                });
            } else if (!begun) {
                holder.action.setText(R.string.task_experience_difficulty);
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showSelectDifficultyDialog(no);
                    }
                });
            } else {
                // Begun tasks other than task 5 have no action.
                holder.action.setVisibility(View.GONE);
            }
        }
        // The click event is posted for every task; the guide video opens only when the task has a
        // "guideVideo" map.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.postClickTaskTaskEvent(no);
                if (MapUtils.getMap("guideVideo", task) != null) {
                    // A copy of the task map is passed, so putting or removing entries there does
                    // not reach the adapter's data.
                    TaskIntroVideoActivity.intentTo(activity, new HashMap<>(task));
                }
            }
        });
    }

    /**
     * Returns the first reward with no "receiveTime" key, or null when every reward has one or the
     * list is empty.
     */
    private static Map<String, Object> unclaimed(List<Map<String, Object>> rewards) {
        for (Map<String, Object> reward : rewards) {
            if (!reward.containsKey("receiveTime")) {
                return reward;
            }
        }
        return null;
    }

    /**
     * Holds the three views, found once for each inflated row.
     */
    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final Button action;

        TaskHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_task_name);
            state = (TextView) view.findViewById(R.id.tv_task_state);
            action = (Button) view.findViewById(R.id.btn_task_action);
        }
    }
}
