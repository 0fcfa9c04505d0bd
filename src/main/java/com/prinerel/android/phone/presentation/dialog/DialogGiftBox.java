/*
 * Shows a three-box reward picker. The caller builds a ParamBean, newInstance stores it in the
 * arguments, and onCreateDialog styles the layout for a skill, chapter or task box. Tapping a box
 * locks all three, shakes the tapped one and, 1.2 s later, sends a TreasuresRequest built from the
 * bean. On success bindRewards puts the entry marked with PRIZE_KEY under the tapped box and the
 * other two entries under the remaining boxes, records the prize's value, logs the tap and
 * notifies the OnRewardClaimedListener; on failure the boxes become tappable again. The analytics
 * events for show, tap, share and confirm all start from one base parameter map.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogGiftBoxBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.ShareSkillActivity;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.component.RxDialogFragment;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.TreasuresRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.CircleCropTransformation;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝箱礼品的对话框
 */
public class DialogGiftBox extends RxDialogFragment {

    /**
     * Reward tiers: only REWARD_GOLDEN changes the box art, and every other tier, null included,
     * gets the silver boxes.
     */
    public static final String REWARD_SILVER = "silver";
    public static final String REWARD_GOLDEN = "golden";

    // 礼盒类型
    public static final String TYPE_SKILL = "skill";
    public static final String TYPE_CHAPTER = "chapter";
    public static final String TYPE_TASK = "task";

    /**
     * Keys read from each reward map. TYPE_KEY picks the reward kind in isRewardOfType, DATA_KEY
     * holds the nested detail map, and PRIZE_KEY marks the entry won by the tapped box.
     */
    static String TYPE_KEY = "type";
    static String COIN_KEY = "coin";
    static String AVATAR_KEY = "avatar";
    static String TRIAL_KEY = "trial";
    static String DATA_KEY = "data";
    static String PRIZE_KEY = "prize";

    /**
     * Values of the prize reward only, filled in bindReward and reported by the tracking methods.
     * They stay 0, empty and 0 until a request succeeds, and entries bound to the other two boxes
     * never change them.
     */
    int coins = 0;
    String avatarId = "";
    int coupon = 0;

    private ParamBean bean;
    private DialogGiftBoxBinding binding;
    /**
     * Optional; it is read when a request succeeds and then called once with the current activity.
     */
    private OnRewardClaimedListener listener;

    /**
     * 领取完奖励的回调
     */
    public interface OnRewardClaimedListener {
        void onRewardClaimed(Activity activity);
    }

    /**
     * Must be set before a claim succeeds, because the listener field is read only at that moment.
     */
    public void setOnRewardClaimedListener(OnRewardClaimedListener listener) {
        this.listener = listener;
    }

