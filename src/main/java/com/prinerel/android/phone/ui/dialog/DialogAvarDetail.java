/*
 * Shows one avatar's image, price, tag and description in a dialog with a single button whose
 * label, color and action depend on the AVAR_OPE state. A click in CAN_BUY or CAN_USE queues a buy
 * or use request and shows a progress dialog whose cancel also cancels that request. The network
 * callback posts to handler, which clears the progress dialog, reports success to the listener as
 * action 1002 or shows an error, and then closes this dialog. The avatar data and state survive
 * recreation through the saved-state bundle.
 */
package com.prinerel.android.phone.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.helpers.DialogHelper;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.helpers.ImageLoaderProvider;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.data.JsonHelper;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.ApiUrls;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.request.AvatarBuyRequest;
import com.prinerel.android.phone.request.AvatarUseRequest;
import com.prinerel.android.phone.ui.listener.ActionListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAvarDetail extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Passed as msg.what; both successes lead to the same listener action.
     */
    private static final int MSG_BUY_SUCCESS = 1000;
    private static final int MSG_USE_SUCCESS = 1001;

    private ImageLoader imageLoader;
    private JSONObject avatarData;
    /**
     * With no operation set, the button shows the in-use label and is disabled.
     */
    private AVAR_OPE operation = AVAR_OPE.IS_USING;

    /**
     * Set in onCreateView and cleared in onDestroyView; handler and the cancel listeners check it
     * before use.
     */
    private Activity activity;
    private ActionListener listener;

    /**
     * Data travels through setters, not fragment arguments, and is preserved only by
     * onSaveInstanceState.
     */
    public static DialogAvarDetail newInstance(JSONObject json, AVAR_OPE ope) {
        DialogAvarDetail dialogAvarDetail = new DialogAvarDetail();
        dialogAvarDetail.setAvatarData(json);
        dialogAvarDetail.setOperation(ope);
        return dialogAvarDetail;
    }

    public void setAvatarData(JSONObject json) {
        avatarData = json;
    }

    public void setOperation(AVAR_OPE ope) {
        operation = ope;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null avatar is saved as the text "null", which does not parse back into a JSONObject,
        // so on restore the exception is logged and avatarData stays null.
        outState.putString("avatar", String.valueOf(avatarData));
        outState.putSerializable("operation", operation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog takes back its avatar and operation; the listener is not restored.
        if (savedInstanceState != null) {
            try {
                avatarData = new JSONObject(savedInstanceState.getString("avatar"));
            } catch (JSONException e) {
                Logger.e(e);
            }
            operation = (AVAR_OPE) savedInstanceState.getSerializable("operation");
        }
        // Applied in onCreate because the style must be set before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own shape show without the default
        // frame.
        result.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return result;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_avar_detail, null);
        activity = getActivity();
        NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.ivHead);
        TextView tvCoin = (TextView) view.findViewById(R.id.tvCoin);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        TextView tvDes = (TextView) view.findViewById(R.id.tvDes);
        TextView btnBuy = (TextView) view.findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(this);
        imageLoader = ImageLoaderProvider.getInstance(getActivity()).getImageLoader();
        networkImageView.setErrorImageResId(R.drawable.myinfo_defult_avatar);
        networkImageView.setDefaultImageResId(R.drawable.myinfo_defult_avatar);

        String coin = String.valueOf(JsonHelper.getInt("price", avatarData));
        String tag = JsonHelper.getString("tag", avatarData);
        String desc = JsonHelper.getString("desc", avatarData);
        // The stored link is turned into a full URL only for display; useAvatar sends the raw
        // link.
        String avatarLink = ApiUrls.buildUrl(JsonHelper.getString("link", avatarData));
        networkImageView.setImageUrl(avatarLink, imageLoader);
        tvCoin.setText(coin);
        tvTag.setText(tag);
        tvDes.setText(desc);
        String buttonLabel;
        // CAN_BUY is yellow and clickable; CAN_USE is blue and clickable; CANNOT_AFFORD and
        // anything else, including IS_USING or null, disable the button.
        if (operation == AVAR_OPE.CAN_BUY) {
            buttonLabel = getString(R.string.avar_can_buy);
            btnBuy.setBackgroundResource(R.drawable.sl_round_corner_ylw);
        } else if (operation == AVAR_OPE.CANNOT_AFFORD) {
            buttonLabel = getString(R.string.avar_cannot_afford);
            btnBuy.setEnabled(false);
        } else if (operation == AVAR_OPE.CAN_USE) {
            buttonLabel = getString(R.string.avar_can_use);
            btnBuy.setBackgroundResource(R.drawable.sl_round_corner_blue);
        } else {
            buttonLabel = getString(R.string.avar_using);
            btnBuy.setEnabled(false);
        }
        btnBuy.setText(buttonLabel);

        return view;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public enum AVAR_OPE {
        CAN_BUY, CANNOT_AFFORD, CAN_USE, IS_USING
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onDestroyView clears activity. A late response then only dismisses, without touching
            // progress or showing a toast, and only while the dialog is still added.
            if(activity == null) {
                if (isAdded()) {
                    dismiss();
                }
                return;
            }

            // Status 100 tells the listener action 1002 for either success, 200 shows the
            // no-network toast, and 300 shows the server error. Any status still ends with
            // dismiss.
            DialogHelper.dismissProgress(activity);
            // The cast requires msg.obj to be a Pair whose first element is the ApiResponse.
            ApiResponse response = ((Pair<ApiResponse, JSONObject>)msg.obj).first;
            switch (response.getStatus()) {
                case 100:
                    switch (msg.what) {
                        case MSG_BUY_SUCCESS:
                        case MSG_USE_SUCCESS:
                            if(listener != null){
                                listener.onAction(1002, null);
                            }
                            break;

                        default:
                            break;
                    }
                    break;

                case 200:
                    Toaster.showStringRes(R.string.net_unavailable);
                    break;

                case 300:
                    JsonHelper.showError(activity, response, 4);
                    break;

                default:
                    break;
            }
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        // Only the two clickable states act; the event is tracked after the request is queued.
        switch (operation) {
            case CAN_BUY:
                buyAvatar();
                Analytics.trackEvent("clickBuyAvatar", "site");
                break;
            case CAN_USE:
                useAvatar();
                Analytics.trackEvent("clickUseAvatar", "site");
                break;
            default:
                break;
        }
    }

    /**
     * An empty link queues nothing and shows no progress dialog.
     */
    private void useAvatar() {
        final String url = JsonHelper.getString("link", avatarData);
        if (!TextUtils.isEmpty(url)) {
            // The id returned by addRequest is kept so that cancelling the progress dialog can
            // cancel this exact request.
            final String requestId = RequestManager.getInstance().addRequest(new AvatarUseRequest(activity, url, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int apiIdentifier, ApiResponse apiResponse, JSONObject jsonObject) {
                    JsonHelper.sendResult(handler, MSG_USE_SUCCESS, apiIdentifier, apiResponse, jsonObject);
                }
            }));

            DialogHelper.showProgress(activity, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // After onDestroyView clears activity, a cancel no longer cancels the request.
                    if(activity != null) RequestManager.getInstance().cancelRequest(activity, requestId);
                }
            });
        }
    }

    /**
     * The purchase needs a non-empty "_id" and sends the id, the raw link and the price; without
     * an id nothing happens.
     */
    private void buyAvatar() {
        final String avatarId = JsonHelper.getString("_id", avatarData);
        String avatarLink = JsonHelper.getString("link", avatarData);
        int coin = JsonHelper.getInt("price", avatarData);
        if (!TextUtils.isEmpty(avatarId)) {
            final String requestId = RequestManager.getInstance().addRequest(new AvatarBuyRequest(activity, avatarId, avatarLink, coin, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int apiIdentifier, ApiResponse apiResponse, JSONObject jsonObject) {
                    JsonHelper.sendResult(handler, MSG_BUY_SUCCESS, apiIdentifier, apiResponse, jsonObject);
                }
            }));

            DialogHelper.showProgress(activity, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(activity != null) RequestManager.getInstance().cancelRequest(activity, requestId);
                }
            });
        }
    }

}
