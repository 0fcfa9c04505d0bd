/*
 * Drives the tutor home RecyclerView from a list of Items, where each ItemType ordinal serves as
 * both the view type and the index into layoutIds. Each binder takes its content from the
 * fragment's getTutorState() rather than from the item. A section collapses to zero height and
 * GONE when there is no state or its own condition fails. The header binder computes two progress
 * bars and picks a reward packet to show. The plan binder keeps one TutorPagerAdapter of weekly
 * pages across binds. Click handlers call back into the fragment and log analytics events.
 */
package com.prinerel.android.phone.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemTutorFooterBinding;
import com.prinerel.android.phone.databinding.ItemTutorHeaderBinding;
import com.prinerel.android.phone.databinding.ItemTutorPlanBinding;
import com.prinerel.android.phone.databinding.ItemTutorReportBinding;
import com.prinerel.android.phone.databinding.ItemTutorSummaryBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.SetTutorChapterActivity;
import com.prinerel.android.phone.presentation.activity.TutorialDetailActivity;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.ViewUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 陪练home适配器
 */
public class TutorHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by ItemType ordinal in createBindingHolder, so entries must stay in the enum's
     * order; a mismatch inflates the wrong layout and the binding cast in bindHolder throws.
     */
    private final int[] layoutIds = new int[]{
        R.layout.item_tutor_header,
        R.layout.item_tutor_plan,
        R.layout.item_tutor_summary,
        R.layout.item_tutor_report,
        R.layout.item_tutor_footer
    };

    /**
     * Each constant's ordinal is the RecyclerView view type, so reordering or inserting constants
     * changes which layout and binder a row gets.
     */
    public enum ItemType {
        Header,
        Plan,
        Summary,
        Report,
        Footer
    }

    /**
     * One list row: type selects the layout and binder, and data is handed to that binder.
     */
    public static class Item {
        public ItemType type;
        public Object data;
    }

    /**
     * Holds the generic binding; bindHolder casts it to the concrete binding class that matches
     * the holder's view type.
     */
    public class BindingHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    private FragmentTutorHome tutorHome;
    private List<Item> items;
    /**
     * Kept across binds so that rebinding the same chapter only refills the existing pages instead
     * of rebuilding them.
     */
    private TutorPagerAdapter pagerAdapter;
    /**
     * Chapter id the current pagerAdapter was built for; bindPlan compares it with
     * state.selectedTutorialId.
     */
    private String lastChapterId;
    /**
     * A single shared instance, so that bindPlan's remove-then-add never stacks duplicate
     * listeners on a reused pager; it reports the page as 1-based, e.g. selecting the second week
     * sends index 2.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            Map<String, Object> params = new HashMap<>();
            params.put("index", position + 1);
            Analytics.trackEvent("clickCoachWeek", "coach", params);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

    };

    /**
     * The items list is held by reference, so callers that change it must notify this adapter.
     */
    public TutorHomeAdapter(FragmentTutorHome tutorHome, List<Item> items) {
        this.tutorHome = tutorHome;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BindingHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // This ordinal feeds both layoutIds in createBindingHolder and ItemType.values() in
        // bindHolder.
        return items.get(position).type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BindingHolder createBindingHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutIds[viewType], parent, false);
        BindingHolder holder = new BindingHolder(binding);

        return holder;
    }

    public void bindHolder(BindingHolder holder, int position) {
        try {
            // Turns the view type back into the enum through the same ordinal mapping used to
            // inflate the holder.
            ItemType type = ItemType.values()[getItemViewType(position)];

            switch (type) {

                case Header:
                    bindHeader((ItemTutorHeaderBinding) holder.binding, items.get(position).data);
                    break;

                case Plan:
                    bindPlan((ItemTutorPlanBinding) holder.binding, items.get(position).data);
                    break;

                case Summary:
                    bindSummary((ItemTutorSummaryBinding) holder.binding, items.get(position).data);
                    break;

                case Report:
                    bindReport((ItemTutorReportBinding) holder.binding, items.get(position).data);
                    break;

                case Footer:
                    bindFooter((ItemTutorFooterBinding) holder.binding, items.get(position).data);
                    break;

                default:
                    Logger.warn("unhandled case");
                    break;
            }
        } catch (Exception e) {
            // Any exception from a binder (a bad cast or a missing state field) is logged, and the
            // row stays as far as it got instead of crashing the list.
            Logger.error(e);
        }
    }

    /**
     * Fills the header from the fragment state: semester, purchase and chapter controls, the two
     * progress bars, the open/finish buttons and the reward packet, then schedules the user guide.
     */
    private void bindHeader(final ItemTutorHeaderBinding binding, final Object data) {

        FragmentTutorHome.TutorHomeState state = tutorHome.getTutorState();

        // 恢复layout
        boolean hidden = state == null;
        // Height is set explicitly in both directions because holders are recycled, and a row
        // hidden earlier must get WRAP_CONTENT back.
        ViewUtils.setHeight(binding.getRoot(), hidden ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.getRoot().setVisibility(hidden ? View.GONE : View.VISIBLE);

        if (hidden) return;

        // semester
        binding.semesterText.setText(tutorHome.getSemesterLabel());
        // Only VIP users see the semester switcher.
        binding.semesterText.setVisibility(tutorHome.isVipUser() ? View.VISIBLE : View.GONE);
        binding.semesterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("clickCoachPublisherSemester", "coach");
                tutorHome.switchPublisherSemester();
            }
        });

        // Label depends on VIP status, and the click event records which label was shown.
        binding.purchaseButton.setText(tutorHome.isVipUser() ? R.string.tutor_home_action_purchase_vip : R.string.tutor_home_action_purchase_nvip);
        binding.purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentNavigator.openVipService(tutorHome.getActivity());

                Map<String, Object> params = new HashMap<>();
                params.put("button", tutorHome.isVipUser() ? "myCoach" : "buyCoach");
                Analytics.trackEvent("clickCoachCoachButton", "coach", params);
            }
        });

        // 陪练名
        binding.chapterText.setText(state.selectedTutorialName);
        // Only VIP users can tap the chapter; a drawable id of 0 removes the switch arrow for
        // everyone else.
        binding.chapterText.setEnabled(tutorHome.isVipUser());
        binding.chapterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, tutorHome.isVipUser() ? R.drawable.home_chapter_switch : 0, 0);

        binding.chapterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("clickCoachChangeChapter", "coach");
                tutorHome.showChapterSelector();
            }
        });

        binding.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorHome.openIntroVideo();
                Analytics.trackEvent("clickCoachVideo", "coach");
            }
        });

        // 进度
        int finished = Math.min(state.targetTopics, state.completedTopics);
        // Completed topics fill the target first and any overflow goes to the deficit, each capped
        // at its size: target 10, deficit 4, completed 12 gives 10 and min(4, 2) = 2; completed 6
        // gives 6 and 0.
        int deficitFinished = Math.min(state.topicDeficit, state.completedTopics - finished);
        binding.chapterText.setText(state.selectedTutorialName);
        binding.targetProgress.setMax(state.targetTopics);
        binding.targetProgress.setProgress(finished);
        binding.targetProgressText.setText(finished + "/" + state.targetTopics);
        binding.deficitProgress.setMax(state.topicDeficit);
        binding.deficitProgress.setProgress(deficitFinished);
        binding.deficitProgressText.setText(deficitFinished + "/" + state.topicDeficit);
        // Bar widths are proportional to each share of topicCount, with + 0.0f forcing float
        // division: target 10, deficit 4, topicCount 20 gives weights 0.5 and 0.2.
        ViewUtils.setLayoutWeight(binding.targetProgress, state.targetTopics / (state.topicCount + 0.0f));
        ViewUtils.setLayoutWeight(binding.deficitProgress, state.topicDeficit / (state.topicCount + 0.0f));

        // finish
        boolean visible = tutorHome.isVipUser() && state.finished && state.allFinished;
        binding.openButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pair's first element goes out as the publisher id and its second as the
                // semester id.
                Pair semester = FragmentTutorHome.getLastPublisherSemester();
                Intent intent = new Intent(tutorHome.getActivity(), SetTutorChapterActivity.class);
                intent.putExtra(SetTutorChapterActivity.EXTRA_PUBLISHER_ID, (Serializable) semester.first);
                intent.putExtra(SetTutorChapterActivity.EXTRA_SEMESTER_ID, (Serializable) semester.second);
                tutorHome.startActivity(intent);

                Map<String, Object> params = new HashMap<>();
                params.put("chapterId", state.selectedTutorialId);
                params.put("button", "open");
                Analytics.trackEvent("clickCoachFinishCoach", "coach", params);
            }
        });

        // finish
        visible = (state.completedTopics >= state.targetTopics) && !state.finished;
        binding.finishButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorHome.openReportDetail();

                Map<String, Object> params = new HashMap<>();
                params.put("chapterId", state.selectedTutorialId);
                params.put("button", "finish");
                Analytics.trackEvent("clickCoachFinishCoach", "coach", params);
            }
        });

        // packets
        binding.rewardActionButton.setText(R.string.tutor_action_start_state_view);
        binding.rewardActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuses to open the reward list while the fragment needs a refresh, and shows a
                // retry toast instead.
                if (tutorHome.isNeedsRefresh()) {
                    Toaster.showStringRes(R.string.common_toast_retry);
                    return;
                }
                Analytics.trackEvent("clickCoachAward", "coach");
                try {
                    tutorHome.showRewardListDialog();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });

        // String.matches tests the whole string. The last opened or used reward wins; otherwise
        // the first closed one. Any other state is skipped. For [closed, opened, closed, used] it
        // picks index 0, then 1, skips 2 and ends on 3. finishedTopics holds the chosen index.
        FragmentTutorHome.RewardItem sortedReward = null;
        int finishedTopics = 0;
        for (int reward_i = 0; reward_i < state.rewards.size(); reward_i++) {
            FragmentTutorHome.RewardItem item = state.rewards.get(reward_i);
            if (item.rewardState.matches("opened|used")) {
                sortedReward = item;
                finishedTopics = reward_i;
            } else if (item.rewardState.matches("closed") && sortedReward == null) {
                sortedReward = item;
                finishedTopics = reward_i;
            }
        }

        if (sortedReward == null) {
            // With no opened, used or closed reward, the icon follows the type of the last reward
            // in the list.
            boolean isQqPacket = state.rewards.get(state.rewards.size() - 1).rewardType.equals("qq_coin");
            binding.packetImage.setImageResource(isQqPacket ? R.drawable.vip_week_task_qqcoin_red_packet : R.drawable.vip_week_task_coin_red_packet);
            binding.packetStateText.setText(R.string.tutor_packet_home_state_b);
        } else {
            boolean isQqPacket = sortedReward.rewardType.equals("qq_coin");
            // Zero or negative remainingDays counts as expired for both the icon and the button
            // label.
            boolean expired = state.remainingDays <= 0;
            boolean closed = sortedReward.rewardState.matches("closed");
            binding.packetImage.setImageResource(TutorPacketAdapter.getPacketIconRes(isQqPacket, expired, closed));

            String packet = tutorHome.getString(isQqPacket ? R.string.tutor_packet_type_qq_coin : R.string.tutor_packet_type_coin);
            // The count argument is 3 × (index + 1): index 0 gives 3 and index 3 gives 12.
            binding.packetStateText.setText(tutorHome.getString(R.string.tutor_packet_home_state_a, packet, 3 * (finishedTopics + 1)));

            // used shows the receive label and opened the draw label; a closed reward shows the
            // expired label when remainingDays ≤ 0, otherwise the view label.
            if (sortedReward.rewardState.equals("used")) {
                binding.rewardActionButton.setText(R.string.tutor_action_start_state_receive);
            } else if (sortedReward.rewardState.equals("opened")) {
                binding.rewardActionButton.setText(R.string.tutor_action_start_state_draw);
            } else if (sortedReward.rewardState.equals("received")) {
                binding.rewardActionButton.setText(R.string.tutor_action_start_state_view);
            } else {
                binding.rewardActionButton.setText(expired ? R.string.tutor_action_start_state_expired : R.string.tutor_action_start_state_view);
            }
        }

        // Posted to the view's message queue, so showUserGuide runs after this bind has returned
        // rather than during it.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                tutorHome.showUserGuide();
            }
        });
    }

    /**
     * Shown only while a state exists and the tutorial is not finished, the reverse of the summary
     * section.
     */
    private void bindPlan(ItemTutorPlanBinding binding, Object data) {

        FragmentTutorHome.TutorHomeState state = tutorHome.getTutorState();

        // 恢复layout
        boolean visible = state != null && !state.finished;
        ViewUtils.setHeight(binding.getRoot(), visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);

        if (!visible) return;

        // simple or difficult
        boolean isSimple = state.target.equals("simple");
        // Any target other than "simple" gets the high-score label and the difficult icon.
        binding.planTypeText.setText(isSimple ? "巩固提高" : "冲刺高分");
        Drawable drawable = ResourceHelper.getDrawable(isSimple ? R.drawable.ic_tutor_plan_simple : R.drawable.ic_tutor_plan_difficult);
        // setCompoundDrawables draws nothing without bounds, so they are set here to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.planTypeText.setCompoundDrawables(drawable, null, null, null);

        // 查看全部知识点
        binding.allTopicsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("clickCoachAllKernel", "coach");
                TutorialDetailActivity.intentTo(tutorHome.getContext(), state.selectedTutorialId, state.selectedTutorialName, state.tutorialId, 1);
            }
        });

        // view pager
        binding.weekPager.removeOnPageChangeListener(pageChangeListener);
        binding.weekPager.addOnPageChangeListener(pageChangeListener);

        // The pager adapter is a field shared across binds. It is rebuilt, and the tabs re-linked,
        // on first bind, when the selected chapter changes, or for a pager that does not yet hold
        // it, since its page views can sit in one pager only.
        if (pagerAdapter == null || !state.selectedTutorialId.equals(lastChapterId)
                || binding.weekPager.getAdapter() != pagerAdapter) {
            lastChapterId = state.selectedTutorialId;
            pagerAdapter = new TutorPagerAdapter(tutorHome.getContext(),
                    state.weeks, state.topics, state.topicProgresses);
            binding.weekPager.setAdapter(pagerAdapter);
            binding.weekTabs.setupWithViewPager(binding.weekPager);
        } else {
            // Same chapter and same pager: the existing pages are refilled in place, and
            // notifyDataSetChanged refreshes the page count and titles.
            pagerAdapter.populate(
                    state.weeks, state.topics, state.topicProgresses);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shown only once the tutorial is finished and a state exists.
     */
    private void bindSummary(ItemTutorSummaryBinding binding, Object data) {
        FragmentTutorHome.TutorHomeState state = tutorHome.getTutorState();

        // 恢复layout
        boolean visible = state != null && state.finished;
        ViewUtils.setHeight(binding.getRoot(), visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);

        if (!visible) return;

        // Colours the highlight substring of the summary text with the blue colour resource.
        Spannable span = AppUtils.spanWithColorResource(tutorHome.getString(R.string.vip_tutor_summary_text),
                R.color.yc_blue5, new String[]{tutorHome.getString(R.string.vip_tutor_summary_text_highlight)});
        binding.summaryText.setText(span);

        // 查看全部总结
        binding.summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorHome.openTutorialDetail(0);
                Analytics.trackEvent("clickCoachAllKernel", "coach");
            }
        });
    }

    private void bindReport(ItemTutorReportBinding binding, Object data) {

        // Needs a state and at least one report.
        boolean visible = tutorHome.getTutorState() != null && tutorHome.getReportSize() > 0;
        ViewUtils.setHeight(binding.getRoot(), visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);

        if (!visible) return;

        // Colours the highlight substring of the report text with the same blue resource as the
        // summary.
        Spannable span = AppUtils.spanWithColorResource(tutorHome.getString(R.string.vip_tutor_report_text),
                R.color.yc_blue5, new String[]{tutorHome.getString(R.string.vip_tutor_report_text_highlight)});
        binding.reportText.setText(span);

        // 查看全部陪练报告
        binding.reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorHome.openReportHistory();
            }
        });
    }

    private void bindFooter(ItemTutorFooterBinding binding, Object data) {

        boolean vipUser = tutorHome.isVipUser();
        // Only the height changes: VIP users get 0 and others WRAP_CONTENT, while visibility is
        // left as it is.
        ViewUtils.setHeight(binding.getRoot(), vipUser ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
