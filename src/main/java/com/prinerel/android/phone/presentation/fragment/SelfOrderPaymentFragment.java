/*
 * Runs checkout for a single good. The good's data arrives as a JSON string argument and fills the
 * order list view. On submit, the checked radio button becomes a Ping++ channel code, the server
 * creates an order, and the returned credentials go to the Ping++ SDK. The SDK reports back
 * through onActivityResult. On success the fragment polls payment notifications on a 2-second
 * delay, then refreshes user data and shows a result dialog. Coupon and discount ids are set by
 * order list view callbacks and EventBus events, and they ride along with order creation and
 * analytics.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentOrderSelfBinding;
import com.prinerel.android.phone.event.ItemList;
import com.prinerel.android.phone.event.Hint;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.view.OrderListViewController;
import com.prinerel.android.phone.presentation.webpage.MessageWebViewActivity;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CouponCodeRequest;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.CreateOrderRequest;
import com.prinerel.android.phone.recap.request.PaymentNotificationsRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfOrderPaymentFragment extends RxFragment implements DialogInterface.OnCancelListener, View.OnClickListener, OrderListViewController.CouponSubmitListener, OrderListViewController.ChangeListener {
  private FragmentOrderSelfBinding binding;
  /**
   * Counts delayed re-polls of payment notifications. Nothing resets it, so the limit covers every
   * query this fragment instance makes.
   */
  private int retryCount = 0;
  private static final int MAX_CHECK_COUNT = 3;
  /**
   * Static and bound to the main looper, so delayed polls run on the UI thread whichever instance
   * posts them.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Stays an empty map when no argument is given, so every MapUtils lookup on it still has a map
   * to read.
   */
  private Map<String, Object> goodInfo = new HashMap<>();
  /**
   * -1 means no cash coupon information. Deselecting a discount sets 0 instead, and
   * buildPaymentParams reports the two values differently.
   */
  private int discountAmount = -1;
  /**
   * Set from the selected discount's "_id" and sent with CreateOrderRequest; it is null when
   * nothing is selected.
   */
  private String cashCouponId;
  /**
   * Set from the selected coupon's "id" key, not "_id", and sent with CreateOrderRequest.
   */
  private String discountId;

  public static SelfOrderPaymentFragment newInstance(Bundle bundle) {
    SelfOrderPaymentFragment fragment = new SelfOrderPaymentFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Expects the good serialized as JSON under the "goodInfo" key; a missing or empty string
      // keeps the empty default map.
      String goodJson = getArguments().getString("goodInfo");
      if (!TextUtils.isEmpty(goodJson)) {
        this.goodInfo = AppUtils.fromJsonMap(goodJson);
      }
    }
  }

  @Override
  public
  @Nullable
  View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_self, container, false);
    binding.btnSubmitPay.setOnClickListener(this);
    binding.orderListView.setGoodInfo(goodInfo);
    binding.orderListView.setChangeListener(this);
    binding.orderListView.setFocusListener(this);
    // Changing the selection only logs analytics. The payment method itself is read from the group
    // again at submit time.
    binding.rgPayMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        Map<String, Object> params = buildPaymentParams();
        String paySource = "";
        if (checkedId == R.id.rb_zfb) {
          paySource = "alipay";
        } else if (checkedId == R.id.rb_wx) {
          paySource = "wechat";
        } else if (checkedId == R.id.rb_yl) {
          paySource = "unionpay";
        } else if (checkedId == R.id.rb_qq) {
          paySource = "qq";
        }
        // These labels are analytics names and differ from the Ping++ channel codes that onClick
        // sends to the server.
        params.put("paymentPlatform", paySource);
        Analytics.trackEvent("clickPPMethod", "pay", params);
      }
    });
    return binding.getRoot();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Pairs with the unregister in onStop, so coupon and keyboard events reach this fragment only
    // while it is started; registering twice without an unregister would make EventBus throw.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onResume() {
    super.onResume();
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

  @Override
  public void onCancel(DialogInterface dialog) {
  }

  /**
   * Starts Ping++ only when "ok" is true, "paymentCredentials" is present and payMethod is one of
   * the four channel codes. In every other case it just closes the waiting dialog, which it closes
   * in all paths.
   */
  public void handlePaymentResponse(Map<String, Object> data, String payMethod) {
    if (MapUtils.getBoolean("ok", data)) {
      Map<String, Object> chargeData = MapUtils.getMap("paymentCredentials", data);
      if (chargeData != null) {
        if (
            TextUtils.equals(payMethod, "wx") ||
                TextUtils.equals(payMethod, "alipay") ||
                TextUtils.equals(payMethod, "upacp") ||
                TextUtils.equals(payMethod, "qpay")
            ) {
          startPingppPayment(chargeData, payMethod);
        }
      }
    }
    DialogHelper.closeWaitingDialog(getActivity());
  }

  private void startPingppPayment(Map<String, Object> chargeMap, String payMethod) {
    // The credentials map is serialized back to a JSON string because Pingpp.createPayment takes
    // the charge as a string.
    String chargeData = new Gson().toJson(chargeMap);
    if (TextUtils.equals(payMethod, "qpay")) {
      // QQ wallet payments pass an extra scheme argument; every other channel uses the
      // two-argument call.
      Pingpp.createPayment(SelfOrderPaymentFragment.this, chargeData, "qwalletYOUR_QQ_APP_ID");
    } else {
      Pingpp.createPayment(SelfOrderPaymentFragment.this, chargeData);
    }
  }

  public void handlePaymentStatus(Map<String, Object> response) {
    // Returns when detached, because the result dialogs and finish() below need an activity.
    if (getActivity() == null)
      return;
    // An empty "notifications" list means the server has not yet recorded the payment.
    int n = JsonPath.of((Object) response).get(new Object[]{
        "notifications"
    }).asList().size();
    if (n == 0) {
      // No notification yet: poll again after a delay, up to MAX_CHECK_COUNT times
      if (retryCount < MAX_CHECK_COUNT) {
        // Trace: the first query finds 0, so retryCount is 0 and a retry is posted; after three
        // posted retries retryCount reaches 3. That gives four queries at most before the
        // toast-and-finish branch runs.
        mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            retryCount += 1;
            queryPaymentStatus();
          }
        }, 2000);
      } else {
        // Gives up polling without an error and closes the screen, telling the user the payment is
        // accepted and still pending.
        Toaster.show("您的支付已受理,请耐心等待");
        getActivity().finish();
      }
    } else {
      // Refreshes the user profile and session in the background; their results are not used here.
      new MeRequest().load().subscribe();
      new UserSession().load().subscribe();
      // Each string in "presentsInfo" becomes a bullet line in the bonus dialog, for example two
      // entries give two "* " lines.
      List<String> paymentMessages = JsonPath.of((Object) response).get(new Object[]{
          "presentsInfo"
      }).asList();
      if (paymentMessages != null && paymentMessages.size() > 0) {
        StringBuilder stringBuilder = new StringBuilder("恭喜获得额外奖励:\n");
        for (String s : paymentMessages) {
          stringBuilder.append("* ").append(s).append("\n");
        }
        // Both buttons finish the activity; the positive one opens the message center first.
        new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle)
            .setTitle(R.string.main_payment_title)
            .setMessage(stringBuilder.toString())
            .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
              }
            })
            .setPositiveButton("前往消息中心", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                MessageWebViewActivity.navigateTo(getActivity());
                getActivity().finish();
              }
            })
            .show();
        Analytics.trackEvent("enterPaymentAdvanceDatum", "pay");
      } else {
        new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle)
            .setTitle(R.string.main_payment_title)
            .setMessage(R.string.main_payment_content)
            .setPositiveButton(R.string.common_dialog_action_ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
              }
            }).show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodId", MapUtils.getString("_id", goodInfo));
        params.put("goodName", MapUtils.getString("name", goodInfo));
        Analytics.trackEvent("enterPaymentSuccessPop", "pay", params);
      }
      // Runs only on the notification-found path; the waiting dialog is also closed by
      // queryPaymentStatus's onNext.
      DialogHelper.cancelWaitingDialog(getActivity());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_submit_pay:
        // Stays null when no radio button is checked. createOrder is still called, but
        // handlePaymentResponse then matches no channel and skips Ping++.
        String payMethod = null;
        switch (binding.rgPayMethod.getCheckedRadioButtonId()) {
          case R.id.rb_zfb:
            payMethod = "alipay";
            break;
          case R.id.rb_wx:
            payMethod = "wx";
            break;
          case R.id.rb_yl:
            payMethod = "upacp";
            break;
          case R.id.rb_qq:
            payMethod = "qpay";
            break;
        }
        createOrder(payMethod);
        // The order request runs asynchronously, so this analytics event is logged before any
        // server response arrives.
        Map<String, Object> params = buildPaymentParams();
        String paySource = "";
        if (binding.rgPayMethod.getCheckedRadioButtonId() == R.id.rb_zfb) {
          paySource = "alipay";
        } else if (binding.rgPayMethod.getCheckedRadioButtonId() == R.id.rb_wx) {
          paySource = "wechat";
        } else if (binding.rgPayMethod.getCheckedRadioButtonId() == R.id.rb_yl) {
          paySource = "unionpay";
        } else if (binding.rgPayMethod.getCheckedRadioButtonId() == R.id.rb_qq) {
          paySource = "qpay";
        }
        params.put("paymentPlatform", paySource);
        Analytics.trackEvent("clickPPPaynow", "pay", params);
        break;
    }
  }

  private void queryPaymentStatus() {
    // bindUntilEvent on STOP drops the request if the fragment stops, which is why a result may
    // never arrive after leaving the screen.
    new PaymentNotificationsRequest().bindUntilEvent(this, com.trello.rxlifecycle2.android.FragmentEvent.STOP).load().subscribe(new SafeObserver<Map<String, Object>>() {
      @Override
      protected void onStart() {
        super.onStart();
        DialogHelper.showWaitingDialog(getActivity(), SelfOrderPaymentFragment.this);
      }

      @Override
      public void onNext(Map<String, Object> response) {
        SelfOrderPaymentFragment.this.handlePaymentStatus(response);
        DialogHelper.closeWaitingDialog(getActivity());
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        DialogHelper.closeWaitingDialog(getActivity());
        if (e instanceof HttpException) {
          // HTTP 410 is reported to the user as a closed payment; other errors only close the
          // dialog.
          if (((HttpException) e).getCode() == 410) {
            Toaster.show("支付已关闭");
          }
        }
      }
    });
  }

  private void submitCoupon(String couponCode) {
    new CouponCodeRequest(CurrentUser.getInstance().getId(), MapUtils.getString("_id", goodInfo), couponCode).bindUntilEvent(this, com.trello.rxlifecycle2.android.FragmentEvent.STOP).load().subscribe(new SafeObserver<Map<String, Object>>() {
      @Override
      protected void onStart() {
        super.onStart();
        DialogHelper.showWaitingDialog(getActivity(), SelfOrderPaymentFragment.this);
        // Clears the coupon state in the view before the request. Errors call applyCoupon with
        // true, and a response is passed through on success.
        binding.orderListView.applyCoupon(false, null);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        DialogHelper.cancelWaitingDialog(getActivity());
        binding.orderListView.applyCoupon(true, null);
      }

      @Override
      public void onNext(Map<String, Object> response) {
        binding.orderListView.applyCoupon(false, response);
        DialogHelper.cancelWaitingDialog(getActivity());
      }
    });
  }

  private void createOrder(final String payMethod) {
    // Every order from this screen is created with the fixed type "vip".
    String orderType = "vip";
    new CreateOrderRequest(MapUtils.getString("_id", goodInfo), payMethod, CurrentUser.getInstance().getId(), cashCouponId, discountId, orderType).bindUntilEvent(this, com.trello.rxlifecycle2.android.FragmentEvent.STOP).load().subscribe(new SafeObserver<Map<String, Object>>() {
      @Override
      protected void onStart() {
        super.onStart();
        DialogHelper.showWaitingDialog(getActivity(), SelfOrderPaymentFragment.this);
      }

      @Override
      public void onNext(Map<String, Object> result) {
        handlePaymentResponse(result, payMethod);
        DialogHelper.closeWaitingDialog(getActivity());
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        DialogHelper.closeWaitingDialog(getActivity());
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetCashCouponEvent(ItemList itemList) {
    // Only the first item of a non-empty list is shown. An empty or null list clears the view and
    // resets both the coupon id and the -1 sentinel.
    List<Map<String, Object>> coupons = itemList.items;
    if (coupons != null && coupons.size() > 0) {
      Map<String, Object> couponMap = coupons.get(0);
      binding.orderListView.setDiscountInfo(couponMap);
    } else {
      binding.orderListView.setDiscountInfo(null);
      cashCouponId = null;
      discountAmount = -1;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSoftKeyboardHideEvent(Hint hint) {
    // A value of 1 makes the view submit its coupon code, which comes back through
    // onCouponSubmitted.
    if (hint.value == 1) {
      binding.orderListView.submitCouponCode();
    }
  }

  private void trackVoucherClick() {
    Map<String, Object> params = buildPaymentParams();
    Analytics.trackEvent("clickPPVoucer", "pay", params);
  }

  @Override
  public void onCouponSubmitted(String couponCode) {
    // Empty or null codes never reach the server.
    if (!TextUtils.isEmpty(couponCode)) {
      submitCoupon(couponCode);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Ping++ payment request code
      case 1010:
        if (resultCode == Activity.RESULT_OK) {
          //支付页面返回处理
          String result = data.getExtras().getString("pay_result");
          String result_msg = data.getExtras().getString("extra_msg");  //结果消息
          String error_msg = data.getExtras().getString("error_msg");   //错误信息
          if (TextUtils.equals(result, "success")) {
            // Only a "success" result starts polling; retryCount keeps any count from earlier
            // polls.
            queryPaymentStatus();
          } else if (TextUtils.equals(result, "cancel")) {
            Toaster.show("取消支付");
          } else {
            Toaster.show(error_msg + "," + result_msg);
          }
        }
        break;
    }

  }

  @Override
  public void onDiscountChanged(boolean selected, Map<String, Object> discount) {
    // Selecting stores the discount's "_id" and "discount" amount and logs the voucher click.
    // Deselecting sets the amount to 0, so analytics then report 0 rather than "-1".
    if (selected) {
      this.cashCouponId = MapUtils.getString("_id", discount);
      this.discountAmount = MapUtils.getInt("discount", discount);
      trackVoucherClick();
    } else {
      this.cashCouponId = null;
      this.discountAmount = 0;
    }
  }

  @Override
  public void onCouponChanged(boolean selected, Map<String, Object> coupon) {
    // A selection with a null coupon map also clears discountId, but the analytics event below
    // still fires.
    if (selected && coupon != null) {
      this.discountId = MapUtils.getString("id", coupon);
    } else {
      this.discountId = null;
    }
    if (selected) {
      Map<String, Object> params = buildPaymentParams();
      Analytics.trackEvent("clickPBDiscount", "pay", params);
    }
  }

  /**
   * Builds the shared analytics payload from goodInfo and the current discount. For example, a
   * discountAmount of -1 reports voucher as the string "-1", while a discountAmount of 500 reports
   * the Integer 500.
   */
  public Map<String, Object> buildPaymentParams() {
    Map<String, Object> paymentParams = new HashMap<>();
    paymentParams.put("price", MapUtils.getInt("amount", goodInfo));
    paymentParams.put("goodId", MapUtils.getString("_id", goodInfo));
    paymentParams.put("goodName", MapUtils.getString("name", goodInfo));
    paymentParams.put("paymentMethod", "self");
    paymentParams.put("voucher", discountAmount == -1 ? "-1" : Integer.valueOf(discountAmount));
    return paymentParams;
  }
}
