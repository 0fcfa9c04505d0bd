/*
 * Shows a dialog that offers three ways to open a paid topic: spend a coupon, go to payment, or
 * read how coins are earned. onCreate takes the ParamBean from saved state or arguments, and
 * onCreateDialog uses it to hide buttons and set the coupon count and pay switch. The coupon
 * button sends a CouponRequest and leaves the dialog open. The EventBus handlers then follow that
 * request: its start locks the buttons and cancelling, and an error or response unlocks them. A
 * response also unlocks the topic in a ThemeDetailActivity host and closes the dialog. The popup's
 * appearance and each button press send an analytics event built from the same topic parameters.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ThemeDetailsVipBinding;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.RequestErrorEvent;
import com.prinerel.android.phone.domain.event.RequestResponse;
import com.prinerel.android.phone.domain.event.RequestStartEvent;
import com.prinerel.android.phone.domain.request.CouponRequest;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CouponManager;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.activity.WhatCoinActivity;
import com.prinerel.android.phone.util.NavigationUtils;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 知识点付费弹出框
 **/
public class DialogThemeDetailsVIP extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreate and read by onCreateDialog, the click handler and every tracking call, so it
     * must be non-null before the dialog is built.
     */
    private ParamBean params;
    private ThemeDetailsVipBinding binding;

    /**
     * Stores the bean under "extra_bean", the key that onCreate and onSaveInstanceState also use,
     * so a new instance and a recreated one read it the same way.
     */
    public static android.support.v4.app.DialogFragment newInstance(ParamBean args) {
        DialogThemeDetailsVIP dialogThemeDetailsVIP = new DialogThemeDetailsVIP();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_bean", args);
        dialogThemeDetailsVIP.setArguments(bundle);
        return dialogThemeDetailsVIP;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving params here lets onCreate prefer the saved copy when the fragment is recreated.
        outState.putParcelable("extra_bean", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments; the arguments path needs the fragment to have been
        // built through newInstance, because getArguments() is null otherwise.
        if (savedInstanceState != null) {
            params = savedInstanceState.getParcelable("extra_bean");
        } else {
            params = getArguments().getParcelable("extra_bean");
        }
        // Registered for the dialog's whole life, so a coupon response that arrives while the
        // screen is stopped still re-enables the buttons and unlocks the topic.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.view_theme_details_vip, null, false);
        // Opened from a task, the dialog hides both coupon buttons, which leaves only the pay
        // button, and that one only when the pay switch is on.
        if (params.isFromTask) {
            binding.btnTicket.setVisibility(View.GONE);
            binding.btnFreeTicket.setVisibility(View.GONE);
        }
        int unitCouponCount = CouponManager.getCouponCount();
        // The count goes into the button text and also decides whether the button works: with 3
        // coupons the label shows 3 and it is enabled; with 0 it is disabled.
        binding.btnTicket.setText(String.format(getString(R.string.dialog_theme_details_vip_btn_ticket), unitCouponCount));
        binding.btnTicket.setEnabled(unitCouponCount != 0);
        binding.btnTicket.setOnClickListener(this);


        // The pay button shows only when the stored "key_pay_switch" flag is true; if the flag was
        // never stored, the default false hides it.
        binding.btnVip.setVisibility(PreferenceStore.getBooleanOrDefault("key_pay_switch", false)?View.VISIBLE : View.GONE);
        binding.btnVip.setOnClickListener(this);
        binding.btnFreeTicket.setOnClickListener(this);

        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alert.setView(binding.getRoot());
        return alert.create();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ticket:
                // The count is logged before the request runs, so it is the number held at click
                // time. The dialog stays open until a coupon response or error event arrives.
                trackCouponUse(CouponManager.getCouponCount());
                RequestDispatcher.getInstance().execute(new CouponRequest(params.topicId));
                break;
            case R.id.btn_vip:
                trackPayClick();
                // Both the pay and the introduction actions close the dialog straight after
                // starting the next screen.
                NavigationUtils.toPay(getActivity());
                dismiss();
                break;
            case R.id.btn_free_ticket:
                trackIntroClick();
                WhatCoinActivity.navigate(getActivity());
                dismiss();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the background logs the popup entry again.
        trackEnterPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUseCoupon(RequestResponse event) {
        // EventBus delivers every request's response here, so only coupon requests are handled.
        if (event.request instanceof CouponRequest) {
            setActionsEnabled(true);
            Toaster.showWithDuration("体验券使用成功", 1);
            // Only a ThemeDetailActivity host has its adapter unlocked; with any other host the
            // dialog just closes.
            if (getActivity() instanceof ThemeDetailActivity)
                ((ThemeDetailActivity) getActivity()).mAdapter.unlockTopic(params.topicId);
            // The state-loss variant is used because the response can arrive after the host has
            // saved its state, and a plain dismiss would throw there.
            dismissAllowingStateLoss();
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetError(RequestErrorEvent event) {
        if (event.request instanceof CouponRequest) {
            setActionsEnabled(true);
            // Status 400 gets the already-used message; any other error only re-enables the
            // controls.
            if (event.error.getStatusCode()==400) Toaster.show("该知识点已经用过券了");
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreNet(RequestStartEvent event) {
        if (event.request instanceof CouponRequest) {
            // While the coupon request runs, the buttons are disabled and the dialog cannot be
            // cancelled, so the user cannot close it mid-request.
            setActionsEnabled(false);
        }
    }

    /**
     * Toggles only the pay and coupon buttons plus cancelability; the free-ticket button is not
     * changed.
     */
    private void setActionsEnabled(boolean enabled) {
        binding.btnVip.setEnabled(enabled);
        binding.btnTicket.setEnabled(enabled);
        setCancelable(enabled);
    }


    /**
     * Parcel order is themeId, topicId, topicName, then the task flag as a byte; the Parcel
     * constructor must read them in that same order.
     */
    public static class ParamBean implements Parcelable {

        private String themeId;
        private String topicId;
        private String topicName;
        private boolean isFromTask;

        /**
         * This form leaves isFromTask false, so tracking reports "theme" and both coupon buttons
         * stay visible.
         */
        public ParamBean(String themeId, String topicId, String topicName) {
            this.themeId = themeId;
            this.topicId = topicId;
            this.topicName = topicName;
        }

        public ParamBean(String themeId, String topicId, String topicName, boolean isFromTask) {
            this.themeId = themeId;
            this.topicId = topicId;
            this.topicName = topicName;
            this.isFromTask = isFromTask;

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.themeId);
            dest.writeString(this.topicId);
            dest.writeString(this.topicName);
            dest.writeByte(isFromTask ? (byte) 1 : (byte) 0);
        }

        protected ParamBean(Parcel in) {
            this.themeId = in.readString();
            this.topicId = in.readString();
            this.topicName = in.readString();
            this.isFromTask = in.readByte() != 0;
        }

        public static final Parcelable.Creator<ParamBean> CREATOR = new Parcelable.Creator<ParamBean>() {
            @Override
            public ParamBean createFromParcel(Parcel source) {
                return new ParamBean(source);
            }

            @Override
            public ParamBean[] newArray(int size) {
                return new ParamBean[size];
            }
        };
    }


    /**
     * The local map hides the params field, which is why the bean is reached through this.params.
     * "from" is "task" or "theme" depending on the flag.
     */
    public HashMap<String, Object> getTrackParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("themeId", this.params.themeId);
        params.put("topicId", this.params.topicId);
        params.put("topicName", this.params.topicName);
        params.put("from", this.params.isFromTask ? "task" : "theme");
        return params;
    }

    private void trackEnterPopup() {
        Analytics.trackEvent("enterTypePayablePop", "pay", getTrackParams());
    }

    /**
     * Adds the click-time coupon count to the common parameters.
     */
    private void trackCouponUse(int couponRemain) {
        HashMap<String, Object> params = getTrackParams();
        params.put("couponRemain", couponRemain);
        Analytics.trackEvent("clickTPPUseCoupon", "pay", params);
    }

    private void trackPayClick() {
        Analytics.trackEvent("clickTPPToPay", "pay", getTrackParams());
    }

    private void trackIntroClick() {
        Analytics.trackEvent("clickTPPIntroduction", "pay", getTrackParams());
    }
}
