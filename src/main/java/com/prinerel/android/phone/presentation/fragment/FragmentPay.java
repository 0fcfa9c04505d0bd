/*
 * Builds the payment screen from widget views whose set and order depend on whether payment is on
 * for this user's config group and client, whether the user has any VIP, and several stored
 * switches. loadData records whether payment is on, lays out the toolbar and content, sends the
 * data requests and a ConfigRequest. Request results then fill the order list, add or remove the
 * first-theme tip, refresh the VIP expiry date, or rebuild the layout when the fresh config flips
 * the payment state. The order button opens a bottom sheet with the same pay items, and entry and
 * clicks are tracked with parameters from buildPayParams.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.data.local.LocalStore;
import com.prinerel.android.phone.data.local.keys.StoreKeys;
import com.prinerel.android.phone.databinding.FragmentPayBinding;
import com.prinerel.android.phone.databinding.VipToolbarBinding;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.AvatarListRequest;
import com.prinerel.android.phone.domain.request.ConfigRequest;
import com.prinerel.android.phone.domain.request.NoticeListRequest;
import com.prinerel.android.phone.domain.request.PayItemsRequest;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.presentation.widget.BannerView;
import com.prinerel.android.phone.presentation.widget.FirstThemeTipView;
import com.prinerel.android.phone.presentation.widget.NoPayView;
import com.prinerel.android.phone.presentation.widget.PayBannerView;
import com.prinerel.android.phone.presentation.widget.PrizeView;
import com.prinerel.android.phone.presentation.widget.VipBannerView;
import com.prinerel.android.phone.presentation.widget.VipMiscView;
import com.prinerel.android.phone.presentation.widget.VipStatusView;
import com.prinerel.android.phone.presentation.widget.VipTipView;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPay extends BaseFragment implements View.OnClickListener {
    /**
     * Pay items from the last PayItemsRequest; the same list instance feeds both the page's order
     * list and each popup.
     */
    private List<Map<String, Object>> items = new ArrayList<>();
    private VipToolbarBinding vipToolbar;
    private FragmentPayBinding binding;
    private BottomSheetDialog payPopup;
    private VipMiscView vipMiscView;
    private OrderListView orderList;
    private VipTipView vipTipView;
    private View bannerView;
    private VipStatusView vipStatusView;
    private FirstThemeTipView firstThemeTipView;
    private NoPayView noPayView;
    private PrizeView prizeView;
    private PayBannerView payBannerView;
    private VipBannerView vipBannerView;
    /**
     * Payment state seen by loadData; refreshIfPayChanged compares the fresh config against it.
     */
    boolean payEnabled = false;

    /**
     * Letters in the pattern are date fields; the Chinese suffix has no pattern letters, so it is
     * printed as-is after the date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 到期");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pay, container, false);

        initViews();
        binding.btnOrder.setOnClickListener(this);

        return binding.getRoot();
    }

    /**
     * Each widget is created once per view and reused by buildPayViews on every rebuild.
     */
    private void initViews() {
        vipMiscView = new VipMiscView(activity);
        orderList = new OrderListView(activity, "page", false);
        vipTipView = new VipTipView(activity);
        bannerView = new BannerView(activity);
        firstThemeTipView = new FirstThemeTipView(activity);
        vipStatusView = new VipStatusView(activity);
        noPayView = new NoPayView(activity);
        prizeView = new PrizeView(activity);
        payBannerView = new PayBannerView(activity);
        vipBannerView = new VipBannerView(activity);
    }

    /**
     * Picks one of four fixed view lists by payment and VIP state, then removes entries: the prize
     * view unless the prize preference is set and, for a paying VIP, the user has prizes enabled;
     * the order list unless both pay and renewal switches are open; the status view below level 5.
     * Removing a view not in the list does nothing. Example: payment on, VIP, level 3, both
     * switches open, no prize preference gives VIP banner, misc, order list, banner.
     */
    private List<View> buildPayViews() {
        List<View> out = new ArrayList<>();

        boolean isVip = isVip();
        boolean isPayOn = isPayOn();

        vipStatusView.setIsVip(isVip);
        vipMiscView.setIsVipMisc(isVip);
        orderList.setShowHeader(true);

        if (isPayOn && isVip) {
            out.add(vipBannerView);
            out.add(vipStatusView);
            out.add(vipMiscView);
            out.add(orderList);
            out.add(bannerView);
            out.add(prizeView);
        } else if (isPayOn && !isVip) {
            out.add(payBannerView);
            out.add(orderList);
            out.add(vipMiscView);
            out.add(bannerView);
            out.add(vipStatusView);
        } else if (!isPayOn && isVip) {
            out.add(payBannerView);
            out.add(noPayView);
            out.add(vipTipView);
        } else if (!isPayOn && !isVip) {
            out.add(payBannerView);
            out.add(noPayView);
        }

        // 检查抽奖活动状态，判断是否出入页面布局
        if (!isPrizeShown() || (isVip && isPayOn && !CurrentUser.get().isPrizeEnabled())) {
            out.remove(prizeView);
        }
        // 是否开启充值入口
        if (!isPaySwitchOpen() || !isRenewalSwitchOpen()) {
            out.remove(orderList);
        }
        if (CurrentUser.get().getLevel() < 5) {
            out.remove(vipStatusView);
        }
        return out;
    }

    /**
     * Returns a copy of the stored "course_notice" config entry without its "_id", so the table's
     * own map is not changed; null when nothing is stored.
     */
    private static Map<String, Object> getPayConfig() {
        Map<String, Object> medata = LocalStore.getInstance().getTable(StoreKeys.CONFIG).get("course_notice", ConfigRequest.KEY);
        if (medata != null) {
            medata = new HashMap<>(medata);
            medata.remove("_id");
        }
        return medata;
    }

    /**
     * True only when the config holds, under the user's config group key, a map whose entry for
     * the client key is the number 1; a missing config, group or entry, an empty group map, or any
     * other number gives false.
     */
    private static boolean isPayOn() {
        boolean out = false;
        Map<String, Object> payConfig = getPayConfig();
        if (payConfig != null) {
            Map<String, Object> userConfig = (Map) payConfig.get(CurrentUser.get().getConfigGroupKey());
            if (userConfig != null && !userConfig.isEmpty()) {
                Number status = (Number) userConfig.get(CurrentUser.get().getClientKey());
                if (status != null) {
                    out = status.intValue() == 1;
                }
            }
        }
        return out;
    }

    private boolean isVip() {
        return UserSession.current().hasAnyVip();
    }

    /**
     * Each switch reader returns false when the preference is missing or reading it throws, which
     * hides the related view.
     */
    private boolean isPrizeShown() {
        boolean out = false;
        try {
            out = PreferenceStore.getBooleanOrDefault(getString(R.string.sp_prize_activity), false);
        } catch (Exception e) {
        }
        return out;
    }

    private boolean isPaySwitchOpen() {
        boolean out = false;
        try {
            out = PreferenceStore.getBooleanOrDefault("key_pay_switch", false);
        } catch (Exception e) {
        }
        return out;
    }

    private boolean isRenewalSwitchOpen() {
        boolean out = false;
        try {
            out = PreferenceStore.getBooleanOrDefault("key_renewal_switch", false);
        } catch (Exception e) {
        }
        return out;
    }

    @Override
    public void loadData() {
        super.loadData();
        this.payEnabled = isPayOn();
        // The layout reflects the cached config at once; the ConfigRequest sent after it may
        // change it later through refreshIfPayChanged.
        rebuildLayout();
        requestPayData();

        sendRequest(new ConfigRequest());
    }

    /**
     * Pay items are fetched only when payment is on, notices only for a non-VIP with payment on,
     * and the avatar list only for VIPs, whose success refreshes the expiry date.
     */
    private void requestPayData() {
        if (isPayOn()) {
            sendRequest(new PayItemsRequest());
        }

        if (!isVip() && isPayOn()) {
            sendRequest(new NoticeListRequest(true));
        }

        if (isVip()) {
            sendRequest(new AvatarListRequest());
        }

        // Otherwise the event is tracked once the notice list arrives
        if (isVip() || !isPayOn()) {
            // Level 5 and above is reported as reportEnabled, the same level at which
            // buildPayViews keeps the status view.
            trackEnterPayment(CurrentUser.get().getLevel() >= 5, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closing the sheet here means no popup stays open while the fragment is stopped.
        if (payPopup != null && payPopup.isShowing()) {
            payPopup.dismiss();
        }
    }

    /**
     * Both containers are cleared first, so each call replaces the whole page rather than adding
     * to it.
     */
    private void rebuildLayout() {
        binding.toolbarContainer.removeAllViews();
        binding.contentContainer.removeAllViews();
        List<View> payViews = buildPayViews();

        for (View v : payViews) {
            binding.contentContainer.addView(v);
        }

        boolean isVip = isVip();
        boolean isPayOn = isPayOn();
        // The order button and the bound showOrder flag follow one rule: payment on, not VIP, and
        // both pay and renewal switches open.
        int visibility = (isPayOn && !isVip && isPaySwitchOpen() && isRenewalSwitchOpen()) ? View.VISIBLE : View.GONE;
        boolean isShowVipToolbar = visibility == View.VISIBLE;
        binding.btnOrder.setVisibility(visibility);
        binding.setShowOrder(isShowVipToolbar);

        if (isVip && isPayOn) {
            // Inflating with attach set to true places the VIP toolbar straight into the
            // container; its expiry date is filled now and again after each AvatarListRequest.
            vipToolbar = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_vip_toobar, binding.toolbarContainer, true);
            updateVipDate();
        } else {
            View.inflate(activity, R.layout.layout_novip_toobar, binding.toolbarContainer);
        }
    }

    private void updateVipDate() {
        if (vipToolbar != null) {
            vipToolbar.setExpireDate(dateFormat.format(CurrentUser.get().getVipExpireDate()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onRequestSent(Request request) {

    }

    @Override
    protected void onRequestError(Request request, RequestError execption) {
    }

    @Override
    protected void onRequestSuccess(RequestSuccessEvent event) {
        // The list is replaced, not appended, and the page scrolls back to the top so the new
        // items are seen from the start.
        if (event.request instanceof PayItemsRequest) {
            items.clear();
            items.addAll((Collection<? extends Map<String, Object>>) ((PayItemsRequest) event.request).getResult());
            orderList.setData(items);
            binding.scrollView.scrollTo(0, 0);
        } else if (event.request instanceof NoticeListRequest) {
            onTipEvent(event);
        } else if (event.request instanceof ConfigRequest) {
            refreshIfPayChanged();
        } else if (event.request instanceof AvatarListRequest) {
            updateVipDate();
        }
    }

    /**
     * Rebuilds and re-requests only when payment state differs from what loadData saw; when
     * payment is off the no-pay view receives the config map whether or not the state changed.
     */
    private void refreshIfPayChanged() {
        boolean payEnabled = isPayOn();
        if (this.payEnabled != payEnabled) {
            rebuildLayout();
            requestPayData();
        }
        if (payEnabled == false) {
            Map<String, Object> data = getPayConfig();
            if (data != null) {
                noPayView.setData(data);
            }
        }
    }

    /**
     * If any notice has tip "firstFromTheme", the first-theme tip view is taken off and entry is
     * tracked with experienceEnabled false; otherwise, for a non-VIP with payment on, the tip is
     * added at the end of the content and tracked with experienceEnabled true.
     */
    private void onTipEvent(RequestSuccessEvent event) {
        List<Map<String, Object>> tips = (List<Map<String, Object>>) ((NoticeListRequest) event.request).getResult();
        for (Map<String, Object> tip : tips) {
            if (TextUtils.equals(MapUtils.getString("tip", tip), "firstFromTheme")) {
                binding.contentContainer.removeView(firstThemeTipView);
                trackEnterPayment(CurrentUser.get().getLevel() >= 5, false);
                return;
            }
        }
        if (isPayOn() && !isVip()) {
            binding.contentContainer.addView(firstThemeTipView);
            trackEnterPayment(CurrentUser.get().getLevel() >= 5, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order:
                showPayPopup();
                Analytics.trackEvent("clickPaymentLeadPay", "pay", buildPayParams());
                break;
            default:
                break;
        }
    }

    /**
     * Each open builds a fresh sheet around a new order list in "pop" mode with the shared items,
     * closing any previous sheet first.
     */
    private void showPayPopup() {
        if (payPopup != null && payPopup.isShowing()) {
            payPopup.dismiss();
        }
        payPopup = new BottomSheetDialog(activity, 0);
        OrderListView popup = new OrderListView(activity, "pop", true);
        popup.setShowHeader(false);
        popup.setData(items);
        payPopup.setContentView(popup);

        View parent = (View) popup.getParent();
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with zero specs, which mean unspecified, gives the list's full natural height,
        // used as peek height so the collapsed sheet shows the whole list.
        popup.measure(0, 0);
        behavior.setPeekHeight(popup.getMeasuredHeight());
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // The sheet's parent sits in the dialog's CoordinatorLayout, so its params can be cast and
        // pinned to the top.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(layoutParams);
        payPopup.show();
    }

    private void trackEnterPayment(boolean reportEnabled, boolean experienceEnabled) {
        final Map<String, Object> params = buildPayParams();
        params.put("reportEnabled", reportEnabled);
        params.put("experienceEnabled", experienceEnabled);
        Analytics.trackEvent("enterPayment", "pay", params);
    }

    /**
     * All values are strings. initEnter is "true" only until the first call, because each call
     * sets the preference after reading it, so whichever event is tracked first carries it.
     * isPredict is the inverse of isPayOn.
     */
    public static Map<String, Object> buildPayParams() {
        Map<String, Object> params = new HashMap<>();
        String key = ResourceHelper.getString2(R.string.sp_init_enter_pay);
        params.put("initEnter", Boolean.toString(!PreferenceStore.getBooleanOrDefault(key, false)));
        params.put("isVip", Boolean.toString(UserSession.current().hasAnyVip()));
        params.put("isPredict", Boolean.toString(!isPayOn()));
        PreferenceStore.putBoolean(key, true);
        return params;
    }
}
