/*
 * Builds the rows of a purchase screen in a RecyclerView: each ListItem's type picks one of three
 * layouts, a header that leads to family purchase, a body of subject tabs with their goods, and a
 * footer with FAQ and agreement links. The body row reads its GoodsItem list from ListItem.data.
 * On each tab change it rebuilds its container with only the goods whose vipType matches that
 * tab's SUBJECT_STAGES code, and it stores the chosen tab in the activity so a later bind restores
 * it. Each goods card takes its button text from the user's VIP access and hands button clicks to
 * the registered OnPurchaseListener.
 */
package com.prinerel.android.phone.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.common.base.Splitter;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemPurchaseGoodBinding;
import com.prinerel.android.phone.databinding.ItemPurchaseGoodPromotionBinding;
import com.prinerel.android.phone.databinding.PurchaseGoodBinding;
import com.prinerel.android.phone.databinding.PurchaseGoodFooterBinding;
import com.prinerel.android.phone.databinding.PurchaseGoodHeaderBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.activity.FamilyPurchaseActivity;
import com.prinerel.android.phone.presentation.activity.PurchaseActivity;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.presentation.webpage.FAQWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.SpanUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseGoodsAdapter extends RecyclerView.Adapter<PurchaseGoodsAdapter.GoodsViewHolder> {

    /**
     * Serves as the context for inflating, strings and colors, and holds the current tab index
     * that survives rebinding of the body row.
     */
    private PurchaseActivity activity;

    // SUBJECT_STAGES is subject list of purchase subject tabs
    public static final Object[][] SUBJECT_STAGES = {
            {"vip#2-1", 2, 1},
            {"vip#2-2", 2, 2},
            {"vip#3-1", 3, 1},
    };

    /**
     * Rows in display order; a null list is reported as zero rows.
     */
    private List<ListItem> goods;

    public PurchaseGoodsAdapter(PurchaseActivity activity, List<ListItem> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public GoodsViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * These values are also the view types and the indexes into LAYOUTS, so their order must match
     * that array.
     */
    public static class GoodsType {
        public static final int HEADER = 0;
        public static final int ITEM = 1;
        public static final int FOOTER = 2;
    }

    /**
     * type starts at -1, which matches no case and is out of range for LAYOUTS, so it must be set
     * to 0, 1 or 2 before the list reaches the adapter; for ITEM rows data must hold a List of
     * PurchaseActivity.GoodsItem.
     */
    public static class ListItem {
        public int type = -1;
        public Object data;
    }

    public static final int[] LAYOUTS = {
            R.layout.layout_purchase_good_header,
            R.layout.layout_purchase_good,
            R.layout.layout_purchase_good_footer,
    };

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; viewType indexes
        // LAYOUTS directly.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), LAYOUTS[viewType], parent, false);

        return new GoodsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        bindGoods(holder, position);
    }

    public void bindGoods(GoodsViewHolder holder, int position) {
        // A type with no case leaves the holder as it was inflated.
        switch (goods.get(position).type) {

            case GoodsType.HEADER:
                bindInstantJoin(holder.binding, goods.get(position));
                break;

            case GoodsType.ITEM:
                bindSubjectTabs((PurchaseGoodBinding) holder.binding, goods.get(position));
                break;

            case GoodsType.FOOTER:
                bindFaqLinks(holder.binding, goods.get(position));
                break;

        }
    }

    private void bindInstantJoin(ViewDataBinding binding, ListItem listItem) {
        PurchaseGoodHeaderBinding finalBinding = (PurchaseGoodHeaderBinding) binding;

        String instantJoinText = activity.getString(R.string.instant_join_text);
        SpannableStringBuilder style = new SpannableStringBuilder(instantJoinText);
        ForegroundColorSpan blue = new ForegroundColorSpan(activity.getResources().getColor(R.color.yc_blue5));
        ForegroundColorSpan gray = new ForegroundColorSpan(activity.getResources().getColor(R.color.yc_gray7));

        // The first four characters of the text are blue and the rest gray, so the string resource
        // must be at least four characters long or setSpan throws.
        style.setSpan(blue, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(gray,
                4,
                instantJoinText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        finalBinding.instantJoin.setText(style);
        finalBinding.parentPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("clickGPPatriarch", "pay", null);
                FamilyPurchaseActivity.intentTo(activity);
            }
        });
    }

    private void bindSubjectTabs(final PurchaseGoodBinding goodsBinding, ListItem listItem) {
        final List<PurchaseActivity.GoodsItem> goodsList = (List<PurchaseActivity.GoodsItem>) listItem.data;

        // Drops listeners from an earlier bind so that a recycled row does not react with the
        // goods list of a previous item.
        goodsBinding.tabs.clearOnTabSelectedListeners();
        goodsBinding.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used as the row in SUBJECT_STAGES, so there must be no more
                // tabs than rows; for example tab 1 selects code "vip#2-2" and reports subject 2,
                // stage 2.
                int index = tab.getPosition();
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("subject", SUBJECT_STAGES[index][1]);
                properties.put("stage", SUBJECT_STAGES[index][2]);
                Analytics.trackEvent("clickGPSubject", "pay", properties);

                bindSubjectGoods(goodsBinding, goodsList, index);
                // Stored in the activity so the next bind of this row starts on the same tab.
                activity.setCurrTabIndex(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // currIndex is the index of subject purchase tabs
        int currIndex = activity.getCurrTabIndex();
        // The goods are bound explicitly first. currIndex must be a valid tab position, since
        // getTabAt returns null otherwise. If select() moves to a different tab, TabLayout calls
        // onTabSelected above, which binds again and sends the click event.
        bindSubjectGoods(goodsBinding, goodsList, currIndex);
        goodsBinding.tabs.getTabAt(currIndex).select();
    }

    private void bindFaqLinks(ViewDataBinding binding, ListItem listItem) {
        PurchaseGoodFooterBinding finalBinding = (PurchaseGoodFooterBinding) binding;
        finalBinding.commonProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FAQWebViewActivity.class);
                intent.putExtra("extra.title", "常见问题");
                intent.putExtra("extra.url", AppConfig.VIP_FAQ_URL);

                activity.startActivity(intent);
            }
        });
        finalBinding.paymentAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.navigateTo(activity, "付费服务协议", AppConfig.VIP_AGREEMENT_URL);
                Analytics.trackEvent("clickPaymentLicense", "pay");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // No null check is needed here in practice, since RecyclerView only asks for positions
        // below getItemCount.
        return goods.get(position).type;
    }

    /**
     * Stays null until setPurchaseListener is called; button clicks before that do nothing.
     */
    private OnPurchaseListener purchaseListener;

    public interface OnPurchaseListener {

        void onPurchase(PurchaseActivity.GoodsItem goodsItem);
    }

    public void setPurchaseListener(OnPurchaseListener listener) {
        this.purchaseListener = listener;
    }

    /**
     * Fills one goods card: tag image, styled name and description, a two-column promotion grid,
     * the limit text and the purchase button.
     */
    private void bindGoodsItem(final ItemPurchaseGoodBinding binding, final PurchaseActivity.GoodsItem goodsItem) {
        // 标签
        binding.label.setVisibility(TextUtils.isEmpty(goodsItem.tagImageUrl) ? View.GONE : View.VISIBLE);
        // Glide is asked to load even when the URL is empty; the label is already GONE in that
        // case.
        Glide.with(this.activity).load(goodsItem.tagImageUrl).into(binding.label);

        // 名称
        SpannableStringBuilder label = new SpannableStringBuilder(goodsItem.name);
        if (!TextUtils.isEmpty(goodsItem.nameHighlight)) {
            // Only the first occurrence of the highlight is styled, and the highlight is expected
            // to occur in name; for example name "Annual 198" with highlight "198" gives start 7,
            // end 10.
            int start = goodsItem.name.indexOf(goodsItem.nameHighlight);
            int end = start + goodsItem.nameHighlight.length();
            SpanUtils.setForegroundColor(label,
                    start,
                    end, android.support.v4.app.ActivityCompat.getColor(this.activity, R.color.yc_blue5));
        }

        if (!TextUtils.isEmpty(goodsItem.nameLineThrough)) {
            int start = goodsItem.name.indexOf(goodsItem.nameLineThrough);
            int end = start + goodsItem.nameLineThrough.length();
            SpanUtils.setForegroundColor(label, start, end, android.support.v4.app.ActivityCompat.getColor(this.activity, R.color.yc_gray3));
            SpanUtils.setStrikethrough(label, start, end);
            // Unlike the description, the struck-through part of the name is also set to an
            // absolute 15dp size, converted to pixels.
            SpanUtils.setAbsoluteSize(label, start, end, AppUtils.dpToPx(15.0F));
        }
        binding.name.setText(label);

        // 描述文字
        SpannableStringBuilder desc = new SpannableStringBuilder(goodsItem.description);
        if (!TextUtils.isEmpty(goodsItem.descriptionHighlight)) {
            int start = goodsItem.description.indexOf(goodsItem.descriptionHighlight);
            int end = start + goodsItem.descriptionHighlight.length();
            SpanUtils.setForegroundColor(desc, start, end, android.support.v4.app.ActivityCompat.getColor(this.activity, R.color.yc_blue5));
        }

        if (!TextUtils.isEmpty(goodsItem.descriptionLineThrough)) {
            int start = goodsItem.description.indexOf(goodsItem.descriptionLineThrough);
            int end = start + goodsItem.descriptionLineThrough.length();
            SpanUtils.setForegroundColor(desc, start, end, android.support.v4.app.ActivityCompat.getColor(this.activity, R.color.yc_gray3));
            SpanUtils.setStrikethrough(desc, start, end);
        }
        binding.desc.setText(desc);

        // 优惠列表
        final int itemCount = goodsItem.promotionInfo == null ? 0 : goodsItem.promotionInfo.size();
        // The count is captured once at bind time; a null promotionInfo counts as zero and hides
        // the grid.
        binding.promotion.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        binding.promotion.setLayoutManager(new GridLayoutManager(this.activity, 2));
        // A new inner adapter is created on every bind. It reuses GoodsViewHolder only as a
        // wrapper for the promotion binding and reads promotionInfo by position.
        binding.promotion.setAdapter(
                new RecyclerView.Adapter<GoodsViewHolder>() {
                    @Override
                    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return createHolder(parent, viewType);
                    }

                    @Override
                    public void onBindViewHolder(GoodsViewHolder holder, int position) {
                        bindPromotion(holder, position);
                    }

                    @Override
                    public int getItemCount() {
                        return itemCount;
                    }

                    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
                        ItemPurchaseGoodPromotionBinding binding = ItemPurchaseGoodPromotionBinding.inflate(LayoutInflater.from(activity), parent, false);

                        return new GoodsViewHolder(binding);
                    }

                    public void bindPromotion(GoodsViewHolder holder, int position) {
                        ((ItemPurchaseGoodPromotionBinding) holder.binding).textView.setText(goodsItem.promotionInfo.get(position));
                    }
                }
        );

        // 额外优惠信息
        if (!TextUtils.isEmpty(goodsItem.limitInfo)) {
            binding.promotionExtra.setVisibility(View.VISIBLE);
            binding.promotionExtra.setText(goodsItem.limitInfo);
        } else {
            binding.promotionExtra.setVisibility(View.GONE);
        }

        // 购买按钮
        boolean purchased = isSubjectUnlocked(goodsItem.vipType);
        // vip_purchase_text2 is shown when the card's vipType is already unlocked,
        // vip_purchase_text1 otherwise.
        binding.action.setText(purchased ? R.string.vip_purchase_text2 : R.string.vip_purchase_text1);
        binding.action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is ignored when no listener has been set.
                if (PurchaseGoodsAdapter.this.purchaseListener != null && goodsItem != null) {
                    PurchaseGoodsAdapter.this.purchaseListener.onPurchase(goodsItem);
                }
            }
        });
    }

    /**
     * Rebuilds the body's goods container for one tab: it keeps only the goods whose vipType
     * equals column 0 of SUBJECT_STAGES at index, in list order, then reports entering that
     * subject.
     */
    private void bindSubjectGoods(PurchaseGoodBinding goodsBinding, List<PurchaseActivity.GoodsItem> goods, int index) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);

        // Removes the previous tab's cards so they do not pile up on each switch or rebind.
        goodsBinding.goodsContainer.removeAllViews();

        for (PurchaseActivity.GoodsItem goodsItem : goods) {
            if (TextUtils.equals(goodsItem.vipType, SUBJECT_STAGES[index][0].toString())) {
                // Inflated without a parent, so the container's default layout params apply when
                // the card is added.
                ItemPurchaseGoodBinding binding = ItemPurchaseGoodBinding.inflate(inflater);
                bindGoodsItem(binding, goodsItem);
                goodsBinding.goodsContainer.addView(binding.getRoot());
            }
        }

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("subject", SUBJECT_STAGES[index][1]);
        properties.put("stage", SUBJECT_STAGES[index][2]);
        // Fires on every call, so it is sent on each bind of the body row as well as on each tab
        // change.
        Analytics.trackEvent("enterGPSubject", "pay", properties);
    }

    /**
     * Splits the code on '#' or '-'; for example "vip#2-1" gives ["vip","2","1"], so grade is 1
     * from the third part and subject is 2 from the second. A null code, too few parts or a
     * non-numeric part throws, which is logged and yields false.
     */
    private static boolean isSubjectUnlocked(String code) {
        boolean rv = false;

        try {
            List<String> elems = Splitter.onPattern("[#-]").splitToList(code);
            int grade = Integer.valueOf(elems.get(2));
            int subject = Integer.valueOf(elems.get(1));
            rv = UserSession.current().hasVipAccess(grade, subject);
        } catch (Exception e) {
            Logger.error(e);
        }

        return rv;
    }

    public static boolean isFamilyPurchaseEnabled() {
        // Delegates entirely to SubjectTreeRequest.isSupported, passing the publisher id that
        // ChapterListFragment returns for the arguments 1 and 2.
        return SubjectTreeRequest.isSupported(ChapterListFragment.getLastPublisherId(1, 2));
    }
}
