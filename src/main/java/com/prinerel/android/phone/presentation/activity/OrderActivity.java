/*
 * Shows a two-tab payment screen for a good whose JSON description arrives in the intent, with
 * both tab fragments receiving the same raw JSON. On every resume it queries orders for the good's
 * _id and broadcasts the list, or null on error or failure, as an OrderListEvent on the EventBus.
 * While started, it watches the root layout's visible height and posts a CurrentItemEvent with the
 * current tab when the soft keyboard closes. Entering the screen and switching tabs send Analytics
 * events built from getPointPublicAttr.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.OrderActivityBinding;
import com.prinerel.android.phone.event.CurrentItemEvent;
import com.prinerel.android.phone.event.OrderListEvent;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.fragment.ParentPaymentFragment;
import com.prinerel.android.phone.presentation.fragment.SelfOrderPaymentFragment;
import com.prinerel.android.phone.recap.api.OrderQueryRequest;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.callback.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单页。
 *
 */
public class OrderActivity extends RxActivity {

    /**
     * These values double as page indexes: page 0 is ParentPaymentFragment, page 1 is SelfOrderPaymentFragment.
     */
    public final static int PAY_PARENT = 0; //家长代付模式
    public final static int PAY_SELF = 1;   //自己支付 模式
    /**
     * Int extra choosing the first page shown; it defaults to PAY_PARENT and must be 0 or 1
     * because it indexes the pager.
     */
    public final static String ARG_PAY_WHO = "pay.who";
    public final static String ARG_GOOD_INFO = "goodInfo";
    /**
     * Int extra that only picks the tab titles: PAY_SELF gives the scan-pay and others-pay labels,
     * any other value gives the parent and self labels.
     */
    public final static String WHO_PURCHASE = "who_purchase";  //由谁去购买

    /**
     * Set once in onCreate and not changed on swipes, so getPointPublicAttr reports the starting
     * tab rather than the one on screen.
     */
    private int payWho = PAY_PARENT;

    private String[] tabTitles;
    /**
     * Holds the unparsed JSON under ARG_GOOD_INFO; the same Bundle instance is given to both page
     * fragments.
     */
    private Bundle goodInfoArgs = new Bundle(); //传到两个fragment
    /**
     * Parsed form of the JSON, read for _id, amount and name.
     */
    private Map<String, Object> goodInfo = new HashMap<>();  //解析后的商品信息
    private int whoPurchase = PAY_PARENT;

