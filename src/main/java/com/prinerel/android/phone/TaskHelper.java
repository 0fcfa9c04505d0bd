/*
 * Reads task reward state from two loosely typed maps. A task config carries an "id" and a
 * "subtasks" list of maps with their own "id". A progress map holds top-level states under
 * "typetasks" and subtask states under "subtasks" -> id -> "state", both keyed by the id as a
 * string, and the four reward checks walk these paths through ContentQuery against the STATUS_
 * strings. Besides this, the class sends a task report, keeps one-shot guide flags in
 * PreferenceStore, builds guide page data and opens MainActivity on a tab. Every member is static,
 * and the only shared state is those persisted flags.
 */
package com.prinerel.android.phone;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.TaskShareRequest;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskHelper {

    public interface TaskCallback {
        void onCallback();
    }

    public static final String REWARD_COIN = "coin";
    public static final String REWARD_STUFF = "stuff";
    public static final String REWARD_DECORATE = "decorate";
    public static final String REWARD_CLOTH = "cloth";

    public static final int TYPE_NEW_FIRST = 0;
    public static final int TYPE_SUBTASK = 1;

    public static final String STATUS_NONE = "none";
    public static final String STATUS_SELECT_TOPIC = "selectTopic";
    public static final String STATUS_DIRECT = "direct";
    public static final String STATUS_INTERLUDE = "interlude";
    public static final String STATUS_UNBEGIN = "unbegin";
    public static final String STATUS_UNDONE = "undone";
    public static final String STATUS_CAN_REWARD = "canReward";
    public static final String STATUS_GET_REWARD = "getReward";

    /**
     * Type codes that markGuideShown switches on.
     */
    public static final int TYPE_SUBTASK_ID = 1;
    public static final int TYPE_FIRST_ID = 0;

    public static final int RESULT_SUCCESS = 1;

    public static final String SUB_TASK_KEY_PREFIX = "id_sub_task_";

    public static final int[] GUIDE_COLORS = new int[]{R.color.yc_blue5, R.color.yc_brown5};
    /**
     * GUIDE_MASCOT_IMAGES, GUIDE_BUTTON_TEXTS, GUIDE_CONTENT_TEXTS and GUIDE_TAG_GROUPS are
     * parallel arrays read at the same index by buildGuideItems, so they must keep the same length
     * (three pages here).
     */
    private static int[] GUIDE_MASCOT_IMAGES = {R.drawable.task_guide_mascot_illus_dorky,
            R.drawable.task_guide_mascot_illus_smile, R.drawable.task_guide_mascot_illus_happy};
    private static String[] GUIDE_BUTTON_TEXTS = {"继续", "继续", "ok,去做任务"};
    private static int[] GUIDE_CONTENT_TEXTS = {
            R.string.task_first_content_1,
            R.string.task_first_content_2,
            R.string.task_first_content_3};
    private static String[] GUIDE_TAGS_FIRST = {"智慧药剂"};
    private static String[] GUIDE_TAGS_SECOND = {"点这里"};
    private static String[] GUIDE_TAGS_THIRD = {"炫酷头像框"};
    private static String[][] GUIDE_TAG_GROUPS = {GUIDE_TAGS_FIRST, GUIDE_TAGS_SECOND, GUIDE_TAGS_THIRD};

    /**
     * Returns true at the first config that isTaskRewardable accepts. Null or empty input on
     * either side gives false without a scan.
     */
    public static boolean hasRewardableTask(List<Map<String, Object>> taskConfigs, Map<String, Object> progress) {
        if (taskConfigs == null || progress == null || taskConfigs.isEmpty() || progress.isEmpty()) {
            return false;
        }

        for (Map<String, Object> config : taskConfigs) {
            if (isTaskRewardable(config, progress)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A task counts when its own state under typetasks is canReward, or failing that when any
     * listed subtask's state is canReward; getReward does not count here. E.g. task 3 holding
     * subtask 31, with typetasks {"3":"undone"} and subtasks {"31":{"state":"canReward"}}, gives
     * true.
     */
    public static boolean isTaskRewardable(Map<String, Object> task, Map<String, Object> progress) {
        if (task == null || progress == null || task.isEmpty() || progress.isEmpty()) {
            return false;
        }

        int id = ContentQuery.of(task).get("id").asInt();
        String state = ContentQuery.of(progress).get("typetasks", id + "").asString();
        if (TextUtils.equals(state, TaskHelper.STATUS_CAN_REWARD)) {
            return true;
        }

        List<Map<String, Object>> subTasks = ContentQuery.of(task).get("subtasks").asList();
        if (subTasks != null && !subTasks.isEmpty()) {
            for (Map<String, Object> sub : subTasks) {
                int subId = ContentQuery.of(sub).get("id").asInt();
                String subState = ContentQuery.of(progress).get("subtasks", subId + "", "state").asString();
                if (TextUtils.equals(subState, TaskHelper.STATUS_CAN_REWARD)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns (total subtasks, subtasks whose state is canReward or getReward), so the second
     * value counts both claimable and already claimed ones. E.g. states canReward, getReward,
     * undone and none give (4, 2). A missing or empty subtasks list gives (0, 0).
     */
    public static Pair<Integer, Integer> countRewardableSubtasks(Map<String, Object> task, Map<String, Object> progress) {
        final List<Map<String, Object>> subTasks = ContentQuery.of(task).get("subtasks").asList();
        if (subTasks != null && !subTasks.isEmpty()) {
            int size, rewarded;
            size = subTasks.size();
            rewarded = 0;
            for (Map<String, Object> sub : subTasks) {
                int subId = ContentQuery.of(sub).get("id").asInt();
                String subState = ContentQuery.of(progress).get("subtasks", subId + "", "state").asString();
                if (TextUtils.equals(subState, TaskHelper.STATUS_CAN_REWARD)
                        || TextUtils.equals(subState, TaskHelper.STATUS_GET_REWARD)) {
                    rewarded++;
                }
            }

            return new Pair<>(size, rewarded);
        } else {
            return new Pair<>(0, 0);
        }

    }

    /**
     * Sends the report to the remote side under REMOTE_ONLY and subscribes only to start the
     * request. Both observer overrides just delegate to SafeObserver, so the result is not used
     * here.
     */
    public static void reportTask(String reportStr) {
        new TaskShareRequest(reportStr).setPolicy(CachePolicy.REMOTE_ONLY).load()
                .subscribe(new SafeObserver<DataLoader.NullMarker>() {
                    @Override
                    public void onNext(DataLoader.NullMarker marker) {
                        super.onNext(marker);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }
                });
    }

    /**
     * Returns true only the first time it is called for the first-task type or for a given subtask
     * id, flipping the stored flag from 0 to 1; e.g. subtask 7 uses key "id_sub_task_7". Any other
     * taskType returns false and writes nothing.
     */
    public static boolean markGuideShown(int taskType, int taskId) {
        if (taskType == TYPE_FIRST_ID) {
            if (PreferenceStore.getIntOrDefault("key_task_new_first", 0) == 0) {
                PreferenceStore.putInt("key_task_new_first", 1);
                return true;
            }
        } else if (taskType == TYPE_SUBTASK_ID) {
            String key = SUB_TASK_KEY_PREFIX + taskId;
            if (PreferenceStore.getIntOrDefault(key, 0) == 0) {
                PreferenceStore.putInt(key, 1);
                return true;
            }
        }

        return false;
    }

    /**
     * Builds one map per guide page with "image" (drawable id), "text" (string resource id),
     * "button" (literal label) and "tags" (a list of single-entry maps under "tag"). The loop is
     * bounded by GUIDE_MASCOT_IMAGES, so a shorter companion array would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static List<Map<String, Object>> buildGuideItems() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < GUIDE_MASCOT_IMAGES.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("image", GUIDE_MASCOT_IMAGES[i]);
            item.put("text", GUIDE_CONTENT_TEXTS[i]);
            item.put("button", GUIDE_BUTTON_TEXTS[i]);

            List<Map<String, String>> tags = new ArrayList<>();
            String[] loops = GUIDE_TAG_GROUPS[i];
            for (int j = 0; j < loops.length; j++) {
                Map<String, String> tip = new HashMap<>();
                tip.put("tag", loops[j]);

                tags.add(tip);
            }

            item.put("tags", tags);

            items.add(item);
        }

        return items;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity by clearing the activities above it.
     * The tab index travels in the "extra_goto_tab" extra.
     */
    public static void openMainTab(Context context, int tabIndex) {
        Intent notiFication = new Intent(context, MainActivity.class);
        notiFication.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notiFication.putExtra("extra_goto_tab", tabIndex);
        context.startActivity(notiFication);
    }

    /**
     * True only when the subtasks list is non-empty and every subtask is canReward or getReward;
     * the loop stops at the first other state. A taskId of 0, null or empty maps, or no subtasks
     * give false. E.g. canReward, getReward gives true, while canReward, undone, canReward gives
     * false at the second subtask.
     */
    public static boolean hasRewardableSubtask(int taskId, Map<String, Object> taskConfig, Map<String, Object> progress) {
        if (taskId == TYPE_FIRST_ID || taskConfig == null || progress == null || taskConfig.isEmpty() || progress.isEmpty()) {
            return false;
        }

        boolean rewardable = false;
        List<Map<String, Object>> subTasks = ContentQuery.of(taskConfig).get("subtasks").asList();
        if (subTasks != null && !subTasks.isEmpty()) {
            for (Map<String, Object> sub : subTasks) {
                int subId = ContentQuery.of(sub).get("id").asInt();
                String subState = ContentQuery.of(progress).get("subtasks", subId + "", "state").asString();
                if (TextUtils.equals(subState, TaskHelper.STATUS_CAN_REWARD)
                        || TextUtils.equals(subState, TaskHelper.STATUS_GET_REWARD)) {
                    rewardable = true;
                } else {
                    rewardable = false;
                    break;
                }
            }
        }

        return rewardable;
    }

}
