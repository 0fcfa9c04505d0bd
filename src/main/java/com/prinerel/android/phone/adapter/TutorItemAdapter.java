/*
 * Feeds a RecyclerView from a list of TutorItem rows, each tagged with a Type that picks both the
 * inflated layout and the bind routine. getItemViewType returns the type's ordinal,
 * onCreateViewHolder inflates layoutIds at that index into a data-binding holder, and bindItem
 * maps the ordinal back to a Type and casts the binding to the matching class. The bind routines
 * ignore the row's data object and instead read the shared TutorData, VIP status and request state
 * from the owning fragment, collapsing rows whose state does not apply. Click handlers call back
 * into the fragment or open pages, and most also record an analytics event under the "coach"
 * category.
 */
package com.prinerel.android.phone.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.viewholder.TutorFooterBinding;
import com.prinerel.android.phone.viewholder.TutorHeaderBinding;
import com.prinerel.android.phone.viewholder.TutorPlanBinding;
import com.prinerel.android.phone.viewholder.TutorReportBinding;
import com.prinerel.android.phone.viewholder.TutorSummaryBinding;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.util.NavigationUtils;
import com.prinerel.android.phone.util.ViewUtil;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.PageRouter;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.SetTutorChapterActivity;
import com.prinerel.android.phone.presentation.activity.TutorialDetailActivity;
import com.prinerel.android.phone.presentation.fragment.TutorFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorItemAdapter extends RecyclerView.Adapter {

    /**
     * Declaration order matters: ordinals serve as view types and as indexes into layoutIds, so
     * adding, removing or reordering a constant needs the same change there.
     */
    public static enum Type {
        Header,
        Plan,
        Summary,
        Report,
        Footer
    }

    /**
     * One list row; data is handed to each bind routine, but the routines shown take their state
     * from the fragment instead.
     */
    public static class TutorItem {
        public Type type;
        public Object data;
    }

    /**
     * Held by reference, not copied; whoever changes the list must notify the adapter afterwards.
     */
    private List<TutorItem> items;

    private TutorFragment fragment;

    /**
     * Indexed by Type ordinal, Header 0 through Footer 4, so view type 2 inflates the summary
     * layout.
     */
    private final int layoutIds[] = new int[] {
        R.layout.item_tutor_header,
        R.layout.item_tutor_plan,
        R.layout.item_tutor_summary,
        R.layout.item_tutor_report,
        R.layout.item_tutor_footer
    };

    public TutorItemAdapter(TutorFragment f, List<TutorItem> i) {
        fragment = f;
        items = i;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal keeps every view type within 0..4, which is exactly the valid index range of
        // layoutIds.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a TutorViewHolder.
        bindItem((TutorViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateBinding(viewGroup, i);
    }

    public class TutorViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept as the generic binding type; bindItem casts it to the concrete class for the row's
         * Type.
         */
        public ViewDataBinding binding;

        public TutorViewHolder(ViewDataBinding b) {
            super(b.getRoot());
            binding = b;
        }

    }

    public TutorViewHolder inflateBinding(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself; a view type
        // outside 0..4 would throw ArrayIndexOutOfBoundsException here.
        ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), layoutIds[i], viewGroup, false);
        TutorViewHolder viewHolder = new TutorViewHolder(b);
        return viewHolder;
    }

    public void bindItem(TutorViewHolder viewHolder, int position) {
        try {
            // Turns the view type back into a Type, so a holder inflated for one type is only ever
            // bound with that type's binding class.
            Type t = Type.values()[getItemViewType(position)];
            switch (t) {
                case Header:
                    bindHeader((TutorHeaderBinding) viewHolder.binding, items.get(position).data);
                    break;

                case Plan:
                    bindPlan((TutorPlanBinding) viewHolder.binding, items.get(position).data);
                    break;

                case Summary:
                    bindSummary((TutorSummaryBinding) viewHolder.binding, items.get(position).data);
                    break;

                case Report:
                    bindReport((TutorReportBinding) viewHolder.binding, items.get(position).data);
                    break;

                case Footer:
                    bindFooter((TutorFooterBinding) viewHolder.binding, items.get(position).data);
                    break;

                default:
                    Logger.warn("unhandled case");
                    break;
            }
        } catch (Exception ex) {
            // Any exception from a bind routine, such as a bad cast or missing data, is logged and
            // swallowed, leaving the row as far as binding got before the failure.
            Logger.error(ex);
        }
    }

    private void bindHeader(final TutorHeaderBinding binding, Object data) {
        final TutorFragment.TutorData tutor = fragment.getTutorData();
        // The header needs both a chapter name and plan weeks; either being null hides it.
        final boolean invisible = tutor.chapterName == null || tutor.planWeeks == null;
        // Height and visibility are both set so a recycled hidden row takes no space and a shown
        // one gets its natural height back.
        ViewUtil.setHeight(binding.getRoot(), invisible ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.getRoot().setVisibility(invisible ? View.GONE : View.VISIBLE);
        if (invisible) {
            return;
        }

        binding.chapterName.setText(tutor.chapterName);
        binding.completedBadge.setVisibility(tutor.completed ? View.VISIBLE : View.GONE);
        binding.purchaseButton.setText(fragment.isVip() ?  R.string.tutor_home_action_purchase_vip : R.string.tutor_home_action_purchase_nvip);
        binding.purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.openCoachPage(fragment.getActivity());
                Map<String, Object> props = new HashMap<String, Object>();
                // The button value is computed at click time, so it reflects VIP status when
                // tapped rather than when bound.
                props.put("button", fragment.isVip() ? "myCoach" : "buyCoach");
                Analytics.trackEvent("clickCoachCoachButton", "coach", props);
            }
        });

        // Only VIP users can tap the chapter name to switch chapters; others get neither the click
        // nor the switch icon.
        binding.chapterName.setEnabled(fragment.isVip());
        binding.chapterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, fragment.isVip() ? R.drawable.home_chapter_switch : 0, 0);
        binding.chapterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("clickCoachChangeChapter", "coach");

                fragment.switchChapter();
            }
        });

        binding.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.playVideo();
                Analytics.trackEvent("clickCoachVideo", "coach");
            }
        });

        // Finished items fill the basic bar first and spill over into the advanced bar. For
        // basicCount 10, advancedCount 5 and finishedCount 12, c0 is 10 and c1 is min(5, 2) = 2,
        // showing 10/10 and 2/5.
        int c0 = Math.min(tutor.basicCount, tutor.finishedCount);
        int c1 = Math.min(tutor.advancedCount, tutor.finishedCount - c0);
        binding.chapterName.setText(tutor.chapterName);
        binding.basicProgress.setMax(tutor.basicCount);
        binding.basicProgress.setProgress(c0);
        binding.basicProgressText.setText(c0 + "/" + tutor.basicCount);
        binding.advancedProgress.setMax(tutor.advancedCount);
        binding.advancedProgress.setProgress(c1);
        binding.advancedProgressText.setText(c1 + "/" + tutor.advancedCount);
        // Bar widths follow each section's share of totalCount; adding 0f forces float division,
        // so 10 of 15 gives a weight of about 0.667.
        ViewUtil.setWeight(binding.basicProgress, tutor.basicCount / (tutor.totalCount + 0f));
        ViewUtil.setWeight(binding.advancedProgress, tutor.advancedCount / (tutor.totalCount + 0f));

        // The reopen button needs VIP status, a completed chapter and the reopenable flag all at
        // once.
        boolean canOpen = fragment.isVip();
        canOpen = canOpen && tutor.completed;
        canOpen = canOpen && tutor.reopenable;
        binding.openButton.setVisibility(canOpen ? View.VISIBLE : View.GONE);
        binding.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fragment.getActivity(), SetTutorChapterActivity.class);
                fragment.startActivity(intent);

                Map<String, Object> props = new HashMap<String, Object>();
                props.put("chapterId", tutor.chapterId);
                props.put("button", "open");
                Analytics.trackEvent("clickCoachFinishCoach", "coach", props);
            }
        });

        // Finishing is offered once finished items reach the basic count, for example 10 of 10,
        // and only while the chapter is not yet completed.
        boolean forComplete = tutor.finishedCount >= tutor.basicCount;
        boolean completed = tutor.completed;
        binding.finishButton.setVisibility(forComplete && !completed ? View.VISIBLE : View.GONE);
        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.finishTutor();

                Map<String, Object> props = new HashMap<String, Object>();
                props.put("chapterId", tutor.chapterId);
                props.put("button", "finish");
                Analytics.trackEvent("clickCoachFinishCoach", "coach", props);
            }
        });

        // Set to the default label first so a recycled header never keeps the previous packet's
        // label.
        binding.awardButton.setText(R.string.tutor_action_start_state_view);

        // Focus the last opened or used packet, otherwise the first closed one.
        int packetIndexFocused = 0;
        TutorFragment.TutorPacket packetFocused = null;
        // matches tests the whole state string as a regex. Because a later opened or used packet
        // overrides an earlier closed one, states [closed, opened] focus index 1, while [received,
        // closed, closed] also focus index 1.
        for (int i = 0; i < tutor.packets.size(); i ++) {
            TutorFragment.TutorPacket p = tutor.packets.get(i);
            if (p.state.matches("opened|used")) {
                packetIndexFocused = i;
                packetFocused = p;
            } else if (p.state.matches("closed") && packetFocused == null) {
                packetIndexFocused = i;
                packetFocused = p;
            }
        }

        if (packetFocused == null) {
            // With no packet opened, used or closed, the last packet's icon is shown; the list
            // must be non-empty here, since an empty list throws and bindItem logs it.
            TutorFragment.TutorPacket p = tutor.packets.get(tutor.packets.size() - 1);
            boolean isQQCoin = p.rewardType.equals("qq_coin");
            binding.packetImage.setImageResource(isQQCoin ? R.drawable.vip_week_task_qqcoin_red_packet : R.drawable.vip_week_task_coin_red_packet);
            binding.packetText.setText(R.string.tutor_packet_home_state_b);
        } else {
            boolean isQQCoin = packetFocused.rewardType.equals("qq_coin");
            // Zero or negative remaining days count as expired.
            boolean expired = tutor.remainingDays <= 0;
            boolean closed = packetFocused.state.matches("closed");
            binding.packetImage.setImageResource(PacketIcons.getIcon(isQQCoin, expired, closed));

            String type = fragment.getString(isQQCoin ? R.string.tutor_packet_type_qq_coin : R.string.tutor_packet_type_coin);
            // The figure passed to the format string grows by three per packet position: focusing
            // index 1 passes 6.
            binding.packetText.setText(fragment.getString(R.string.tutor_packet_home_state_a, type, (packetIndexFocused + 1) * 3));

            // The label follows the focused packet's state; a closed packet shows the expired
            // label once remainingDays is zero or less.
            if (packetFocused.state.equals("used")) {
                binding.awardButton.setText(R.string.tutor_action_start_state_receive);
            } else if (packetFocused.state.equals("opened")) {
                binding.awardButton.setText(R.string.tutor_action_start_state_draw);
            } else if (packetFocused.state.equals("received")) {
                binding.awardButton.setText(R.string.tutor_action_start_state_view);
            } else {
                binding.awardButton.setText(expired ? R.string.tutor_action_start_state_expired : R.string.tutor_action_start_state_view);
            }
        }

        binding.awardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the fragment has a request in flight the tap only shows a retry toast, so
                // a second claim is not started on top of the first.
                if (fragment.isRequesting()) {
                    Toaster.showStringRes(R.string.common_toast_retry);
                } else {
                    Analytics.trackEvent("clickCoachAward", "coach");

                    try {
                        // Exceptions from claimAward are logged here instead of propagating out of
                        // the click handler.
                        fragment.claimAward();
                    } catch (Exception ex) {
                        Logger.error(ex);
                    }
                }
            }
        });

        final String url = fragment.getTextbookUrl();
        // A null or empty URL hides the textbook button entirely.
        if (TextUtils.isEmpty(url)) {
            binding.textbookButton.setVisibility(View.GONE);
        } else {
            binding.textbookButton.setVisibility(View.VISIBLE);
            binding.textbookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The client id is read at click time and joined with "&", which assumes the
                    // URL already carries a query string.
                    String token = CurrentUser.get().getClientId();
                    PageRouter.getInstance().open(fragment.getContext(), url + "&token=" + token);
                    Analytics.trackEvent("clickCoachTextbook", "coach");
                }
            });
        }

        // Posting defers the fragment's callback until after this bind has returned and the
        // current UI message has finished.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                fragment.onHeaderBound();
            }
        });
    }

    /**
     * pagerAdapter and currentChapterId persist across binds and decide whether bindPlan rebuilds
     * the week pager or updates it in place.
     */
    private TutorPlanPagerAdapter pagerAdapter;

    private String currentChapterId;

    /**
     * A single shared listener instance, so bindPlan can remove and re-add it without duplicates;
     * it reports the selected week one-based, so page 0 is sent as index 1.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {}

        @Override
        public void onPageSelected(int i) {
            Map<String, Object> props = new HashMap<String, Object>();
            props.put("index", i + 1);
            Analytics.trackEvent("clickCoachWeek", "coach", props);
        }

        @Override
        public void onPageScrollStateChanged(int i) {}
    };

    private void bindPlan(TutorPlanBinding binding, Object data) {
        final TutorFragment.TutorData tutor = fragment.getTutorData();
        // The plan needs a chapter and weeks and shows only while the chapter is not completed,
        // whereas the summary shows only when it is, so the two are never visible together.
        final boolean visible = tutor.chapterName != null && tutor.planWeeks != null && !tutor.completed;
        ViewUtil.setHeight(binding.getRoot(), visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            return;
        }

        // Any planLevel other than "simple" gets the second label and the difficult icon.
        boolean simple = tutor.planLevel.equals("simple");
        binding.planLevelText.setText(simple ? "巩固提高" : "冲刺高分");
        Drawable drawable = ResourceHelper.getDrawable(simple ? R.drawable.ic_tutor_plan_simple : R.drawable.ic_tutor_plan_difficult);
        // setCompoundDrawables draws nothing sensible without explicit bounds, unlike the
        // WithIntrinsicBounds variant, so the bounds come from the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        binding.planLevelText.setCompoundDrawables(drawable, null, null, null);
        binding.allKernelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("clickCoachAllKernel", "coach");

                TutorialDetailActivity.intentTo(fragment.getContext(), tutor.chapterId, tutor.chapterName, tutor.courseId, 1);
            }
        });

        // Removing before adding keeps exactly one registration when the same pager is bound
        // again.
        binding.weekPager.removeOnPageChangeListener(pageChangeListener);
        binding.weekPager.addOnPageChangeListener(pageChangeListener);

        // The pager is rebuilt only on first bind, a chapter change, or a pager that does not yet
        // hold the adapter. Otherwise the data is updated in place, which keeps the selected week.
        if (pagerAdapter == null || !tutor.chapterId.equals(currentChapterId) || binding.weekPager.getAdapter() != pagerAdapter) {
            // The tabs are re-linked to the pager only when a new adapter is installed; the
            // in-place path keeps the existing link.
            currentChapterId = tutor.chapterId;
            pagerAdapter = new TutorPlanPagerAdapter(fragment.getContext(), tutor.planTopics,tutor.planStates, tutor.planWeeks);
            binding.weekPager.setAdapter(pagerAdapter);
            binding.weekTabs.setupWithViewPager(binding.weekPager);
        } else {
            pagerAdapter.setData(tutor.planTopics, tutor.planStates, tutor.planWeeks);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void bindSummary(TutorSummaryBinding binding, Object data) {
        final TutorFragment.TutorData tutor = fragment.getTutorData();
        // Unlike the other rows, the summary does not return early when hidden, so its text and
        // click handler are bound either way.
        final boolean visible = tutor.completed;
        ViewUtil.setHeight(binding.getRoot(), visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);

        Spannable spanText = AppUtils.spanWithColorResource(fragment.getString(R.string.vip_tutor_summary_text),
                R.color.yc_blue5_primary, new String[] {fragment.getString(R.string.vip_tutor_summary_text_highlight)});
        binding.summaryText.setText(spanText);

        binding.allKernelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the kernel list through the fragment at index 0, whereas the plan row
                // starts a detail page directly.
                fragment.showKernels(0);

                Analytics.trackEvent("clickCoachAllKernel", "coach");
            }
        });
    }

    private void bindReport(final TutorReportBinding binding, Object data) {
        // Requires at least one report and a non-null packets list on the tutor data.
        final boolean visible = fragment.getReportCount() > 0 && fragment.getTutorData().packets != null;
        ViewUtil.setHeight(binding.getRoot(), visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            return;
        }

        Spannable spanText = AppUtils.spanWithColorResource(fragment.getString(R.string.vip_tutor_report_text),
                R.color.yc_blue5_primary, new String[] {fragment.getString(R.string.vip_tutor_report_text_highlight)});
        binding.reportText.setText(spanText);

        binding.reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.openReport();
            }
        });
    }

    private void bindFooter(TutorFooterBinding binding, Object data) {
        // Only the height is switched: VIP users get a zero-height footer and others its natural
        // height, while visibility is left unchanged.
        final boolean vip = fragment.isVip();
        ViewUtil.setHeight(binding.getRoot(), vip ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
