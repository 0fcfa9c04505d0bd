/*
 * Shows a parent-payment screen for one good: two payment QR codes (one in ivQrWx, one in
 * ivQrZfb), a voucher and discount picker, and a button that shares a payment link. The good
 * arrives as JSON in the arguments and feeds every request and analytics event. Each voucher or
 * discount change clears both codes, and refreshQrCodes then takes them from qrCodeCache or asks
 * the server again through requestCredential, whose replies land in handleCredentialResult.
 * Sharing sets shareMedia first, then requestPayment fetches a URL that shareOrderPayment sends.
 * Network subscriptions and the EventBus registration both end at onStop.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.widget.ImageView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentOrderParentBinding;
import com.prinerel.android.phone.event.Hint;
import com.prinerel.android.phone.event.ItemList;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.view.OrderListViewController;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.CouponCodeRequest;
import com.prinerel.android.phone.recap.request.CreateOrderRequest;
import com.prinerel.android.phone.recap.request.SharePaymentUrlRequest;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.support.share2.ShareHelper;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.QrCodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentPaymentFragment extends RxFragment
        implements DialogInterface.OnCancelListener, View.OnClickListener, OrderListViewController.CouponSubmitListener, OrderListViewController.ChangeListener {
    private FragmentOrderParentBinding binding;

    /**
     * Platform picked on the share board; it must be set before requestPayment completes, since
     * shareOrderPayment and buildShareUrl read it from here.
     */
    private SHARE_MEDIA shareMedia;
    private BottomSheetDialog shareDialog;

    /**
     * Payment codes keyed by channel name plus the current voucher and discount codes, e.g.
     * "alipay_qr" + "V1" + null gives "alipay_qrV1null". Entries live as long as this fragment
     * instance and are only added.
     */
    private HashMap<String, String> qrCodeCache = new HashMap<>();

    /**
     * Codes now drawn in the two image views; null means a code is pending or missing, and a tap
     * on that view then does nothing.
     */
    private String wechatQrCode;
    private String alipayQrCode;
    private String ppVoucherCode;
    private String pbDiscountCode;
    private Map<String, Object> goodInfo = new HashMap<>();
    /**
     * -1 means no voucher applied; buildPaymentParams sends that case as the string "-1" and any
     * other value as a number.
     */
    private int voucherDiscount = -1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static ParentPaymentFragment newInstance(Bundle args) {
        ParentPaymentFragment fragment = new ParentPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments are absent or the JSON is empty, goodInfo stays the empty map set
        // above, so later lookups run against an empty map.
        if (getArguments() != null) {
            String goodInfoString = getArguments().getString("goodInfo");
            if (!TextUtils.isEmpty(goodInfoString)) {
                goodInfo = AppUtils.fromJsonMap(goodInfoString);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment manager adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_parent, container, false);

        binding.ivQrZfb.setOnClickListener(this);
        binding.ivQrWx.setOnClickListener(this);
        // goodInfo is already parsed here because onCreate runs before onCreateView.
        binding.orderListView.setGoodInfo(goodInfo);
        binding.orderListView.setChangeListener(this);
        binding.orderListView.setFocusListener(this);
        binding.btnSharePayRequest.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are only received while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so codes for the current selection come from the cache when
        // present and are otherwise requested again.
        refreshQrCodes();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // QR codes are cached per channel and selected voucher/discount combination
    private void refreshQrCodes() {
        // Keys use Java string concatenation, so a null code becomes the text "null": with no
        // voucher and no discount the Alipay key is "alipay_qrnullnull". requestCredential builds
        // its suffix the same way, so these keys match the ones handleCredentialResult stores.
        String key = "" + ppVoucherCode + pbDiscountCode;
        wechatQrCode = qrCodeCache.get(key);
        key = "alipay_qr" + ppVoucherCode + pbDiscountCode;
        alipayQrCode = qrCodeCache.get(key);
        // On a cache miss the image view keeps whatever it shows until the reply arrives and
        // handleCredentialResult draws it.
        if (wechatQrCode == null) {
            requestCredential("");
        } else {
            binding.ivQrWx.setImageBitmap(createQrBitmap(wechatQrCode, R.drawable.payment_wechat_normal));
        }
        if (alipayQrCode == null) {
            requestCredential("alipay_qr");
        } else {
            binding.ivQrZfb.setImageBitmap(createQrBitmap(alipayQrCode, R.drawable.payment_alipay_normal));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCashCouponEvent(ItemList itemList) {
        // Only the first item of the list is passed on; an empty or null list clears the voucher
        // code and resets the discount to the -1 sentinel.
        List<Map<String, Object>> mapList = itemList.items;
        if (mapList != null && mapList.size() > 0) {
            Map<String, Object> info = mapList.get(0);
            binding.orderListView.setDiscountInfo(info);
        } else {
            binding.orderListView.setDiscountInfo(null);
            ppVoucherCode = null;
            voucherDiscount = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftKeyboardHideEvent(Hint hint) {
        // Only a hint value of 0 submits the coupon field; other values are ignored.
        if (hint.value == 0) {
            binding.orderListView.submitCouponCode();
        }
    }

    private void trackPpVoucherPay() {
        Analytics.trackEvent("clickPPVoucer", "pay", buildPaymentParams());
    }

    @Override
    public void onCouponSubmitted(String couponCode) {
        fetchPayQr(couponCode);
    }

    @Override
    public void onDiscountChanged(boolean checked, Map<String, Object> discountInfo) {
        // Both branches blank the two codes and show the placeholder image before refreshQrCodes,
        // so a code for the previous selection cannot stay on screen or be opened by a tap.
        if (checked) {
            ppVoucherCode = MapUtils.getString("", discountInfo);
            voucherDiscount = MapUtils.getInt("discount", discountInfo);
            trackPpVoucherPay();
            wechatQrCode = null;
            alipayQrCode = null;
            binding.ivQrWx.setImageResource(R.drawable.payment_default_qrcode);
            binding.ivQrZfb.setImageResource(R.drawable.payment_default_qrcode);
        } else {
            ppVoucherCode = null;
            // Unchecking sets 0 rather than -1, so a later buildPaymentParams reports 0 instead of
            // "-1".
            voucherDiscount = 0;
            wechatQrCode = null;
            alipayQrCode = null;
            binding.ivQrWx.setImageResource(R.drawable.payment_default_qrcode);
            binding.ivQrZfb.setImageResource(R.drawable.payment_default_qrcode);
        }
        // Runs after the new voucher code is stored, so the cache lookup and any new requests use
        // the new suffix.
        refreshQrCodes();
    }

    @Override
    public void onCouponChanged(boolean checked, Map<String, Object> discountInfo) {
        // A checked event with null info is handled like unchecking: the discount code is cleared.
        if (checked && discountInfo != null) {
            pbDiscountCode = MapUtils.getString("", discountInfo);
            wechatQrCode = null;
            alipayQrCode = null;
            binding.ivQrWx.setImageResource(R.drawable.payment_default_qrcode);
            binding.ivQrZfb.setImageResource(R.drawable.payment_default_qrcode);
        } else {
            pbDiscountCode = null;
            wechatQrCode = null;
            alipayQrCode = null;
            binding.ivQrWx.setImageResource(R.drawable.payment_default_qrcode);
            binding.ivQrZfb.setImageResource(R.drawable.payment_default_qrcode);
        }
        // Tracked after the discount code is updated but before refreshQrCodes.
        if (checked)
            Analytics.trackEvent("clickPBDiscount", "pay", buildPaymentParams());
        refreshQrCodes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr_wx:
                // Taps on a QR view open an enlarged copy only once a code has loaded.
                if (wechatQrCode != null) {
                    showQrDialog(wechatQrCode, R.drawable.payment_wechat_normal);
                }
                break;
            case R.id.iv_qr_zfb:
                if (alipayQrCode != null) {
                    showQrDialog(alipayQrCode, R.drawable.payment_alipay_normal);
                }
                break;
            case R.id.btn_share_pay_request:
                showShareBoard();
                Analytics.trackEvent("clickPaymentSendLink", "pay", buildPaymentParams());
                break;
        }
    }

    private void sendPaymentRequest(String channelName) {
        requestPayment(channelName);
    }

    private void showShareBoard() {
        // The share dialog is built once and reused on later taps, so its listener and layout are
        // set up only on the first call.
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(getActivity(), 0);
            ShareBoardView shareBoardView = new ShareBoardView(getActivity());
            shareBoardView.setShareClickListener(new ShareBoardView.ShareClickListener() {
                @Override
                public void onShare(SHARE_MEDIA shareMedia) {
                    shareDialog.dismiss();
                    // Stored before the request starts, because the reply handler
                    // shareOrderPayment reads this field to choose where to send the link.
                    ParentPaymentFragment.this.shareMedia = shareMedia;
                    Map<String, Object> params = buildPaymentParams();
                    // Each platform maps to a payment channel name for SharePaymentUrlRequest; any
                    // other platform would make no request, but only these two are offered below.
                    if (shareMedia == SHARE_MEDIA.WEIXIN) {
                        sendPaymentRequest("");
                        Analytics.trackEvent("clickPNPWechat", "pay", params);
                    } else if (shareMedia == SHARE_MEDIA.QQ) {
                        sendPaymentRequest("alipay_wap");
                        Analytics.trackEvent("", "pay", params);
                    }
                }
            });
            List<SHARE_MEDIA> data = new ArrayList<>();
            data.add(SHARE_MEDIA.WEIXIN);
            data.add(SHARE_MEDIA.QQ);
            shareBoardView.setData(data);

            shareDialog.setContentView(shareBoardView);
            View parentView = (View) shareBoardView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
            // Measuring with unspecified specs gives the board's natural height, which becomes the
            // peek height so the sheet opens showing the whole board.
            shareBoardView.measure(0, 0);
            behavior.setPeekHeight(shareBoardView.getMeasuredHeight());
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parentView.setLayoutParams(params);
        }
        shareDialog.show();
    }

    // handle request order response and cache the QR code
    public void handleCredentialResult(Map<String, Object> data, String channelName, String suffix) {
        // A late reply for a voucher or discount no longer chosen is not shown.
        if (!TextUtils.equals(suffix, ppVoucherCode + pbDiscountCode)) {
            // Because of this early return, a code is only cached under the suffix that is current
            // when its reply arrives.
            return;
        }
        // Nothing changes unless the reply's flag is true and contains paymentCredentials;
        // otherwise the views keep the placeholder and the next refresh asks again.
        if (MapUtils.getBoolean("", data)) {
            Map<String, Object> paymentCredentials = MapUtils.getMap("paymentCredentials", data);
            if (paymentCredentials != null) {
                Map<String, Object> credential = MapUtils.getMap("credential", paymentCredentials);
                // Same key form refreshQrCodes reads: channel name plus the voucher and discount
                // suffix captured when the request was sent.
                String key = channelName + suffix;
                if (TextUtils.equals(channelName, "")) {
                    wechatQrCode = MapUtils.getString(channelName, credential);
                    binding.ivQrWx.setImageBitmap(createQrBitmap(wechatQrCode, R.drawable.payment_wechat_normal));
                    qrCodeCache.put(key, wechatQrCode);
                } else if (TextUtils.equals(channelName, "alipay_qr")) {
                    alipayQrCode = MapUtils.getString(channelName, credential);
                    binding.ivQrZfb.setImageBitmap(createQrBitmap(alipayQrCode, R.drawable.payment_alipay_normal));
                    qrCodeCache.put(key, alipayQrCode);
                }
            }
        }
    }

    /**
     * Called with the reply from requestPayment; if no platform has been chosen, the link is not
     * shared.
     */
    public void shareOrderPayment(Map<String, Object> data) {
        String paymentUrl = MapUtils.getString("paymentUrl", data);
        if (shareMedia != null) {
            ShareHelper.share(getActivity(), buildShareUrl(paymentUrl), shareMedia, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // A completed share opens the invite dialog, whose button ends the host
                    // activity.
                    showInvitePopup();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ShareHelper.onShareError(platform, t);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    Toaster.showStringRes(R.string.order_request_parent_cancel);
                }
            });
        }
    }

    private String buildShareUrl(String paymentUrl) {
        String url = paymentUrl;
        // For QQ the level is appended to the payment URL itself, which assumes the URL already
        // has a query string.
        if (shareMedia == SHARE_MEDIA.QQ) {
            url = url + "&level=" + CurrentUser.get().getLevel();
        } else if (shareMedia == SHARE_MEDIA.WEIXIN) {
            // For WeChat the level is placed inside the encoded redirect_uri parameter instead.
            // getQueryParameter returns the decoded value, so it is re-encoded to find it in the
            // raw URL; for example, a value that encodes to "x%3D1" is replaced by
            // "x%3D1%26level%3D2" for level 2.
            String redirectUri = Uri.parse(paymentUrl).getQueryParameter("redirect_uri");
            try {
                redirectUri = redirectUri == null ? null : URLEncoder.encode(redirectUri, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(redirectUri)) {
                // String.replace only matches if the payment URL encodes the redirect value
                // exactly as URLEncoder does; if not, the URL is returned unchanged.
                url = url.replace(redirectUri, redirectUri + "%26level%3D" + CurrentUser.get().getLevel());
            }

        }
        return url;
    }

    private void showInvitePopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setTitle(R.string.dialog_request_parent_post_title)
                .setMessage(R.string.dialog_request_parent_post_msg)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the host activity, which closes the whole payment screen.
                        getActivity().finish();
                    }
                });
        builder.show();

        Map<String, Object> params = new HashMap<>();
        params.put("goodId", MapUtils.getString("", goodInfo));
        params.put("goodName", MapUtils.getString("name", goodInfo));
        Analytics.trackEvent("enterSendInvititionPop", "pay", params);
    }

    private Bitmap createQrBitmap(String content, int centerRes) {
        // 120 dp for the inline QR images; createLargeQrBitmap uses 200 dp for the tap-to-enlarge
        // dialog.
        int size = 120;

        return QrCodeUtils.encodeWithLogo(content, AppUtils.dpToPx(size), BitmapFactory.decodeResource(getResources(), centerRes));
    }

    private Bitmap createLargeQrBitmap(String content, int centerRes) {
        int size = AppUtils.dpToPx(200);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), centerRes);
        return QrCodeUtils.encodeWithLogo(content, size, bitmap);
    }

    private void showQrDialog(String content, int centerRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        ImageView imageView = new ImageView(getActivity());
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(createLargeQrBitmap(content, centerRes));
        builder.setView(imageView);
        builder.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public Map<String, Object> buildPaymentParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("price", MapUtils.getInt("amount", goodInfo));
        map.put("goodId", MapUtils.getString("", goodInfo));
        map.put("goodName", MapUtils.getString("name", goodInfo));
        map.put("paymentMethod", "parent");
        // The -1 sentinel is sent as a string so analytics can tell "no voucher" apart from a
        // numeric discount.
        map.put("voucher", voucherDiscount == -1 ? "-1" : voucherDiscount);
        return map;
    }


    private void requestPayment(String channelName) {
        // bindUntilEvent STOP disposes the request when the fragment stops, so the reply cannot
        // reach the share flow after onStop. The waiting dialog uses this fragment as its cancel
        // listener, and onCancel does nothing.
        new SharePaymentUrlRequest(channelName, MapUtils.getString("", goodInfo), ppVoucherCode, pbDiscountCode).bindUntilEvent(this, com.trello.rxlifecycle2.android.FragmentEvent.STOP).load()
                .subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
                    public void onNext(Map<String, Object> data) {
                        DialogHelper.cancelWaitingDialog(getActivity());
                        shareOrderPayment(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.cancelWaitingDialog(getActivity());
                        if (throwable instanceof HttpException) {
                            HttpException exception = (HttpException) throwable;
                            // Only a 410 status gets an extra toast here; other failures are left
                            // to the base observer's onError.
                            if (exception.getCode() == 410)
                                Toaster.show("");
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        DialogHelper.showWaitingDialog(getActivity(), ParentPaymentFragment.this);
                    }
                });
    }

    private void fetchPayQr(String code) {
        // Checks a typed coupon code for this user and good. onStart, onNext and onError each pass
        // a different state to applyCoupon: false with null when the request starts, false with
        // the reply on success, and true with null on failure.
        new CouponCodeRequest(CurrentUser.get().getId(), MapUtils.getString("", goodInfo), code).bindUntilEvent(this, com.trello.rxlifecycle2.android.FragmentEvent.STOP).load()
                .subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> data) {
                        binding.orderListView.applyCoupon(false, data);
                        DialogHelper.cancelWaitingDialog(getActivity());
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        DialogHelper.showWaitingDialog(getActivity(), ParentPaymentFragment.this);
                        // Clears any earlier coupon result while the request is in flight, so
                        // stale data is not shown beside the waiting dialog.
                        binding.orderListView.applyCoupon(false, null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.cancelWaitingDialog(getActivity());
                        // The waiting dialog is closed on both the success and failure paths, so
                        // it cannot stay open after the request ends.
                        binding.orderListView.applyCoupon(true, null);
                    }
                });
    }

    private void requestCredential(final String channelName) {
        // The suffix is captured when the request is sent; handleCredentialResult compares it with
        // the codes selected when the reply arrives and uses it as the cache key.
        final String suffix = ppVoucherCode + pbDiscountCode;

        new CreateOrderRequest(MapUtils.getString("", goodInfo), channelName, CurrentUser.get().getId(), ppVoucherCode, pbDiscountCode, "vip").bindUntilEvent(this, com.trello.rxlifecycle2.android.FragmentEvent.STOP).load()
                .subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
                    public void onNext(Map<String, Object> data) {
                        // channelName decides which image view and cache entry the reply fills; a
                        // reply for any other channel is ignored.
                        handleCredentialResult(data, channelName, suffix);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (throwable instanceof HttpException) {
                            HttpException exception = (HttpException) throwable;
                            // As in requestPayment, only a 410 status adds a toast; no retry is
                            // made, so the placeholder stays until the next refresh.
                            if (exception.getCode() == 410)
                                Toaster.show("");
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }
                });
    }
}
