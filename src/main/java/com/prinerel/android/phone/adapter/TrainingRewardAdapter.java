/*
 * Shows a two-section reward list in a RecyclerView, built from a JSON-like payload. loadItems
 * flattens the "buff" and "reward" arrays into one list of maps, each tagged with a "c_type" key,
 * and frames them with header and divider rows that it builds itself. getItemViewType maps each
 * c_type to one of three layouts, and onCreateViewHolder inflates that layout through data
 * binding. onBindViewHolder dispatches on the same c_type to the header, row or divider binder.
 * Reward rows with status 1 get a claim button that sends a LadderRewardUpwardRequest, then
 * updates the button and opens a dialog for the reward kind.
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

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DivisionItemBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTrainingRewardHeaderBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTrainingRewardNormalBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.TrainingRewardActivity;
import com.prinerel.android.phone.presentation.dialog.CoinRewardDialog;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.LadderRewardRequest;
import com.prinerel.android.phone.recap.request.LadderRewardUpwardRequest;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder picks a layout from them, so
     * each value needs its own case there.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_DIVISION = 2;

    /**
     * Used to inflate rows and, in the claim flow, cast to TrainingRewardActivity for its fragment
     * manager, so it must be that activity whenever a coins reward is claimed.
     */
    private Context context;
    /**
     * Each entry is a map whose "c_type" decides both its view type and its binder; an unknown
     * c_type throws in getItemViewType and in onBindViewHolder.
     */
    private List<Map<String, Object>> items = new ArrayList<>();

    public TrainingRewardAdapter(Context context) {
        this.context = context;
    }

    // Builds the flat list: buff header, buffs, divider, reward header, rewards, divider
    public void loadItems(JsonPath json) {
        // Clearing first makes repeated calls replace the list instead of appending to it; nothing
        // in this method notifies the RecyclerView of the change.
        items.clear();

        final Map<String, Object> buffHeader = Maps.newHashMap();
        buffHeader.put("c_type", "buffHeader");
        buffHeader.put("c_title", "天梯特权");
        buffHeader.put("c_desc", "达到对应段位可以获得洋葱币加成特权。特权不叠加，仅取最高段位特权。适用于完成知识点、完成天梯测试、完成课程包获得洋葱币的情况。");
        items.add(buffHeader);

        // Each buff map from the payload is tagged in place with c_type "buff", and bindReward
        // later reads its "type", "status" and "coinBuff" keys. An empty array leaves the header
        // directly followed by the divider.
        final List<Map<String, Object>> buffList = json.get("buff").asList();
        for (Map<String, Object> buff : buffList) {
            buff.put("c_type", "buff");
            items.add(buff);
        }

        // c_line true keeps the divider layout's own background as a visible line; the trailing
        // divider after the rewards sets it to false so that bindDivision clears it.
        final Map<String, Object> buffDivision = Maps.newHashMap();
        buffDivision.put("c_type", "division");
        buffDivision.put("c_line", true);
        items.add(buffDivision);

        final Map<String, Object> rewardHeader = Maps.newHashMap();
        rewardHeader.put("c_type", "rewardHeader");
        rewardHeader.put("c_title", "天梯奖励");
        rewardHeader.put("c_desc", "首次达到段位可以获得丰厚奖励。试炼场奖励的专属套装为S级稀有服装，拥有的S级服装累计到一定数量还会有相应套装奖励哦，搜集S级服装套装中的任意2件送饰品，3件送背景，4件送头像框。");
        items.add(rewardHeader);

        // Reward maps need "type", "status" and "userRewardId", plus an "onceReward" object whose
        // "type" decides whether "count" or "name" is read.
        final List<Map<String, Object>> rewardList = json.get("reward").asList();
        for (Map<String, Object> reward : rewardList) {
            reward.put("c_type", "reward");
            items.add(reward);
        }

        final Map<String, Object> rewardDivision = Maps.newHashMap();
        rewardDivision.put("c_type", "division");
        rewardDivision.put("c_line", false);
        items.add(rewardDivision);
    }

    /**
     * The layout is inflated with data binding, so the binding class matches the layout; this is
     * what lets onBindViewHolder cast holder.binding to the header, normal or division binding.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        switch (viewType) {
            case TYPE_HEADER:
                layoutId = R.layout.recycler_item_training_reward_header;
                break;
            case TYPE_NORMAL:
                layoutId = R.layout.recycler_item_training_reward_normal;
                break;
            case TYPE_DIVISION:
                layoutId = R.layout.recycler_item_training_reward_division;
                break;
            default:
                // Reached only if getItemViewType returns a code other than the three constants.
                throw new IllegalStateException("list view type not found:" + viewType);
        }
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), layoutId, parent, false);
        return new RewardViewHolder(binding, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final RewardViewHolder holder = (RewardViewHolder) vh;
        // Reads c_type again from the item map instead of using the holder's view type; both
        // methods map the same c_type to a layout, so the cast below matches what
        // onCreateViewHolder inflated.
        final JsonPath json = JsonPath.of(items.get(position));
        final String cType = json.get("c_type").asString();
        switch (cType) {
            case "buffHeader":
            case "rewardHeader":
                bindHeader((RecyclerItemTrainingRewardHeaderBinding) holder.binding, json, cType);
                break;
            case "buff":
            case "reward":
                bindReward((RecyclerItemTrainingRewardNormalBinding) holder.binding, json, cType);
                break;
            case "division":
                bindDivision((DivisionItemBinding) holder.binding, json, cType);
                break;
            default:
                throw new IllegalStateException("not found c_type:" + cType);
        }
    }

    private void bindHeader(RecyclerItemTrainingRewardHeaderBinding binding, JsonPath json, String cType) {
        binding.title.setText(json.get("c_title").asString());
        binding.desc.setText(json.get("c_desc").asString());
    }

    /**
     * Fills a row layout shared by buffs and rewards: the icon and title come from the tier "type"
     * through LadderRewardRequest, then the detail text and the button depend on cType and
     * "status". Buffs accept status 0 (button hidden but still taking space) or 2 (disabled
     * label). Rewards accept 0, 1 and 2, and only status 1 makes the button clickable. Any other
     * status or reward type throws IllegalStateException.
     */
    private void bindReward(final RecyclerItemTrainingRewardNormalBinding binding, final JsonPath item, String cType) {
        final String type = item.get("type").asString();
        final int status = item.get("status").asInt();
        binding.icon.setImageDrawable(ResourceHelper.getDrawable(LadderRewardRequest.getTierIconRes(type)));
        binding.title.setText(LadderRewardRequest.getTierDescription(type));
        if (TextUtils.equals("buff", cType)) {
            binding.coinIcon.setVisibility(View.GONE);
            // For example, coinBuff 10 gives a detail text ending in "10%"; the doubled %% in the
            // format string produces a literal percent sign.
            binding.detail.setText(String.format("洋葱币获得增加%s%%", item.get("coinBuff").asInt()));
            switch (status) {
                case 0:
                    binding.button.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    binding.button.setVisibility(View.VISIBLE);
                    binding.button.setText("已获得");
                    binding.button.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                    binding.button.setBackground(null);
                    binding.button.setEnabled(false);
                    break;
                default:
                    throw new IllegalStateException("not found status:" + status);
            }

        } else if (TextUtils.equals("reward", cType)) {
            // onceReward.type picks the detail: "coins" shows the coin icon and the count, while
            // "clothes" and "frame" hide the icon and show the reward name.
            final String rewardType = item.get("onceReward", "type").asString();
            switch (rewardType) {
                case "coins":
                    binding.coinIcon.setVisibility(View.VISIBLE);
                    binding.coinIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_ladder_reward_coin));
                    binding.detail.setText(String.format("洋葱币+%s", item.get("onceReward", "count").asInt()));
                    break;
                case "clothes":
                case "frame":
                    binding.coinIcon.setVisibility(View.GONE);
                    binding.detail.setText(item.get("onceReward", "name").asString());
                    break;
                default:
                    throw new IllegalStateException("nof found reward type:" + rewardType);
            }
            switch (status) {
                // Status 0 shows the button in the yellow style but disabled, so the reward is
                // visible but cannot be claimed yet.
                case 0:
                    binding.button.setVisibility(View.VISIBLE);
                    binding.button.setBackground(ResourceHelper.getDrawable(R.drawable.sl_round_rect_ylw));
                    binding.button.setEnabled(false);
                    binding.button.setText("领取奖励");
                    binding.button.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                    break;
                case 1:
                    binding.button.setVisibility(View.VISIBLE);
                    binding.button.setBackground(ResourceHelper.getDrawable(R.drawable.sl_round_rect_ylw));
                    binding.button.setEnabled(true);
                    binding.button.setText("领取奖励");
                    binding.button.setTextColor(ResourceHelper.getColor(R.color.white));
                    // A tap logs an analytics event with userRewardId and then posts the claim;
                    // the SafeObserver callbacks move the button through claiming, then claimed or
                    // back to claimable.
                    binding.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportClaimClick(item.get("userRewardId").asInt());
                            new LadderRewardUpwardRequest(item.get("userRewardId").asInt()).load().subscribe(new SafeObserver() {
                                @Override
                                protected void onStart() {
                                    super.onStart();
                                    binding.button.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                                    binding.button.setEnabled(false);
                                    binding.button.setText("领取中...");
                                }

                                @Override
                                public void onNext(Object o) {
                                    // The response is treated as a map; handleResult reads its
                                    // "success" flag and, on failure, its "message".
                                    handleResult((Map<String, Object>) o);
                                }

                                // On success the button stays disabled from onStart but shows the
                                // claimed label with no background. Coins open a CoinRewardDialog
                                // with the reward count, clothes open the item dialog filled from
                                // onceReward fields, and frame only changes the button. On failure
                                // the server message is toasted and the button keeps its disabled
                                // in-progress state.
                                public void handleResult(Map<String, Object> map) {
                                    super.onNext(map);
                                    final JsonPath result = JsonPath.of(map);
                                    final boolean success = result.get("success").asBoolean();
                                    if (success) {
                                        binding.button.setText("已领取");
                                        binding.button.setBackground(null);
                                        switch (rewardType) {
                                            case "coins":
                                                final CoinRewardDialog coinRewardDialog = CoinRewardDialog.newInstance(0, item.get("onceReward", "count").asInt(), 0);
                                                // context must be a TrainingRewardActivity here; any
                                                // other Context throws ClassCastException at this
                                                // cast.
                                                coinRewardDialog.show(((TrainingRewardActivity) context).getSupportFragmentManager(), null);
                                                break;
                                            case "clothes":
                                                final String displayId = item.get("onceReward", "displayId").asString();
                                                final String level = item.get("onceReward", "level").asString();
                                                final String name = item.get("onceReward", "name").asString();
                                                final String description = item.get("onceReward", "description").asString();
                                                final String imgUrl = item.get("onceReward", "imgUrl").asString();
                                                final String part = item.get("onceReward", "part").asString();
                                                // Maps onceReward fields to the key names passed to
                                                // DialogHelper: displayId goes under "id" and imgUrl
                                                // under "thumbnail", "page" names this screen, and
                                                // "bufferType" is left empty.
                                                final HashMap<String, String> data = new HashMap<>();
                                                data.put("id", displayId);
                                                data.put("page", "training_reward");
                                                data.put("bufferType", "");
                                                data.put("level", level);
                                                data.put("name", name);
                                                data.put("description", description);
                                                data.put("thumbnail", imgUrl);
                                                data.put("part", part);
                                                DialogHelper.showTreasuredBookTakeOutSingleDialog(context, data, null);
                                                break;
                                            case "frame":
                                                break;
                                            default:
                                                throw new IllegalStateException("nof found reward type:" + rewardType);
                                        }
                                    } else {
                                        Toaster.show(result.get("message").asString());
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // Restores the claimable look from before onStart, so the user
                                    // can retry after a failed request.
                                    super.onError(t);
                                    binding.button.setTextColor(ResourceHelper.getColor(R.color.white));
                                    binding.button.setEnabled(true);
                                    binding.button.setText("领取奖励");
                                }
                            });
                        }
                    });
                    break;
                // Status 2 means already claimed and shows as a disabled label with no background.
                case 2:
                    binding.button.setVisibility(View.VISIBLE);
                    binding.button.setText("已领取");
                    binding.button.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                    binding.button.setBackground(null);
                    binding.button.setEnabled(false);
                    break;
                default:
                    throw new IllegalStateException("not found status:" + status);
            }

        } else {
            throw new IllegalStateException("not found c_type:" + cType);
        }
    }

    /**
     * Only clears the background when c_line is false; a true value keeps the layout's own
     * background, which forms the line below the buff section.
     */
    private void bindDivision(DivisionItemBinding binding, JsonPath json, String cType) {
        final boolean isLine = json.get("c_line").asBoolean();
        if (!isLine) {
            binding.getRoot().setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before loadItems has added anything.
        return this.items != null && this.items.size() != 0 ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads c_type from the same map as onBindViewHolder, so the layout and the binder agree.
        // Buffs and rewards share TYPE_NORMAL, and both headers share TYPE_HEADER.
        final String cType = JsonPath.of(items.get(position)).get("c_type").asString();
        switch (cType) {
            case "buffHeader":
            case "rewardHeader":
                return TYPE_HEADER;
            case "buff":
            case "reward":
                return TYPE_NORMAL;
            case "division":
                return TYPE_DIVISION;
            default:
                throw new IllegalStateException("not found c_type:" + cType);
        }
    }

    /**
     * Holds the generic binding, which the adapter casts to the concrete binding class chosen by
     * the view type.
     */
    class RewardViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;
        public int viewType;

        public RewardViewHolder(ViewDataBinding binding, int viewType) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewType = viewType;
        }
    }

    /**
     * Sends the claim tap to analytics, with the userRewardId as a string under "goodId".
     */
    private void reportClaimClick(int goodId) {
        final HashMap<String, Object> map = Maps.newHashMap();
        map.put("goodId", "" + goodId);
        Analytics.trackEvent("clickLTHGGet", "athletics", map);
    }
}
