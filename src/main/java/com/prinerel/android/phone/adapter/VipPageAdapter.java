/*
 * Renders a scrolling membership page as a list of sections, where each Entry pairs a SectionType
 * with a loosely typed data object whose shape depends on the section. getItemViewType turns the
 * entry's type into its ordinal, createHolder inflates the layout at that index of layoutIds, and
 * bindSection casts the holder's binding back to the section's binding class before handing it to
 * a per-section bind method. The three-row tabItems table is shared by the header, the course tabs
 * and the purchase tracking. The course section keeps its chosen tab in selectedIndex so that
 * rebinding a recycled row shows the same subject.
 */
package com.prinerel.android.phone.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.CourseBinding;
import com.prinerel.android.phone.databinding.ItemVipDivServiceBinding;
import com.prinerel.android.phone.databinding.ItemVipDivTextbookBinding;
import com.prinerel.android.phone.databinding.ItemVipDivTutorBinding;
import com.prinerel.android.phone.databinding.ItemVipHeaderSubjectBinding;
import com.prinerel.android.phone.databinding.VipDivHeaderBinding;
import com.prinerel.android.phone.databinding.VipFamilyPurchaseBinding;
import com.prinerel.android.phone.databinding.VipLearningReportBinding;
import com.prinerel.android.phone.databinding.VipPrivilegeBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.activity.FamilyPurchaseActivity;
import com.prinerel.android.phone.presentation.activity.PurchaseActivity;
import com.prinerel.android.phone.presentation.activity.SetTutorTargetActivity;
import com.prinerel.android.phone.presentation.activity.TutorCoverActivity;
import com.prinerel.android.phone.presentation.activity.TutorHomeActivity;
import com.prinerel.android.phone.presentation.activity.VipIntroActivity;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.presentation.fragment.VipServiceFragment;
import com.prinerel.android.phone.presentation.webpage.ShareLearningWebViewActivity;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VipPageAdapter extends RecyclerView.Adapter {

    // Each row: title, subject id, stage id, icon
    final Object[][] tabItems = new Object[][]{
            new Object[]{"初中数学", 1, 2, R.drawable.vip_page_form_junior_mathematics},
            new Object[]{"初中物理", 2, 2, R.drawable.vip_page_form_junior_physical},
            new Object[]{"高中数学", 1, 3, R.drawable.vip_page_form_high_mathematics},
    };

    /**
     * Indexed by SectionType ordinal, so the order here must match the enum's declaration order
     * one for one; inserting a section type without adding its layout at the same position
     * inflates the wrong layout or goes out of bounds.
     */
    private final int[] layoutIds = new int[]{
            R.layout.item_vip_div_header,
            R.layout.item_vip_div_textbook,
            R.layout.item_vip_div_tutor,
            R.layout.item_vip_div_course,
            R.layout.item_vip_div_privilege,
            R.layout.item_vip_div_service,
            R.layout.item_vip_div_learning_report,
            R.layout.item_vip_div_family_purchase,
            R.layout.item_vip_div_footer,
    };

    /**
     * Stored as the caller's reference; the adapter never modifies it, so any change made to it
     * elsewhere needs the matching notify call.
     */
    private List<Entry> items;

    private VipServiceFragment fragment;

    /**
     * Starts at 0, the first tabItems row, and is shared by every Course row this adapter binds.
     */
    private int selectedIndex;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSection((BindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VipPageAdapter(VipServiceFragment fragment, List<Entry> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is both the view type and the index into layoutIds and SectionType.values(),
        // which keeps those three in step.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BindingHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal from getItemViewType, so it selects the layout for that section.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layoutIds[viewType], parent, false);
        return new BindingHolder(binding);
    }

    /**
     * Every cast and bind runs inside the try, so a binding of the wrong class or data of the
     * wrong shape (for example a non-Boolean for LearningReport) is logged and the row stays as
     * inflated instead of crashing the list.
     */
    public void bindSection(BindingHolder holder, int position) {
        try {
            SectionType sectionType = SectionType.values()[getItemViewType(position)];
            switch (sectionType) {
                case Header:
                    bindHeader((VipDivHeaderBinding) holder.binding, items.get(position).data);
                    break;

                case Textbook:
                    bindTextbook((ItemVipDivTextbookBinding) holder.binding, items.get(position).data);
                    break;

                case Tutor:
                    bindTutor((ItemVipDivTutorBinding) holder.binding, items.get(position).data);
                    break;

                case Course:
                    bindCourse((CourseBinding) holder.binding, items.get(position).data);
                    break;

                case Privilege:
                    bindPrivilege((VipPrivilegeBinding) holder.binding, items.get(position).data);
                    break;

                case Service:
                    bindService((ItemVipDivServiceBinding) holder.binding, items.get(position).data);
                    break;

                case LearningReport:
                    bindLearningReport((VipLearningReportBinding) holder.binding, items.get(position).data);
                    break;

                case FamilyPurchase:
                    bindFamilyPurchase((VipFamilyPurchaseBinding) holder.binding, items.get(position).data);
                    break;

                // The footer layout has nothing to fill in.
                case Footer:
                    break;

                default:
                    Logger.fatal("unhandled case");
                    break;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void bindHeader(VipDivHeaderBinding binding, Object data) {
        com.bumptech.glide.Glide
                .with(fragment)
                .load(CurrentUser.get().getAvatarUrl())
                .placeholder(R.drawable.my_avatar_rounded)
                .centerCrop()
                .into(binding.avatarImage);
        binding.nameText.setText(CurrentUser.get().getNickname());

        // Only three subject views exist, and the loop below reads tabItems rows 0 to 2 by the
        // same index, so tabItems must keep at least three rows.
        ItemVipHeaderSubjectBinding[] subjectBindings = new ItemVipHeaderSubjectBinding[]{
                binding.subjectOne,
                binding.subjectTwo,
                binding.subjectThree
        };

        UserSession.UserAuth auth = UserSession.current();

        for (int i = 0; i < subjectBindings.length; i++) {

            ItemVipHeaderSubjectBinding subjectBinding = subjectBindings[i];
            int subjectId = (int) tabItems[i][1];
            int stageId = (int) tabItems[i][2];

            // Subjects without access are hidden with GONE, so the header shows only the subjects
            // the user has membership in.
            if (auth.hasVipAccess(subjectId, stageId)) {
                long time = auth.getVipExpireTime(subjectId, stageId);

                subjectBinding.getRoot().setVisibility(View.VISIBLE);
                subjectBinding.subject.setText(tabItems[i][0].toString());
                // The expiry timestamp goes through formatDate, which treats it as milliseconds
                // since the epoch.
                subjectBinding.expiration.setText("到期时间：" + formatDate(time));

                // The loop variable is copied into a final local so each renew button passes its
                // own row index to the purchase screen.
                final int subscribeIndex = i;
                subjectBinding.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchaseActivity.intentTo(fragment.getContext(), 0, subscribeIndex);
                        Analytics.trackEvent("clickPaymentVIPRenew", "pay");
                    }
                });
            } else {
                subjectBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * data is expected to be a Boolean; null or false hides the card, and any other type fails the
     * cast and is logged by bindSection.
     */
    private void bindLearningReport(VipLearningReportBinding binding, final Object data) {
        setBindingVisible(binding, data != null && (boolean) data);

        // Colours the highlight string from resources in blue wherever it appears in the report
        // text.
        Spannable spannable = AppUtils.spanWithColorResource(
                fragment.getString(R.string.vip_report_text),
                R.color.yc_blue5,
                new String[]{fragment.getString(R.string.vip_report_text_highlight)});
        binding.contentText.setText(spannable);

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLearningWebViewActivity.navigateTo(fragment.getActivity());
                Analytics.trackEvent("clickPaymentReport", "pay");
                Analytics.trackEvent("clickPVReport", "pay");
            }
        });
    }

    private void bindService(ItemVipDivServiceBinding binding, Object data) {
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showCustomerServiceDialog(fragment.getContext(), 1);
                Analytics.trackEvent("clickPVService", "pay");
            }
        });
    }

    /**
     * data is the link opened on tap, read with toString; null hides the card and sets no
     * listener.
     */
    private void bindTextbook(final ItemVipDivTextbookBinding binding, final Object data) {
        setBindingVisible(binding, data != null);

        if (data != null) {
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.getInstance().openUrl(fragment.getContext(), data.toString());
                    Analytics.trackEvent("clickPVTextbook", "pay");
                }
            });
        }
    }

    private void bindTutor(ItemVipDivTutorBinding binding, Object data) {
        boolean selectable = false, hasHistory = false;
        // data is expected to be a Pair of (selectable, has history); a null pair leaves both
        // flags false.
        Pair<Boolean, Boolean> info = (Pair<Boolean, Boolean>) data;
        if (info != null && info.first) selectable = true;
        if (info != null && info.second) hasHistory = true;

        UserSession.UserAuth auth = UserSession.current();
        // Paid status is checked only for subject 1 at stage 2, the same ids as tabItems row 0.
        boolean hasPaid = auth.hasVipAccess(1, 2);

        // The card shows when the user has history, or when a target is selectable and the user
        // has paid; with neither flag set it is hidden.
        boolean visible = (selectable && hasPaid) || hasHistory;
        if (visible) {

            Analytics.trackEvent("getPVContinue", "pay");
        }

        setBindingVisible(binding, visible);
        binding.action.setText(hasHistory ? "继续学习" : "开始学习");
        // Final copies let the click listener read the flags computed for this bind.
        final boolean finalSelectable = selectable;
        final boolean finalHasHistory = hasHistory;
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History takes precedence, so a user with both flags set goes to the tutor home
                // screen rather than the cover screen.
                if (finalHasHistory) {
                    Intent intent = new Intent(fragment.getContext(), TutorHomeActivity.class);
                    fragment.startActivity(intent);
                } else if (finalSelectable) {
                    // The cover screen is opened with the last publisher and semester recorded for
                    // subject 1, stage 2.
                    int publisherId = ChapterListFragment.getLastPublisherId(1, 2);
                    int semesterId = ChapterListFragment.getLastSemesterId(1, 2);
                    Intent intentCover = new Intent(fragment.getContext(), TutorCoverActivity.class);
                    intentCover.putExtra(SetTutorTargetActivity.EXTRA_PUBLISHER_ID, publisherId);
                    intentCover.putExtra(SetTutorTargetActivity.EXTRA_SEMESTER_ID, semesterId);
                    fragment.startActivity(intentCover);
                } else {
                    throw new IllegalStateException();
                }
                Analytics.trackEvent("clickPVContinue", "pay");
            }
        });
    }

    private void bindCourse(final CourseBinding binding, final Object data) {
        // Holders are recycled, so without clearing first each rebind would add another listener
        // and one tab change would track and rebind several times.
        binding.tabLayout.clearOnTabSelectedListeners();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();

                Map<String, Object> params = new HashMap<>();
                params.put("subject", tabItems[index][1]);
                params.put("stage", tabItems[index][2]);
                Analytics.trackEvent("clickPVSubject", "pay", params);

                // Storing the index in the adapter lets a later rebind of this row, through the
                // call below, restore the chosen subject.
                selectedIndex = index;
                bindCourseSubject(binding, selectedIndex, data);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Fills the row for the remembered subject immediately; selecting a tab only reaches
        // bindCourseSubject through the listener.
        bindCourseSubject(binding, selectedIndex, data);

        binding.introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), VipIntroActivity.class);
                fragment.startActivity(intent);
            }
        });

        binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click reads the tab layout's own selection rather than the adapter field,
                // and uses it both as a tabItems row and as the purchase screen's index.
                int selectedIndex = binding.tabLayout.getSelectedTabPosition();

                Map<String, Object> params = new HashMap<>();
                params.put("subject", tabItems[selectedIndex][1]);
                params.put("stage", tabItems[selectedIndex][2]);
                Analytics.trackEvent("clickPVSBuy", "pay", params);

                PurchaseActivity.intentTo(fragment.getContext(), 0, selectedIndex);
            }
        });
    }

    private void bindPrivilege(VipPrivilegeBinding binding, Object data) {
        // Same Boolean convention as the learning report: only a true value shows the privilege
        // layout.
        boolean privileged = data != null && (boolean) data;

        binding.privilege0Layout.setVisibility(privileged ? View.VISIBLE : View.GONE);
    }

    private void bindFamilyPurchase(final VipFamilyPurchaseBinding binding, final Object data) {
        String text = fragment.getString(R.string.instant_join_text);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan fcsOne = new ForegroundColorSpan(fragment.getResources().getColor(R.color.yc_blue5));
        ForegroundColorSpan fcsTwo = new ForegroundColorSpan(fragment.getResources().getColor(R.color.yc_gray7));

        // The first four characters are coloured blue and the rest gray; for a ten-character
        // string that gives ranges 0 to 4 and 4 to 10. A string shorter than four characters makes
        // setSpan throw, which bindSection logs.
        spanBuilder.setSpan(fcsOne, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(fcsTwo, 4, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        binding.instantJoinText.setText(spanBuilder);

        binding.parentPurchaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyPurchaseActivity.intentTo(fragment.getContext());
                Analytics.trackEvent("clickPVPatriarch", "pay");
            }
        });
    }

    /**
     * Fills the course row for one tabItems row: icon, renewal badge, button label and limitation
     * text. It also tracks a subject view event on every call, including rebinds while scrolling.
     */
    private void bindCourseSubject(CourseBinding binding, int selectedIndex, Object data) {
        binding.subjectIcon.setImageResource((int) tabItems[selectedIndex][3]);

        UserSession.UserAuth auth = UserSession.current();
        // Current access to the subject decides the wording: with access the label becomes 续费 plus
        // the title plus 提分辅导, otherwise 购买 is used in place of 续费.
        boolean renewal = auth.hasVipAccess(
                (int) tabItems[selectedIndex][1],
                (int) tabItems[selectedIndex][2]);

        binding.renewBadge.setVisibility(renewal ? View.VISIBLE : View.GONE);
        binding.buyButton.setText(String.format("%s%s提分辅导",
                renewal ? "续费" : "购买",
                tabItems[selectedIndex][0]));

        if (data != null) {
            // The key puts stage before subject; for row 2 (subject 1, stage 3) it is
            // vip_intro_limitation_3-1. That key is looked up in data through ContentQuery.
            String key = String.format("vip_intro_limitation_%s-%s",
                    tabItems[selectedIndex][2],
                    tabItems[selectedIndex][1]);
            String text = ContentQuery.of(data).get(new Object[]{key}).asString();

            binding.limitationText.setText(text);
        } else {
            // Without data the text is cleared so a recycled row does not keep another subject's
            // limitation.
            binding.limitationText.setText("");
        }

        Map<String, Object> params = new HashMap<>();
        params.put("subject", tabItems[selectedIndex][1]);
        params.put("stage", tabItems[selectedIndex][2]);
        Analytics.trackEvent("enterPVSubject", "pay", params);
    }

    /**
     * Shown sections get a top margin of -2 and hidden ones 0, alongside toggling between VISIBLE
     * and GONE.
     */
    private static void setBindingVisible(ViewDataBinding binding, boolean visible) {
        ViewUtils.setTopMargin(binding.getRoot(), visible ? -2 : 0);
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static String formatDate(long timeStamp) {
        // A new formatter is built for each call and formats in the device's default time zone, so
        // the displayed day can differ between zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(new Date(timeStamp));
    }

    /**
     * Declaration order is the view type and must match layoutIds; reordering these constants
     * remaps every section's layout.
     */
    public enum SectionType {
        Header,
        Textbook,
        Tutor,
        Course,
        Privilege,
        Service,
        LearningReport,
        FamilyPurchase,
        Footer
    }

    /**
     * Keeps the generated binding so bindSection can cast it to the class its section's layout
     * produces.
     */
    public class BindingHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * data holds whatever the section's bind method casts it to: a Boolean for Privilege and
     * LearningReport, a Pair of Booleans for Tutor, a link for Textbook, the limitation source for
     * Course, and nothing read for Service, FamilyPurchase and Footer.
     */
    public static class Entry {
        public SectionType type;
        public Object data;

        public Entry() {

        }

        public Entry(SectionType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