    /*
     * keyboard
     */
    private boolean keyboardVisible;
    /**
     * Created lazily once, added in every onStart and removed in onStop; reusing the same instance
     * is what makes the removal match the addition.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    private OrderActivityBinding binding;

    /**
     * An empty or missing good-info string stops the launch with only a log line, so the caller
     * gets no signal that nothing opened.
     */
    public static void intentTo(Context context, Bundle args) {
        if (TextUtils.isEmpty(args.getString(ARG_GOOD_INFO))) {
            Logger.log("ARG_GOOD_INFO is null!!");
            return;
        }
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payWho = getIntent().getIntExtra(ARG_PAY_WHO, PAY_PARENT);
        String goodInfo = getIntent().getStringExtra(ARG_GOOD_INFO);
        whoPurchase = getIntent().getIntExtra(WHO_PURCHASE, PAY_PARENT);
        if (whoPurchase == PAY_SELF) {
            tabTitles = new String[]{ResourceHelper.getString2(R.string.order_pay_scan_pay), ResourceHelper.getString2(R.string.order_pay_others_pay)};
        }else {
            tabTitles = new String[]{ResourceHelper.getString2(R.string.order_pay_parent), ResourceHelper.getString2(R.string.order_pay_self)};
        }
        // The string is kept both parsed, for this activity, and raw, for the fragments.
        this.goodInfo = AppUtils.fromJsonMap(goodInfo);
        goodInfoArgs.putString(ARG_GOOD_INFO, goodInfo);
        binding = (OrderActivityBinding) DataBindingUtil.setContentView(this, R.layout.activity_order);

        // This must run after goodInfoArgs and tabTitles are filled, because the adapter's field
        // initializer builds both fragments from goodInfoArgs at construction.
        OrderPagerAdapter adapter = new OrderPagerAdapter(this.getSupportFragmentManager());
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Jumps without animation; the page-change listener is added afterwards, so this initial
        // selection sends no click event.
        binding.viewPager.setCurrentItem(payWho, false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Map<String, Object> map = getPointPublicAttr();
                // Page 0 is the parent-pay fragment and page 1 the self-pay fragment, matching the
                // PAY_ constants.
                if (position == 0) {
                    Analytics.trackEvent("clickPaymentParentPay", "pay", map);
                } else if (position == 1) {
                    Analytics.trackEvent("clickPaymentPayNow", "pay", map);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        registerKeyboardListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other activities, so subscribers get a
        // fresh list each time.
        loadOrders();
        Analytics.trackEvent("enterPaymentBridge", "pay", getPointPublicAttr());
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterKeyboardListener();
    }

    private void loadOrders() {
        OrderQueryRequest mOrderQueryRequest = new OrderQueryRequest(MapUtils.getString("_id", goodInfo));
        // bind(this) ties the request to this RxActivity; the response is cast unchecked to a list
        // of maps.
        mOrderQueryRequest.bind(this).request().subscribe(new RequestCallback() {
            @Override
            public void onResponse(Object response) {
                postOrderList((List<Map<String, Object>>) response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both error and failure post a null list, so subscribers must treat null as no
                // data.
                EventBus.getDefault().post(new OrderListEvent(null));
            }

            @Override
            protected void onFailed() {
                super.onFailed();
                EventBus.getDefault().post(new OrderListEvent(null));
            }
        });
    }

    private void postOrderList(List<Map<String, Object>> orders) {
        EventBus.getDefault().post(new OrderListEvent(orders));
    }

    /**
     * 注册键盘监听器 当键盘消失时通知OrderList更新Pay按钮状态
     */
    private void registerKeyboardListener() {
        final View rootView = binding.rootLayout;
        if (mOnGlobalLayoutListener == null) {
            mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    // Example: root bottom 1920 px and visible frame bottom 1100 px give a
                    // difference of 820 px; that exceeds 100 dp (300 px at 3x density), so the
                    // keyboard counts as up.
                    int screenHeight = rootView.getBottom();
                    int heightDifference = screenHeight - r.bottom;
                    if (heightDifference > AppUtils.dpToPx(100.0F)) {
                        Logger.debug("keyboard is up");
                        // Showing the keyboard only sets the flag; events are sent only on the
                        // visible-to-hidden transition.
                        if (!keyboardVisible) {
                            keyboardVisible = true;
                        }
                    } else {
                        if (keyboardVisible) {
                            Logger.debug("keyboard is hidden");
                            keyboardVisible = false;
                            // Sends the current page index so the matching fragment can refresh
                            // its pay button.
                            EventBus.getDefault().post(new CurrentItemEvent(binding.viewPager.getCurrentItem()));
                        }
                    }
                }
            };
        }

        // Added on each onStart and paired with the removal in onStop, so the listener never
        // accumulates.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * 销毁键盘监听器
     */
    private void unregisterKeyboardListener() {
        if (mOnGlobalLayoutListener != null) {
            binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share or login flows launched from the fragments
        // get their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付埋点公共属性
     */
    public Map<String, Object> getPointPublicAttr() {
        Map<String, Object> map = new HashMap<>();
        double amount = MapUtils.getDouble("amount", goodInfo);
        map.put("price", amount);
        map.put("goodId", MapUtils.getString("_id", goodInfo));
        map.put("goodName", MapUtils.getString("name", goodInfo));
        // A payWho of 0 maps to "parent" and any other value maps to "self".
        map.put("paymentMethod", payWho == 0 ? "parent" : "self");
        return map;
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {

        /**
         * Both pages are built once per adapter from the shared goodInfoArgs; getItem only indexes
         * this array, so positions outside 0 and 1 would throw.
         */
        private final Fragment[] pages = new Fragment[]{
                ParentPaymentFragment.newInstance(goodInfoArgs),
                SelfOrderPaymentFragment.newInstance(goodInfoArgs),
        };

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are in the same order as pages, so index 0 labels the parent-pay fragment.
            return tabTitles[position];
        }
    }

}
