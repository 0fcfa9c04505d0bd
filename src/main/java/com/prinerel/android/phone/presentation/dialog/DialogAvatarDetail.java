/*
 * Shows one avatar's picture, price, tag and description in a dialog and, depending on the
 * operation the caller chose, lets the user buy it or make it their current avatar. A button click
 * submits an exchange or update request through the shared dispatcher and shows a cancellable
 * waiting dialog. Results come back as bus events, which are heard only between onStart and
 * onStop. Success on either request closes the waiting dialog, reports code 1002 to the callback
 * and dismisses. An error closes it too, may show feedback by code, then dismisses. The avatar map
 * and operation survive recreation through the saved state.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.support.v4.app.FragmentActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.ErrorEvent;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.AvatarUpdateRequest;
import com.prinerel.android.phone.domain.requests.ExchangeAvatarRequest;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.presentation.callback.ResultCallback;
import com.prinerel.android.phone.utils.CircleCropTransformation;
import com.prinerel.android.phone.util.AvatarUtils;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogAvatarDetail extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Avatar data read by key: "_id" for requests, "coins", "tag" and "desc" for the labels, and
     * whatever AvatarUtils needs to build the picture URL.
     */
    private Map<String, Object> params;
    /**
     * Picks the button's label and style in onCreateView and the action in onClick; only CAN_BUY
     * and CAN_USE leave the button enabled and do anything on click.
     */
    public enum AVATAR_OPE {
        CAN_BUY,    // 可购买
        CANNOT_AFFORD,  // 金币不足，无法购买头像
        CAN_USE,        // 可使用
        IS_USING,       // 正在使用
        VIP_ONLY,       // VIP 用户专享头像
    }
    /**
     * Defaults to IS_USING, so a dialog created without setOperation shows a disabled button.
     */
    private AVATAR_OPE operation = AVATAR_OPE.IS_USING;
    /**
     * Set in onCreateView and cleared in onDestroyView; the waiting dialog's cancel listeners
     * check it before cancelling a request.
     */
    private FragmentActivity activity;
    private ResultCallback callback;

    /**
     * Both values are plain fields, not fragment arguments, so they persist across recreation only
     * through onSaveInstanceState; the callback must be set separately with setCallback.
     */
    public static DialogAvatarDetail newInstance(Map<String, Object> params, AVATAR_OPE operation) {
        DialogAvatarDetail dialog = new DialogAvatarDetail();
        dialog.setParams(params);
        dialog.setOperation(operation);
        return dialog;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setOperation(AVATAR_OPE operation) {
        this.operation = operation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map is stored as a JSON string and rebuilt by AppUtils.fromJsonMap in onCreate, so
        // its values must survive that round trip.
        outState.putString("params", AppUtils.toJson(params));
        outState.putSerializable("operation", operation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog takes back its avatar and operation; the callback is not restored.
        if (savedInstanceState != null) {
            params = AppUtils.fromJsonMap(savedInstanceState.getString("params"));
            operation = (AVATAR_OPE) savedInstanceState.getSerializable("operation");
        }

        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_avar_detail, container);
        this.activity = getActivity();
        ImageView head = (ImageView) v.findViewById(R.id.ivHead);
        TextView coin = (TextView) v.findViewById(R.id.tvCoin);
        TextView tag = (TextView) v.findViewById(R.id.tvTag);
        TextView des = (TextView) v.findViewById(R.id.tvDes);
        TextView btn = (TextView) v.findViewById(R.id.btnBuy);

        btn.setOnClickListener(this);

        String coinTxt = String.valueOf(MapUtils.getNumber("coins", params));
        String tagTxt = MapUtils.getString("tag", params);
        String desTxt = MapUtils.getString("desc", params);

        // Glide loads the URL with no placeholder, crops it to a circle and keeps it in the disk
        // cache.
        String roundedUrl = AvatarUtils.getAvatarUrl(params);
        com.bumptech.glide.Glide.with(activity)
                .load(roundedUrl)
                .placeholder((Drawable) null)
                .centerCrop()
                .transform(new CircleCropTransformation(activity))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(head);

        coin.setText(coinTxt);
        tag.setText(tagTxt);
        des.setText(desTxt);


        String btnTxt;
        // CAN_BUY and CAN_USE get their own coloured backgrounds and stay clickable; VIP_ONLY,
        // CANNOT_AFFORD and the final branch for IS_USING disable the button.
        if (operation == AVATAR_OPE.CAN_BUY) {
            btnTxt = getString(R.string.avar_can_buy);
            btn.setBackgroundResource(R.drawable.sl_round_rect_ylw);
        } else if (operation == AVATAR_OPE.VIP_ONLY) {
            btnTxt = getString(R.string.avar_vip_only);
            btn.setEnabled(false);
        } else if (operation == AVATAR_OPE.CANNOT_AFFORD) {
            btnTxt = getString(R.string.avar_cannot_afford);
            btn.setEnabled(false);
        } else if (operation == AVATAR_OPE.CAN_USE) {
            btnTxt = getString(R.string.avar_can_use);
            btn.setBackgroundResource(R.drawable.sl_round_rect_blue);
        } else {
            btnTxt = getString(R.string.avar_using);
            btn.setEnabled(false);
        }
        btn.setText(btnTxt);

        return v;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The default case ignores every state other than the two clickable ones.
        switch (operation) {
            case CAN_BUY:
                buyAvatar();
                break;
            case CAN_USE:
                selectAvatar();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the user's avatar pair and asks the server to save it. The current normal and VIP
     * ids are read from the user's data, each lookup guarded so a missing entry leaves null; the
     * chosen id then replaces the VIP slot for a VIP user and the normal slot otherwise. Example:
     * a VIP user with normal "a" picking "b" sends {"avatar": {"normal": "a", "vip": "b"}}. Empty
     * ids are left out of the body. An empty "_id" in the dialog's data only logs an error.
     */
    private void selectAvatar() {
        String id = MapUtils.getString("_id", params);
        if (!TextUtils.isEmpty(id)) {
            Map avatar = MapUtils.getMap("avatar", CurrentUser.get().getData());
            String normalId = null;
            String vipId = null;
            try {
                normalId = MapUtils.getString("_id", MapUtils.getMap("normal", avatar));
            } catch (Exception e) {

            }
            try {
                vipId = MapUtils.getString("_id", MapUtils.getMap("vip", avatar));
            } catch (Exception e) {

            }

            if (UserSession.current().hasAnyVip() == false) {
                normalId = id;
            } else {
                vipId = id;
            }

            Map<String, Object> ids = new HashMap<>();
            if (!TextUtils.isEmpty(normalId)) {
                ids.put("normal", normalId);
            }
            if (!TextUtils.isEmpty(vipId)) {
                ids.put("vip", vipId);
            }
            // This local map shadows the field, so the dialog's own avatar data is left as it was.
            Map<String, Object> params = new HashMap<>();
            params.put("avatar", ids);

            final Request request = new AvatarUpdateRequest(params);
            RequestDispatcher.getInstance().submit(request);
            // Cancelling the waiting dialog cancels the submitted request by its tag, but only
            // while the view is still alive.
            DialogHelper.showWaitingDialog(activity, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (activity != null) {
                        RequestDispatcher.getInstance().cancel(request.getTag());
                    }
                }
            });
            Map<String, Object> event = new HashMap<>();
            event.put("avatar", id);
            Analytics.trackEvent("clickOSSelectAvatar", "site");
        } else {
            Logger.error("illegal state");
        }
    }

    /**
     * Submits an exchange request for the avatar's id with the same cancellable waiting dialog; an
     * empty id does nothing.
     */
    private void buyAvatar() {
        String id = MapUtils.getString("_id", params);
        if (!TextUtils.isEmpty(id)) {
            final Request request = new ExchangeAvatarRequest(id);
            RequestDispatcher.getInstance().submit(request);
            DialogHelper.showWaitingDialog(activity, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (activity != null) {
                        RequestDispatcher.getInstance().cancel(request.getTag());
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration covers only the started period, so a result that arrives while the dialog
        // is stopped is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The handlers receive every matching event posted on the default bus, so they act only on the
     * two request types this dialog submits.
     */
    private boolean isAvatarRequest(Request request) {
        return (request instanceof AvatarUpdateRequest) || (request instanceof ExchangeAvatarRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRequestError(ErrorEvent event) {
        // Any error on an avatar request closes the waiting dialog and dismisses this one; code
        // 100 goes to MapUtils.handleError, code 300 shows the network-unavailable toast, other
        // codes show nothing.
        if (isAvatarRequest(event.request)) {
            DialogHelper.closeWaitingDialog(activity);
            RequestError execption = event.error;
            switch (execption.getErrorCode()) {
                case 100:
                    MapUtils.handleError(activity, execption, event.request);
                    break;
                case 300:
                    Toaster.showStringRes(R.string.net_unavailable);
                default:
                    break;
            }
            // dismissAllowingStateLoss still works after the state has been saved, where a plain
            // dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestSuccessEvent event) {
        if (event.request instanceof ExchangeAvatarRequest) {
            onBuyRequestSuccess(event);
        } else if (event.request instanceof AvatarUpdateRequest) {
            onAvatarRequestSuccess(event);
        }
    }

    /**
     * Same steps as onAvatarRequestSuccess: the callback receives 1002 with no data whether the
     * avatar was bought or selected, and is skipped when null, as after recreation.
     */
    public void onBuyRequestSuccess(RequestSuccessEvent event) {
        DialogHelper.closeWaitingDialog(activity);
        if (callback != null) {
            callback.handleRequest(1002, null);
        }
        dismissAllowingStateLoss();
    }

    public void onAvatarRequestSuccess(RequestSuccessEvent event) {
        DialogHelper.closeWaitingDialog(activity);
        if (callback != null) {
            callback.handleRequest(1002, null);
        }
        dismissAllowingStateLoss();
    }
}
