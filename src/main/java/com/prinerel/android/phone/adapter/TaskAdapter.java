/*
 * Builds the task list shown by the fragment: each TaskItem's type is used directly as an index
 * into layoutIds, onCreateViewHolder inflates that layout through data binding, and
 * onBindViewHolder sends the row to one of two binders. Type 2 (the finish tip) is inflated but
 * never bound. Both binders read display fields from item.data and progress or reward state from
 * the shared extras map, keyed by "typetasks" or "subtasks" plus an id. Every tap is forwarded to
 * fragment.listener together with the state read at bind time.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TaskHelper;
import com.prinerel.android.phone.databinding.TaskSubCommonBinding;
import com.prinerel.android.phone.databinding.TaskSubNewHeadPortraitBinding;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.presentation.fragment.TaskFragment;
import com.prinerel.android.phone.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 实现 recyclerView adapter
 * 作用：为 recyclerView 提供数据源，并绑定视图
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    /**
     * 根据 viewType 分类
     */
    public static class TaskTypes {

        //假如有新增的 viewType 请另行添加，前方的int值累加
        public static final int TYPE_FIRST = 0;     //换头像任务
        public static final int TYPE_SECOND = 1;    //普通任务
        public static final int TYPE_THIRD = 2;     //任务完成提示
    }

    /**
     * 每一个 layout 都需要在此注册
     */
    public static final int[] layoutIds =
            {R.layout.layout_task_sub_new_head_portrait,
                    R.layout.layout_task_sub_common,
                    R.layout.layout_task_finish_tip//任务完成提示没有绑定操作，只是一个 UI 提示
            };


    /**
     * Supplies the context at construction and the listener that receives every tap in the bound
     * rows.
     */
    private TaskFragment fragment;
    /**
     * A mode of 0 hides the progress bar of common subtasks and any other value shows it; it is
     * also passed unchanged to onClickButton.
     */
    private int mode;
    private Context context;
    /**
     * 数据集
     */
    private List<TaskItem> items = new ArrayList<>();


    /**
     * Held by reference and read on every bind: "typetasks" holds the head-portrait reward state
     * per task id, and "subtasks" holds a state and done-count map per subtask id.
     */
    private Map<String, Object> extras;

    /**
     * Construct only while the fragment is attached, because the context is read once here and is
     * then used by every inflate, string and colour lookup.
     */
    public TaskAdapter(TaskFragment fragment, int mode,
                       List<TaskItem> items, Map<String, Object> extras) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.mode = mode;
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen until setItems is called.
        this.items.clear();
        this.items.addAll(items);
        // Not copied, so changes made by the caller to this map show up at the next bind.
        this.extras = extras;
    }

    /**
     * 创建布局
     *
     * @param itemType 在 TaskTypes 中添加
     */
    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // itemType is the TaskItem type used as an array index, so TaskTypes values must stay 0..2
        // in the same order as layoutIds; any other value throws ArrayIndexOutOfBoundsException.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                layoutIds[itemType],
                parent, false);
        return new TaskViewHolder(binding);
    }

    /**
     * 根据类型绑定布局
     */
    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        Logger.debug("mType = " + items.get(position).type);
        // Only types 0 and 1 carry data to bind; the finish tip falls to default with nothing to
        // set.
        switch (items.get(position).type) {
            case TaskTypes.TYPE_FIRST:
                bindHeadPortraitTask(holder.binding, items.get(position));
                break;
            case TaskTypes.TYPE_SECOND:
                bindSubtask(holder.binding, items.get(position));
                break;
            default:
                break;
        }
    }

    /**
     * 设置数据源
     */
    public void setItems(List<TaskItem> items) {
        // Same copy semantics as the constructor: the old contents are dropped and the new list's
        // elements are copied in.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * 处理换头像的任务
     */
    private void bindHeadPortraitTask(ViewDataBinding bindingBase, TaskItem item) {
        //初始化
        TaskSubNewHeadPortraitBinding binding = (TaskSubNewHeadPortraitBinding) bindingBase;

        //数据源
        Map<String, Object> data = ContentQuery
                .of(item.data)
                .asMap();
        //头像地址
        String imgUrl = ContentQuery
                .of((Object) data)
                .get("imgUrl")
                .asString();
        //描述
        String des = ContentQuery
                .of((Object) data)
                .get("description")
                .asString();
        //头像等级
        String level = ContentQuery
                .of((Object) data)
                .get("level")
                .asString();

        //已完成的数量
        int count = (int) TaskHelper
                .countRewardableSubtasks(item.detail, extras).second;
        //任务下节数拼接成的描述
        String nodeDes = ContentQuery
                .of((Object) item.detail)
                .get("desc")
                .asString();
        //不超过上限
        if (count > item.maxCount) {
            // The shown count is capped at the item's limit: with 5 rewardable subtasks and
            // maxCount 3, the progress and text both show 3 of 3.
            count = item.maxCount;
        }
        //领奖状态
        String status = ContentQuery
                .of(extras)
                .get("typetasks", "" + item.taskId)
                .asString();

        // Draws maxCount segments with count of them filled, using the count after capping.
        binding.progress.setCount(item.maxCount, count);
        //拼接描述
        String mDes = nodeDes + context.getString(R.string.task_new_reward_head_portrait_des, count, item.maxCount);
        // The node description comes first, then the resource string formatted with the capped
        // count and maxCount, for example 2 and 3.
        binding.des.setText(mDes);

        //已经领过 getReward；可以领 canReward；完成status设置gone
        if (TextUtils.equals(status, "getReward")) {
            // "getReward" shows both the status and flag views, makes the empty view visible, and
            // draws the portrait fully opaque.
            binding.headPortraitStatus.setVisibility(View.VISIBLE);
            binding.headPortraitFlag.setVisibility(View.VISIBLE);

            binding.empty.setVisibility(View.VISIBLE);//去灰
            binding.headPortrait.setImageAlpha(255);
        } else if (TextUtils.equals(status, "canReward")) {

            // "canReward" keeps the flag but hides the status and empty views, and also draws the
            // portrait fully opaque.
            binding.headPortraitStatus.setVisibility(View.GONE);
            binding.headPortraitFlag.setVisibility(View.VISIBLE);

            binding.empty.setVisibility(View.GONE);//去灰
            binding.headPortrait.setImageAlpha(255);
        } else {

            // Any other status, including a missing one, dims the portrait to alpha 127 of 255
            // (about half opacity).
            binding.headPortraitStatus.setVisibility(View.GONE);
            binding.headPortraitFlag.setVisibility(View.VISIBLE);

            binding.empty.setVisibility(View.GONE);//加灰
            binding.headPortrait.setImageAlpha(127);
        }

        //设置 s a b 头像
        if (TextUtils.equals(level, "s")) {
            // Levels "s" and "a" play looping animations named by string resources, and "b" sets a
            // static badge. Any other level leaves the view exactly as this holder last had it.
            binding.headPortraitLevel.setAnimation(context.getString(R.string.clothe_s_16));
            binding.headPortraitLevel.loop(true);
            binding.headPortraitLevel.playAnimation();
        } else if (TextUtils.equals(level, "a")) {
            binding.headPortraitLevel.setAnimation(context.getString(R.string.clothe_a_16));
            binding.headPortraitLevel.loop(true);
            binding.headPortraitLevel.playAnimation();
        } else if (TextUtils.equals(level, "b")) {
            binding.headPortraitLevel.setImageResource(R.drawable.makeup_clothes_badge_b_16);
        }

        //设置点击事件
        binding.headPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the status read at bind time, the task id and the parsed data map, so a
                // change in extras is not seen until the row is rebound.
                fragment.listener.onClickClothes(status, item.taskId, data);
            }
        });

        ///显示图片
        com.bumptech.glide.Glide.with(context).load(imgUrl).placeholder(R.drawable.my_avatar_rounded).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.headPortrait);
    }

    /**
     * 处理普通任务
     */
    private void bindSubtask(ViewDataBinding bindingBase, final TaskItem item) {
        //初始化
        TaskSubCommonBinding binding = (TaskSubCommonBinding) bindingBase;

        //子任务数据
        final Map<String, Object> data = ContentQuery
                .of(item.data)
                .asMap();
        //子任务Id
        final int subtaskId = ContentQuery
                .of(data)
                .get("id")
                .asInt();
        //任务名称
        String subtaskName = ContentQuery
                .of(data)
                .get("name")
                .asString();
        //子任务描述
        String subtaskIntro = ContentQuery
                .of(data)
                .get("introduction")
                .asString();
        //需要完成多少道题
        int subtaskNeedFinishCount = ContentQuery
                .of(data)
                .get("count")
                .asInt();
        //任务奖励
        List<Map<String, Object>> rewards = ContentQuery
                .of(data)
                .get("rewards")
                .asList();

        // Name and introduction are set as read; no fallback text is applied.
        binding.title.setText(subtaskName);
        binding.subTitle.setText(subtaskIntro);

        //获取子任务完成状态
        Map<String, Object> subtaskStatus = ContentQuery
                .of(extras)
                .get("subtasks", "" + subtaskId)
                .asMap();
        //完成状态和已经完成的题目数量
        final String subtaskStatusValue = ContentQuery.of(subtaskStatus).get("state").asString();
        // Both the state and the done count come from extras["subtasks"][subtaskId], not from the
        // subtask data itself.
        int subtaskDoneCount = ContentQuery.of(subtaskStatus).get("doneCount").asInt();
        // Mode 0 hides the bar, so the done count is then never drawn.
        if (mode == 0) {
            binding.progress.setVisibility(View.GONE);
        } else {
            binding.progress.setVisibility(View.VISIBLE);
            // Needed and done counts fill the bar; for example, count 10 and doneCount 4 fill 4 of
            // 10.
            binding.progress.setCount(subtaskNeedFinishCount, subtaskDoneCount);
        }

        // Only one coin and one stuff reward are kept: if the list holds two "coin" entries, the
        // later one wins, and entries of any other type are ignored.
        Map<String, Object> coinReward = null;
        Map<String, Object> stuffReward = null;
        //解析
        if (rewards != null && !rewards.isEmpty()) {
            Iterator<Map<String, Object>> iterator = rewards.iterator();
            while (iterator.hasNext()) {
                Map<String, Object> reward = iterator.next();
                String type = ContentQuery.of(reward).get("type").asString();
                if (TextUtils.equals(type, "coin")) {
                    //金币奖励
                    coinReward = reward;
                } else if (TextUtils.equals(type, "stuff")) {
                    //技能奖励
                    stuffReward = reward;
                }
            }
        }
        //设置奖励 coin stuff=>skill
        binding.rewardIconCoin.setImageResource(R.drawable.task_reward_coin);
        // coinValue stays "" when there is no coin reward; a coin count of 50 becomes "50".
        String coinValue = "";
        if (coinReward != null) {
            int count = ContentQuery.of(coinReward).get("count").asInt();
            coinValue = "" + count;
        }
        String skillValue = "";
        // The stuff icon and flag are shown only when such a reward exists; the state branches
        // below may hide the flag again.
        if (stuffReward != null) {
            binding.rewardIconStuff.setVisibility(View.VISIBLE);
            binding.rewardIconStuffFlag.setVisibility(View.VISIBLE);
            skillValue = ContentQuery.of(stuffReward).get("flag").asString();
        } else {
            binding.rewardIconStuff.setVisibility(View.GONE);
            binding.rewardIconStuffFlag.setVisibility(View.GONE);
        }



        // undone, canReward and getReward have their own styles. Any other state, including
        // none, is styled as unbegin.
        if (TextUtils.equals(subtaskStatusValue, "undone")) {
            //点击后可以做题
            binding.taskStatus.setText(R.string.task_continue_task);
            binding.taskStatus.setTextColor(context.getResources().getColor(R.color.yc_blue5));
            //更换金币样式
            setCoinReward(binding, coinValue, coinReward != null);
            //更换技能样式
            if (stuffReward != null) {
                // Undone hides the skill flag and uses the empty skill icon, but the flag text is
                // still set by setSkillReward.
                binding.rewardIconStuffFlag.setVisibility(View.GONE);
                setSkillReward(binding, skillValue, false);
            }
        } else if (TextUtils.equals(subtaskStatusValue, "canReward")) {
            //点击后可以领奖
            binding.taskStatus.setText(R.string.task_can_reward);
            binding.taskStatus.setTextColor(context.getResources().getColor(R.color.yc_ylw5));
            //更换金币样式
            setCoinReward(binding, coinValue, coinReward != null);
            //更换技能样式
            if (stuffReward != null) {
                binding.rewardIconStuffFlag.setVisibility(View.VISIBLE);
                setSkillReward(binding, skillValue, true);
            }
        } else if (TextUtils.equals(subtaskStatusValue, "getReward")) {
            //已经完成
            binding.taskStatus.setText(R.string.task_get_reward);
            // Once the reward has been taken, the coin views are hidden even when a coin reward
            // exists.
            binding.taskStatus.setTextColor(context.getResources().getColor(R.color.yc_gray2));
            //更换金币样式
            setCoinReward(binding, coinValue, false);
            //更换技能样式
            if (stuffReward != null) {
                binding.rewardIconStuffFlag.setVisibility(View.VISIBLE);
                // A reward that is claimable or already taken shows the flag with the full skill
                // icon.
                setSkillReward(binding, skillValue, true);
            }
        } else {
            //点击后可以开始做题
            binding.taskStatus.setText(R.string.task_start_task);
            // Same styling as undone apart from the button text.
            binding.taskStatus.setTextColor(context.getResources().getColor(R.color.yc_blue5));
            //更换金币样式
            setCoinReward(binding, coinValue, coinReward != null);
            //更换技能样式
            if (stuffReward != null) {
                binding.rewardIconStuffFlag.setVisibility(View.GONE);
                setSkillReward(binding, skillValue, false);
            }
        }


        //奖励的点击事件
        final Map<String, Object> coin = coinReward;
        // One listener serves both the coin icon and its flag; coin is null when the subtask has
        // no coin reward.
        View.OnClickListener coinCliskListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.listener.onClickCoin(
                        subtaskStatusValue, coin, data);
            }
        };
        binding.rewardIconCoin.setOnClickListener(coinCliskListener);
        binding.rewardIconCoinFlag.setOnClickListener(coinCliskListener);

        // Final copies are needed because anonymous classes capture only effectively final locals,
        // and coinReward and stuffReward are reassigned in the loop.
        final Map<String, Object> stuff = stuffReward;
        View.OnClickListener skillClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.listener.onClickStuff(
                        subtaskId, subtaskStatusValue, stuff, data);
            }
        };
        binding.rewardIconStuff.setOnClickListener(skillClick);
        binding.rewardIconStuffFlag.setOnClickListener(skillClick);
        //设置知识点
        List<Map<String, Object>> knowledges = ContentQuery.of(data).get("matching").asList();
        // Only the first two matching entries are shown. A null or empty list leaves subject1,
        // subject2 and the divider as this holder last had them.
        if (knowledges != null && !knowledges.isEmpty()) {
            int size = knowledges.size();
            binding.subject1.setText(ContentQuery.of(knowledges.get(0)).get("text").asString());
            // With a single entry the divider and second subject are hidden; with two or more,
            // both are shown.
            if (size == 1) {
                binding.divider.setVisibility(View.GONE);
                binding.subject2.setVisibility(View.GONE);
            } else {
                binding.subject2.setText(ContentQuery.of(knowledges.get(1)).get("text").asString());
                binding.divider.setVisibility(View.VISIBLE);
                binding.subject2.setVisibility(View.VISIBLE);
            }
        }

        //点击按钮的事件
        binding.taskStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subtaskStatusValue is the value captured at bind time, while extras is read from
                // the adapter field at click time, so a later setExtras is seen here.
                fragment.listener.onClickButton(mode, subtaskStatusValue, data, extras);
            }
        });
    }

    /**
     * 设置技能的样式
     *
     * @param isCanReward false：去学习样式
     */
    private void setSkillReward(TaskSubCommonBinding binding, String skillValue, boolean isCanReward) {
        // Claimable or already rewarded rows get the full skill icon and other rows the empty one;
        // the flag text is set in both cases.
        if (isCanReward) {
            binding.rewardIconStuff.setImageResource(R.drawable.task_reward_skill_full);
        } else {
            binding.rewardIconStuff.setImageResource(R.drawable.task_reward_skill_empty);
        }
        binding.rewardIconStuffFlag.setText(skillValue);
    }

    /**
     * 设置金币的样式
     */
    private void setCoinReward(TaskSubCommonBinding binding, String coinValue, boolean isShow) {
        // One flag toggles both coin views; the text is set even when they are hidden.
        binding.rewardIconCoin.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.rewardIconCoinFlag.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.rewardIconCoinFlag.setText(coinValue);
    }

    /**
     * Replaces the map for later binds; rows already on screen keep their display until they are
     * rebound.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type decides both the layout index and the binder used.
        return items.get(position).type;
    }

    /**
     * holder
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        /**
         * Held as the base binding type; each binder casts it to the concrete class, so a type
         * whose layout differs from what its binder expects throws ClassCastException.
         */
        private ViewDataBinding binding;

        public TaskViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 数据项
     */
    public static class TaskItem {

        /**
         * Index into layoutIds, and one of the TaskTypes values.
         */
        public int type;
        public Object data;
        /**
         * detail, taskId and maxCount are read only by the head-portrait binder and must be set
         * after construction.
         */
        public Map<String, Object> detail;
        public int taskId;
        public int maxCount;

        public TaskItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
