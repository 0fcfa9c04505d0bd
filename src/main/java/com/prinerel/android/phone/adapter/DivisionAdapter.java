/*
 * Fills a RecyclerView with the sections of a VIP service page, one row per DivisionItem in the
 * list it is given. Each item's Type ordinal is its view type, which picks a layout from
 * LAYOUT_IDS to inflate through data binding; onBindViewHolder turns the ordinal back into a Type
 * and casts the binding to that section's holder class for the matching bind method. The bind
 * methods read state from the fragment and the current user (purchasable, expiry date, trial,
 * learning report, textbook URL, VIP status), collapse rows that should not show, and attach click
 * handlers that open screens or web pages and send Analytics events.
 */
package com.prinerel.android.phone.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.DeviceIdProvider;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.util.NavigationUtils;
import com.prinerel.android.phone.util.DeviceUtil;
import com.prinerel.android.phone.util.ViewUtil;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.PageRouter;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.fragment.VipServiceFragment;
import com.prinerel.android.phone.support.service.SupportLauncher;
import com.prinerel.android.phone.viewholder.FamilyPurchaseHolder;
import com.prinerel.android.phone.viewholder.HeaderAHolder;
import com.prinerel.android.phone.viewholder.HeaderBHolder;
import com.prinerel.android.phone.viewholder.IntroAHolder;
import com.prinerel.android.phone.viewholder.IntroBHolder;
import com.prinerel.android.phone.viewholder.IntroCHolder;
import com.prinerel.android.phone.viewholder.IntroDHolder;
import com.prinerel.android.phone.viewholder.IntroFHolder;
import com.prinerel.android.phone.viewholder.LearningReportHolder;
import com.prinerel.android.phone.viewholder.OpenPrivilegeHolder;
import com.prinerel.android.phone.viewholder.PreviewHolder;
import com.prinerel.android.phone.viewholder.PurchaseHolder;
import com.prinerel.android.phone.viewholder.ServiceHolder;
import com.prinerel.android.phone.viewholder.SwitchHolder;
import com.prinerel.android.phone.viewholder.TextbookHolder;
import com.prinerel.android.phone.viewholder.TrialHolder;
import com.prinerel.android.phone.presentation.activity.FamilyPurchaseActivity;
import com.prinerel.android.phone.presentation.activity.PurchaseActivity;
import com.prinerel.android.phone.presentation.activity.TutorCoverActivity;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.ShareLearningWebViewActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DivisionAdapter extends RecyclerView.Adapter<DivisionAdapter.DivisionViewHolder> {

    // Indexed by Type.ordinal()
    private final int[] LAYOUT_IDS = {
            R.layout.item_vip_div_header_a,
            R.layout.item_vip_div_header_b,
            R.layout.item_vip_div_intro_a,
            R.layout.item_vip_div_intro_b,
            R.layout.item_vip_div_intro_c,
            R.layout.item_vip_div_intro_d,
            R.layout.item_vip_div_intro_e,
            R.layout.item_vip_div_intro_f,
            R.layout.item_vip_div_service,
            R.layout.item_vip_div_preview,
            R.layout.item_vip_div_learning_report,
            R.layout.item_vip_div_switch,
            R.layout.item_vip_div_trial,
            R.layout.item_vip_div_purchase,
            R.layout.item_vip_div_footer,
            R.layout.item_vip_div_text_book,
            R.layout.item_vip_div_open_privilege,
            R.layout.item_vip_div_family_purchase,
    };

    private VipServiceFragment fragment;
    /**
     * Held as passed, not copied; a change to it needs the usual notify calls before the
     * RecyclerView shows it.
     */
    private List<DivisionItem> items;

    /**
     * The order must match LAYOUT_IDS, since ordinal() indexes that array. Both hold 18 entries,
     * and adding or moving a constant without the same change there inflates the wrong layout or
     * overruns the array.
     */
    public enum Type {
        HeaderA,
        HeaderB,
        IntroA,
        IntroB,
        IntroC,
        IntroD,
        IntroE,
        IntroF,
        Service,
        Preview,
        LearningReport,
        Switch,
        Trial,
        Purchase,
        Footer,
        TextbBook,
        OpenPrivilege,
        FamilyPurchase
    }

    /**
     * type selects the layout and the bind method; data is handed to the bind method for that
     * type.
     */
    public static class DivisionItem {
        public Type type;
        public Object data;
    }

    /**
     * binding is the inflated layout's generated binding, which onBindViewHolder casts to the
     * section's holder type.
     */
    public class DivisionViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public DivisionViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public DivisionAdapter(VipServiceFragment fragment, List<DivisionItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal doubles as the view type, so rows of one Type share recycled holders; a null
        // type throws NullPointerException here.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DivisionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is a Type ordinal from getItemViewType; attachToParent is false because the
        // RecyclerView adds the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, LAYOUT_IDS[viewType], parent, false);
        return new DivisionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DivisionViewHolder holder, int position) {
        // Any exception in binding, such as a ClassCastException when a layout's binding class
        // does not match the cast below, is logged and leaves the row as inflated.
        try {
            Type type = Type.values()[getItemViewType(position)];

            switch (type) {
                case HeaderA:
                    bindHeaderA((HeaderAHolder) holder.binding, items.get(position).data);
                    break;

                case HeaderB:
                    bindHeaderB((HeaderBHolder) holder.binding, items.get(position).data);
                    break;

                case TextbBook:
                    bindTextbook((TextbookHolder) holder.binding, items.get(position).data);
                    break;

                case Preview:
                    bindPreview((PreviewHolder) holder.binding, items.get(position).data);
                    break;

                case Purchase:
                    PurchaseHolder purchaseHolder = (PurchaseHolder) holder.binding;
                    break;

                case Trial:
                    bindTrial((TrialHolder) holder.binding, items.get(position).data);
                    break;

                case Switch:
                    bindSwitch((SwitchHolder) holder.binding, items.get(position).data);
                    break;

                case LearningReport:
                    bindLearningReport((LearningReportHolder) holder.binding, items.get(position).data);
                    break;

                case Service:
                    bindService((ServiceHolder) holder.binding, items.get(position).data);
                    break;

                case IntroA:
                    bindIntroA((IntroAHolder) holder.binding, items.get(position).data);
                    break;

                case IntroB:
                    bindIntroB((IntroBHolder) holder.binding, items.get(position).data);
                    break;

                case IntroC:
                    bindIntroC((IntroCHolder) holder.binding, items.get(position).data);
                    break;

                case IntroD:
                    bindIntroD((IntroDHolder) holder.binding, items.get(position).data);
                    break;

                case OpenPrivilege:
                    bindOpenPrivilege((OpenPrivilegeHolder) holder.binding, items.get(position).data);
                    break;

                case FamilyPurchase:
                    bindFamilyPurchase((FamilyPurchaseHolder) holder.binding, items.get(position).data);
                    break;

                case IntroF:
                    bindIntroF((IntroFHolder) holder.binding, items.get(position).data);
                    break;

                // These two layouts get no data or listeners.
                case IntroE:
                case Footer:
                    // Do nothing
                    break;

                // All 18 constants have a case, so this runs only for a constant added to Type
                // without one.
                default:
                    Logger.warn("unhandled case");
                    break;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void bindHeaderA(final HeaderAHolder holder, Object data) {
        Spannable description = AppUtils.spanWithColorResource(
                fragment.getString(R.string.vip_header_a_text2),
                R.color.yc_pure_white,
                new String[]{fragment.getString(R.string.vip_header_a_text2_highlight)});

        holder.descText.setText(description);

        // GONE removes the button from the layout when the fragment reports nothing can be bought;
        // the listener is attached either way.
        holder.purchaseButton.setVisibility(!fragment.isPurchasable() ? View.GONE : View.VISIBLE);
        holder.purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A failure while starting the purchase screen is logged instead of escaping
                    // the click handler.
                    PurchaseActivity.intentTo(fragment.getContext());
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    private void bindHeaderB(final HeaderBHolder holder, Object data) {
        Spannable desc = AppUtils.spanWithColorResource(fragment.getString(R.string.vip_feedback_text),
                R.color.yc_blue5_primary,
                new String[]{fragment.getString(R.string.vip_feedback_text_highlight)});
        holder.feedbackText.setText(desc);

        // The quoted part of the pattern is printed as literal text after the year-month-day date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd '到期'", Locale.ENGLISH);
        holder.expireDateText.setText(sdf.format(fragment.getExpireDate()));
        holder.feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The template's four %s slots take, in order, the user id, the publisher, the
                // semester and the device id, which fills its q parameter.
                final String url = String.format(AppConfig.VIP_SATISFACTORY_405_URL, CurrentUser.get().getId(), DeviceUtil.getPublisher(), DeviceUtil.getSemester(), DeviceIdProvider.getDeviceId());

                InteractiveWebViewActivity.navigateTo(fragment.getActivity(), "反馈", url);
                Analytics.trackEvent("clickPVReserch", "pay");

            }
        });
    }

    private void bindPreview(final PreviewHolder holder, Object data) {
        // Clearing first keeps a rebound row from holding the preview twice; if the returned view
        // still has another parent, addView throws IllegalStateException, which onBindViewHolder
        // logs.
        holder.previewContainer.removeAllViews();
        holder.previewContainer.addView(fragment.getPreviewView());
    }


    private void bindTrial(TrialHolder holder, Object data) {
        // The row shows only when trials are enabled and this user has not used one.
        boolean visible = fragment.isTrialEnabled() && !fragment.isTrialUsed();
        ViewGroup.LayoutParams params = holder.getRoot().getLayoutParams();
        // Height and visibility are both set on every bind because holders are recycled: a row
        // collapsed to height 0 must get WRAP_CONTENT back when it is reused for a visible trial.
        params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;

        holder.getRoot().setLayoutParams(params);
        holder.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);


        // The listener is set even when the row is hidden; it opens the tutor cover screen.
        holder.trialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), TutorCoverActivity.class);
                fragment.startActivity(intent);
                Analytics.trackEvent("clickPaymentExperience", "pay");
            }
        });
    }

    private void bindSwitch(SwitchHolder holder, Object data) {
        holder.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openSwitch(fragment.getActivity());
            }
        });
    }

    private void bindLearningReport(LearningReportHolder holder, Object data) {

        boolean visible = fragment.hasLearningReport();
        // This is the same collapse as the trial row, with the height set through ViewUtil.
        ViewUtil.setHeight(holder.getRoot(), visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);

        holder.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);

        Spannable desc = AppUtils.spanWithColorResource(fragment.getString(R.string.vip_report_text),
                R.color.yc_blue5_primary,
                new String[]{fragment.getString(R.string.vip_report_text_highlight)});

        holder.reportText.setText(desc);

        holder.reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLearningWebViewActivity.navigateTo(fragment.getActivity());
                Analytics.trackEvent("clickPaymentReport", "pay");
                // One click sends both events.
                Analytics.trackEvent("clickPVReport", "pay");
            }
        });
    }

    private void bindService(ServiceHolder holder, Object data) {
        holder.serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupportLauncher.launch(fragment.getActivity());
                Analytics.trackEvent("clickPVService", "pay");
            }
        });
    }

    private void bindIntroA(IntroAHolder holder, Object data) {
        Glide.with(fragment).load(R.drawable.vip_course_illus_1).into(holder.firstImage);
        Glide.with(fragment).load(R.drawable.vip_course_illus_3).into(holder.secondImage);
        Glide.with(fragment).load(R.drawable.vip_course_illus_2).into(holder.thirdImage);
        Glide.with(fragment).load(R.drawable.vip_course_illus_4).into(holder.fourthImage);
    }

    private void bindIntroB(IntroBHolder holder, Object data) {
        Spannable desc = AppUtils.spanWithColorResource(fragment.getString(R.string.vip_intro_b_text),
                R.color.yc_blue5_primary,
                new String[]{fragment.getString(R.string.vip_intro_b_text_highlight)});
        holder.introText.setText(desc);

        Glide.with(fragment).load(R.drawable.vip_team_illus_photo).into(holder.teamImage);
    }

    private void bindIntroC(final IntroCHolder holder, Object data) {
        // Only the first bind of a holder sets the list up; a recycled holder keeps its adapter,
        // listener and scroll position, so later binds change nothing.
        if (holder.benefitList.getAdapter() == null) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            BenefitAdapter adapter = new BenefitAdapter(fragment);

            holder.benefitList.setHasFixedSize(true);
            holder.benefitList.setLayoutManager(layoutManager);
            holder.benefitList.setAdapter(adapter);
            // The indicator has four pages and starts on the first.
            holder.pageIndicator.setMax(4);
            holder.pageIndicator.setCurrent(0);
            // Starts far into BenefitAdapter's positions; with the +1 offset in the listener,
            // position 16379 gives (16379 + 1) % 4 = 0, matching the indicator's page 0.
            holder.benefitList.scrollToPosition(16379);

            holder.benefitList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Updates only when scrolling has stopped and no layout pass is running, so
                    // the indicator is never changed mid-layout.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !holder.benefitList.isComputingLayout()) {
                        int position = layoutManager.findFirstVisibleItemPosition();
                        // For example, a first visible position of 16381 gives 16382 % 4 = 2, the
                        // third page.
                        holder.pageIndicator.setCurrent((position + 1) % 4);
                    }
                }
            });
        }
    }

    private void bindIntroD(IntroDHolder holder, Object data) {
        Glide.with(fragment).load(R.drawable.vip_scene_illus_1).into(holder.sceneImage1);
        Glide.with(fragment).load(R.drawable.vip_scene_illus_2).into(holder.sceneImage2);
        Glide.with(fragment).load(R.drawable.vip_scene_illus_3).into(holder.sceneImage3);
        Glide.with(fragment).load(R.drawable.vip_scene_illus_4).into(holder.sceneImage4);
    }

    private void bindOpenPrivilege(OpenPrivilegeHolder holder, Object data) {
        // VIP members see the first chart image, others the second.
        boolean isVipMember = VipChecker.isVip(CurrentUser.get().getData());
        holder.chartImage.setImageResource(isVipMember ? R.drawable.vip_intro_illus_chart_1 : R.drawable.vip_intro_illus_chart_2);
    }

    private void bindFamilyPurchase(FamilyPurchaseHolder holder, Object data) {
        String text = fragment.getString(R.string.instant_join_text);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ForegroundColorSpan lightBlue = new ForegroundColorSpan(fragment.getResources().getColor(R.color.yc_blue5_primary));
        ForegroundColorSpan gray = new ForegroundColorSpan(fragment.getResources().getColor(R.color.yc_gray7));

        // The first four characters are blue and the rest gray: a 10-character string gets blue on
        // 0 to 4 and gray on 4 to 10. A string under four characters makes setSpan throw, which is
        // logged.
        spannableString.setSpan(lightBlue, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_INCLUSIVE lets text later inserted at either end of the gray span take the
        // gray colour.
        spannableString.setSpan(gray, 4, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        holder.joinText.setText(spannableString);

        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyPurchaseActivity.intentTo(fragment.getContext());
                Analytics.trackEvent("clickPVPatriarch", "pay");
            }
        });

    }

    private void bindIntroF(IntroFHolder holder, Object data) {
        boolean show = VipChecker.isVip(CurrentUser.get().getData());
        // The intro view is shown only to VIP users.
        holder.introView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void bindTextbook(final TextbookHolder holder, Object data) {
        final String url = fragment.getTextbookUrl();
        // TextUtils.isEmpty is true for null and for an empty string, so either one hides the row.
        final boolean visible = !TextUtils.isEmpty(url);

        ViewGroup.LayoutParams params = holder.getRoot().getLayoutParams();
        params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        holder.getRoot().setLayoutParams(params);

        // The listener is set only in the visible branch; a hidden recycled row keeps whatever
        // listener it had but cannot be clicked while GONE.
        if (visible) {
            holder.getRoot().setVisibility(View.VISIBLE);
            holder.textbookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String token = CurrentUser.get().getClientId();
                    // The URL is read at bind time and the token at click time. "&token=" is
                    // appended directly, so the URL is expected to carry a query already: a URL
                    // ending in ?id=1 becomes ?id=1&token= followed by the client id.
                    PageRouter.getInstance().open(fragment.getContext(), url + "&token=" + token);
                    Analytics.trackEvent("clickPVTextbook", "pay");
                }
            });
        } else {
            holder.getRoot().setVisibility(View.GONE);
        }
    }
}