    /**
     * 创建对话框
     */
    public static DialogGiftBox newInstance(ParamBean bean) {
        // The bean travels in the arguments Bundle under "extra_bean", which onCreate reads back,
        // so it is restored when the framework re-creates the fragment.
        DialogGiftBox dialog = new DialogGiftBox();
        Bundle args = new Bundle();
        args.putParcelable("extra_bean", bean);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments bean stays null, and onCreateDialog then throws a NullPointerException
        // when it reads bean.boxType.
        if (getArguments() != null) {
            bean = (ParamBean) getArguments().getParcelable("extra_bean");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_gift_box, null, false);

        // Switching on a null boxType throws NullPointerException. A type matching none of the
        // three cases leaves the layout's default visibility and colors unchanged.
        switch (bean.boxType) {
            case TYPE_SKILL:
                binding.infoNormal.setVisibility(View.VISIBLE);
                binding.infoTask.setVisibility(View.GONE);
                // The same "[Lv%s]" pattern is formatted twice, so the fragment handed to
                // spanWithColorResource, e.g. "[Lv3]" for level 3, is identical to the text inside
                // the title.
                String text = String.format("恭喜你，你的%s达到[Lv%s]！获得了1次抽奖机会！", bean.skillName, bean.skillLevel);
                Spannable span = AppUtils.spanWithColorResource(text, R.color.yc_blue5,
                        bean.skillName, String.format("[Lv%s]", bean.skillLevel));
                binding.title.setText(span);
                break;
            case TYPE_CHAPTER:
                binding.infoNormal.setVisibility(View.VISIBLE);
                binding.infoTask.setVisibility(View.GONE);
                // Chapter boxes hide the share button; the other types keep the layout's setting
                // for it.
                binding.share.setVisibility(View.GONE);
                break;
            case TYPE_TASK:
                // 做任务礼盒
                binding.infoNormal.setVisibility(View.GONE);
                binding.infoTask.setVisibility(View.VISIBLE);
                // Task boxes use dark text on their own background drawable, and further down they
                // also get the transparent dialog style.
                int color = Color.parseColor("#74574e");
                binding.boxText1.setTextColor(color);
                binding.boxText2.setTextColor(color);
                binding.boxText3.setTextColor(color);
                MapUtils.applyBackground(binding.rootLayout, R.drawable.ic_task_gift_box_bg);
                break;
        }

        // Order matters: positions 0, 1 and 2 in boxViews are what boxIndex stores and what
        // bindRewards switches on.
        boxViews = Lists.newArrayList(binding.boxIcon1, binding.boxIcon2, binding.boxIcon3);

        // One listener is shared by all three boxes, so it can be removed from all of them and
        // reattached as a unit.
        boxClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detaching every box's listener first stops a second tap, on this or another box,
                // from starting another request while this one is pending.
                for (ImageView box : boxViews) {
                    box.setOnClickListener(null);
                }
                // view is always one of the three icons in boxViews, so indexOf yields 0 to 2;
                // tapping boxIcon3, for example, gives 2.
                boxIndex = boxViews.indexOf(view);
                // The request is sent 1200 ms after the tap; meanwhile the shake animation started
                // below runs on the tapped box.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TreasuresRequest request;
                        // Task boxes are claimed by taskId only. Skill and chapter boxes send the
                        // skill id text, amount, source and enabled flag.
                        if (TYPE_TASK.equals(bean.boxType)) {
                            request = new TreasuresRequest(bean.rewardTier, bean.boxType, bean.taskId);
                        } else {
                            request = new TreasuresRequest(bean.rewardTier, bean.boxType, bean.skillIdText, bean.amount, bean.source, bean.enabled);
                        }
                        request.bindToFragment(DialogGiftBox.this)
                                .load()
                                .subscribe(new DeprecatedSafeObserver() {
                                    @Override
                                    public void onNext(Object data) {
                                        // Unchecked cast: the response must be a list of reward
                                        // maps, otherwise a ClassCastException is thrown here.
                                        handleRewards((List<Map<String, Object>>) data);
                                    }

                                    public void handleRewards(List<Map<String, Object>> data) {
                                        // bindRewards must run before trackClickBox, because it
                                        // fills coins, avatarId and coupon, which the tap event
                                        // reports.
                                        bindRewards(data);

                                        trackClickBox();

                                        // Shows the confirm area matching the layout section
                                        // chosen in onCreateDialog: the task one for task boxes,
                                        // the normal one otherwise.
                                        if (TYPE_TASK.equals(bean.boxType)) {
                                            binding.operationTask.setVisibility(View.VISIBLE);
                                        } else {
                                            binding.operation.setVisibility(View.VISIBLE);
                                        }

                                        // Starts a MeRequest load and subscribes without handling
                                        // its result.
                                        new MeRequest().load().subscribe();
                                        if (listener != null) {
                                            listener.onRewardClaimed(getActivity());
                                        }

                                        // 能够取消了
                                        setCancelable(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Hands the restore step to MainThreadExecutor, since it
                                        // touches views and the dialog's cancelable state.
                                        MainThreadExecutor.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 重新打开点击事件
                                                if (boxViews != null && boxClickListener != null) {
                                                    for (ImageView box : boxViews) {
                                                        box.clearAnimation();
                                                        box.setOnClickListener(boxClickListener);
                                                    }
                                                }
                                                setCancelable(true);
                                            }
                                        });
                                    }
                                });
                    }
                }, 1200L);
                // The dialog cannot be cancelled from the tap until the request succeeds or fails.
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));

                // 不能取消了
                setCancelable(false);
            }
        };

        boolean isReward = REWARD_GOLDEN.equals(bean.rewardTier);
        for (ImageView box : boxViews) {
            box.setImageDrawable(
                    ResourceHelper.getDrawable(isReward ? R.drawable.ic_gift_golden : R.drawable.ic_gift_silver));
            box.setOnClickListener(boxClickListener);
        }

        // Both confirm buttons log the same event and dismiss; the task layout uses confirmTask
        // and the other types use confirm.
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackConfirm();
                DialogGiftBox.this.dismiss();
            }
        });
        binding.confirmTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackConfirm();
                DialogGiftBox.this.dismiss();
            }
        });

        binding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackClickShare();
                Bundle bundle = new Bundle();
                // Passes the bean's skill level and name to ShareSkillActivity; for chapter boxes
                // this button is hidden.
                bundle.putInt("level", bean.skillLevel);
                bundle.putString("skill", bean.skillName);
                ShareSkillActivity.navigate(getActivity(), bundle);
            }
        });

        // Task boxes use the transparent dialog style, and every other type uses the regular one.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                getActivity(), TYPE_TASK.equals(bean.boxType)
                ? R.style.AppAlertDialogStyle_Transparent
                : R.style.AppAlertDialogStyle);
        builder.setView(binding.getRoot());
        // Only skill boxes are built non-cancelable. A tap sets cancelable to false for every
        // type, and a success or an error sets it back to true.
        builder.setCancelable(!TYPE_SKILL.equals(bean.boxType));
        return builder.create();
    }

    /**
     * boxIndex stays 0 until a box is tapped, so a share or confirm before any tap reports 0.
     */
    private int boxIndex;
    private ArrayList<ImageView> boxViews;
    private View.OnClickListener boxClickListener;

    /**
     * Requires at least three rewards, one holding PRIZE_KEY; with none, findRewardIndex returns
     * null and reading .second throws NullPointerException. The prize goes to the tapped box and
     * the other two entries fill the remaining boxes in order. For example, boxIndex 2 with the
     * prize at index 0 puts rewards[0] in box 3, rewards[1] in box 1 and rewards[2] in box 2.
     */
    private void bindRewards(List<Map<String, Object>> rewards) {
        Pair<Map<String, Object>, Integer> primaryRewardWithIndex = findRewardIndex(rewards);
        final Pair<Map<String, Object>, Map<String, Object>> rest =
                pickRewards(rewards, primaryRewardWithIndex.second);

        switch (boxIndex) {
            case 0:
                bindReward(primaryRewardWithIndex.first, true,
                        binding.box1Layout, binding.boxIcon1, binding.boxText1);
                bindReward(rest.first, false,
                        binding.box2Layout, binding.boxIcon2, binding.boxText2);
                bindReward(rest.second, false,
                        binding.box3Layout, binding.boxIcon3, binding.boxText3);
                break;
            case 1:
                bindReward(primaryRewardWithIndex.first, true,
                        binding.box2Layout, binding.boxIcon2, binding.boxText2);
                bindReward(rest.first, false,
                        binding.box1Layout, binding.boxIcon1, binding.boxText1);
                bindReward(rest.second, false,
                        binding.box3Layout, binding.boxIcon3, binding.boxText3);
                break;
            case 2:
                bindReward(primaryRewardWithIndex.first, true,
                        binding.box3Layout, binding.boxIcon3, binding.boxText3);
                bindReward(rest.first, false,
                        binding.box1Layout, binding.boxIcon1, binding.boxText1);
                bindReward(rest.second, false,
                        binding.box2Layout, binding.boxIcon2, binding.boxText2);
                break;
        }
    }

    /**
     * Returns the two entries other than primaryIndex in their list order; primaryIndex 1, for
     * example, gives (rewards[0], rewards[2]). Any other index returns two nulls, which bindReward
     * rejects with a RuntimeException, and lists shorter than three throw
     * IndexOutOfBoundsException.
     */
    private Pair<Map<String, Object>, Map<String, Object>> pickRewards(
            List<Map<String, Object>> rewards, int primaryIndex) {

        Map<String, Object> reward2 = null;
        Map<String, Object> reward3 = null;

        switch (primaryIndex) {
            case 0:
                reward2 = rewards.get(1);
                reward3 = rewards.get(2);
                break;
            case 1:
                reward2 = rewards.get(0);
                reward3 = rewards.get(2);
                break;
            case 2:
                reward2 = rewards.get(0);
                reward3 = rewards.get(1);
                break;
        }

        return new Pair<>(reward2, reward3);
    }

    /**
     * Fills one box from one reward map, chosen by its type: coin, avatar or trial. Any other
     * type, or an empty or null map, throws RuntimeException. Only the main reward writes coins,
     * avatarId or coupon.
     */
    private void bindReward(Map<String, Object> reward, boolean isMainReward, LinearLayout box, ImageView icon,
                            TextView text) {
        // Stops the shake still running on the tapped icon.
        icon.clearAnimation();

        if ((isRewardOfType(reward, COIN_KEY))) {
            // The coin amount sits under rewardValue in the nested data map; for example, data
            // {rewardValue: 50} is shown as "洋葱币x50".
            int value = MapUtils.getInt(
                    GiftKeys.REWARD_VALUE, MapUtils.getMap(DATA_KEY, reward));
            icon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_gift_item_coin));
            text.setText(String.format("洋葱币x%s", value));

            if (isMainReward) {
                coins = value;
            }
        } else if (isRewardOfType(reward, AVATAR_KEY)) {
            Map<String, Object> data = MapUtils.getMap(DATA_KEY, reward);
            // isTreasure only changes which label text is shown.
            boolean isTreasure = "treasure".equals(MapUtils.getString(GiftKeys.TYPE, data));
            String gender = CurrentUser.get().getGender();
            // An empty or null gender falls back to the male image.
            if (TextUtils.isEmpty(gender)) {
                gender = GiftKeys.MALE;
            }
            // female 或是 male
            String icon_url = MapUtils.getString(gender, data);
            // The image URL is read from data under the gender value itself, so data needs a key
            // for each gender. Glide crops the image to a circle and shows the rounded placeholder
            // until it loads.
            Glide.with(getActivity())
                    .load(icon_url)
                    .placeholder(R.drawable.my_avatar_rounded)
                    .centerCrop()
                    .transform(new CircleCropTransformation(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);

            text.setText(isTreasure ? "礼盒头像" : "普通头像");

            if (isMainReward) {
                avatarId = MapUtils.getString(GiftKeys.ID, data);
            }
        } else if (isRewardOfType(reward, TRIAL_KEY)) {
            icon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_gift_item_coupon));
            // Trial rewards always count as one coupon; no amount is read from the map.
            text.setText(String.format("体验券x%s", 1));

            if (isMainReward) {
                coupon = 1;
            }
        } else {
            throw new RuntimeException("未知的 gift type");
        }

        // Boxes that did not get the prize are faded to a quarter opacity.
        if (!isMainReward) {
            box.setAlpha(0.25f);
        }

        // Removes any click listener from the box's container layout.
        box.setOnClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on each resume, so a dialog that resumes again logs enterPresentPop again.
        trackPopShown();
    }

    /**
     * Scans linearly for the first reward that has PRIZE_KEY and returns its map and index, or
     * null when no reward has it. Later entries with the key are ignored.
     */
    private static Pair<Map<String, Object>, Integer> findRewardIndex(List<Map<String, Object>> rewards) {
        Pair<Map<String, Object>, Integer> result = null;
        for (int i = 0; i < rewards.size(); i++) {
            Map<String, Object> reward = rewards.get(i);
            if (MapUtils.hasKey(PRIZE_KEY, reward)) {
                result = new Pair<>(reward, i);
                break;
            }
        }
        return result;
    }

    private static boolean isRewardOfType(Map<String, Object> reward, String type) {
        // Null or empty maps never match any type.
        return reward != null && reward.size() > 0 && type.equals(MapUtils.getString(TYPE_KEY, reward));
    }

    /**
     * Launch parameters, whose relevant fields depend on boxType. Task boxes use taskId plus the
     * task chapter and index; the other types use the skill fields.
     */
    public static class ParamBean implements Parcelable {
        /**
         * Reads the twelve fields in exactly the order writeToParcel writes them, so adding or
         * reordering a field means changing both together.
         */
        protected ParamBean(Parcel in) {
            rewardTier = in.readString();
            boxType = in.readString();
            skillIdText = in.readString();
            amount = in.readInt();
            source = in.readString();
            // enabled travels as a byte, 1 for true and 0 for false.
            enabled = in.readByte() != 0;
            taskId = in.readString();
            skillId = in.readInt();
            skillName = in.readString();
            skillLevel = in.readInt();
            taskChapterId = in.readString();
            taskIndex = in.readString();
        }

        public static final Creator<ParamBean> CREATOR = new Creator<ParamBean>() {
            @Override
            public ParamBean createFromParcel(Parcel in) {
                return new ParamBean(in);
            }

            @Override
            public ParamBean[] newArray(int size) {
                return new ParamBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rewardTier);
            dest.writeString(boxType);
            dest.writeString(skillIdText);
            dest.writeInt(amount);
            dest.writeString(source);
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeString(taskId);
            dest.writeInt(skillId);
            dest.writeString(skillName);
            dest.writeInt(skillLevel);
            dest.writeString(taskChapterId);
            dest.writeString(taskIndex);
        }

        public String rewardTier;
        public String boxType;

        public String skillIdText;
        public int amount;
        public String source;
        /**
         * Defaults to true; when it is false, buildBaseParams reports from as notice whatever the
         * box type.
         */
        public boolean enabled = true;

        // 任务奖励所需
        public String taskId;

        // 技能完成奖励
        public int skillId;
        public String skillName;
        public int skillLevel;

        /**
         * These are reported as "-2" by trackClickBox whenever a constructor does not set them.
         */
        public String taskChapterId = "-2";
        public String taskIndex = "-2";

        /**
         * 构造宝箱奖励的数据
         *
         * @param rewardTier 礼盒级别
         * @param boxType    礼盒类型
         * @param skillId    涉及技能
         * @param amount     涉及数量
         */
        public ParamBean(String rewardTier, String boxType, String skillId, int amount) {
            // Leaves skillId and skillLevel at 0, so the tracking events report 0 for both.
            this.rewardTier = rewardTier;
            this.boxType = boxType;
            this.skillIdText = skillId;
            this.amount = amount;
        }

        /**
         * 构造宝箱奖励的数据
         *
         * @param rewardTier 礼盒级别
         * @param boxType    礼盒类型
         * @param taskId     涉及任务
         */
        public ParamBean(String rewardTier, String boxType, String taskId, String taskChapterId, String taskIndex) {
            this.rewardTier = rewardTier;
            this.boxType = boxType;
            this.taskId = taskId;
            this.taskChapterId = taskChapterId;
            this.taskIndex = taskIndex;
        }

        @Deprecated
        public ParamBean(String rewardTier, String boxType, String taskId) {
            this.rewardTier = rewardTier;
            this.boxType = boxType;
            this.taskId = taskId;
        }

        /**
         * 构造宝箱奖励的数据
         *
         * @param rewardTier 礼盒级别
         * @param boxType    礼盒类型
         * @param skillId    涉及技能
         * @param level      涉及等级
         */
        public ParamBean(String rewardTier, String boxType, int skillId, String skillName, int level, String source) {
            this.rewardTier = rewardTier;
            this.boxType = boxType;
            // skillIdText is the decimal form of skillId; 42, for example, becomes "42", so the
            // request and the tracking events carry the same id.
            this.skillIdText = skillId + "";
            this.source = source;

            this.skillId = skillId;
            this.skillName = skillName;
            this.skillLevel = level;
        }
    }

    /**
     * 打点
     */
    private HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> params = new HashMap<>();
        // from starts as notice and keeps that value when enabled is false or boxType matches no
        // case. An enabled skill box, for example, gives topicFinish.
        String from = "notice";
        if (bean.enabled) {
            switch (bean.boxType) {
                case TYPE_SKILL:
                    from = "topicFinish";
                    break;
                case TYPE_CHAPTER:
                    from = "chapter";
                    break;
                case TYPE_TASK:
                    from = "task";
                    break;
            }
        }

        params.put("from", from);
        return params;
    }

    public void trackPopShown() {
        Analytics.trackEvent("enterPresentPop", "learn", buildBaseParams());
    }

    public void trackClickBox() {
        // Unlike the share and confirm events, the tap event also carries the task chapter and
        // index.
        HashMap<String, Object> params = buildBaseParams();
        params.put("skillId", bean.skillId);
        params.put("skillLevel", bean.skillLevel);
        params.put("boxIndex", boxIndex);
        params.put("coins", coins);
        params.put("avatarId", avatarId);
        params.put("coupon", coupon);
        params.put("taskChapterId", bean.taskChapterId);
        params.put("taskIndex", bean.taskIndex);
        Analytics.trackEvent("clickPPBox", "learn", params);
    }

    public void trackClickShare() {
        HashMap<String, Object> params = buildBaseParams();
        params.put("skillId", bean.skillId);
        params.put("skillLevel", bean.skillLevel);
        params.put("boxIndex", boxIndex);
        params.put("coins", coins);
        params.put("avatarId", avatarId);
        params.put("coupon", coupon);
        Analytics.trackEvent("clickPPShare", "learn", params);
    }

    public void trackConfirm() {
        HashMap<String, Object> params = buildBaseParams();
        params.put("skillId", bean.skillId);
        params.put("skillLevel", bean.skillLevel);
        params.put("boxIndex", boxIndex);
        params.put("coins", coins);
        params.put("avatarId", avatarId);
        params.put("coupon", coupon);
        Analytics.trackEvent("clickTFPPConfirm", "learn", params);
    }

    /**
     * Key names read from the nested reward data maps.
     */
    interface GiftKeys {
        String REWARD = "reward";
        String ID = "_id";
        String FEMALE = "female";
        String MALE = "male";
        String TYPE = "type";
        String TOTAL = "total";
        String REWARD_VALUE = "rewardValue";
    }
}
