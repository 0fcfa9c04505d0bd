/*
 * Shows a payment screen for a VIP good, with two tabs whose pages are the parent-payment and
 * self-payment fragments. The good arrives as a JSON string in the launch extras. onCreate picks
 * the tab titles, parses the good, builds the pager and opens the requested tab. Each onResume
 * reloads the good's coupons and posts them on the EventBus as an ItemList. Between onStart and
 * onStop a layout listener watches for the soft keyboard closing and posts a Hint for the current
 * page. Page switches and screen entries are reported to Analytics with properties built from the
 * parsed good.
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
import com.prinerel.android.phone.event.Hint;
import com.prinerel.android.phone.event.ItemList;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.fragment.ParentPaymentFragment;
import com.prinerel.android.phone.presentation.fragment.SelfOrderPaymentFragment;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CouponsRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VipOrderActivity extends RxActivity {

    /**
     * Extra read in onCreate: the value 1 selects the scan-pay and others-pay tab titles, while
     * any other value, or none, selects the parent and self titles.
     */
    public static final String WHO_PURCHASE = "who_purchase";

    /**
     * PAY_PARENT and PAY_SELF double as pager indices: page 0 is ParentPaymentFragment and page 1
     * is SelfOrderPaymentFragment.
     */
    public final static int PAY_PARENT = 0;

    public final static int PAY_SELF = 1;

    public final static String ARG_PAY_WHO = "pay.who";

    public final static String ARG_GOOD_INFO = "goodInfo";

    private OrderActivityBinding binding;

    private String[] pageTitles;

    private int payWho = PAY_PARENT;

    /**
     * Shared by both payment fragments. onCreate puts the goods JSON into it before the adapter is
     * built, so each newInstance call receives a bundle that already holds the good.
     */
    private Bundle argsBundle = new Bundle();

    /**
     * The last keyboard state the layout listener saw, so a Hint is posted only when the state
     * changes from up to down, not on every layout pass.
     */
    private boolean keyboardUp;

    /**
     * Parsed from the goods JSON, and read for the "_id", "amount" and "name" keys in the coupon
     * request and the analytics properties.
     */
    private Map<String, Object> goodInfoMap = new HashMap<>();

    private int whoPurchase = 0;

    /**
     * args must be non-null. When ARG_GOOD_INFO is missing or empty, this shows a toast and starts
     * nothing, so the activity never starts without goods info.
     */
    public static void intentTo(Context context, Bundle args) {
        if (TextUtils.isEmpty(args.getString(ARG_GOOD_INFO))) {
            Toaster.show("ARG_GOOD_INFO is null!!");
        } else {
            Intent intent = new Intent(context, VipOrderActivity.class);
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }

    /**
     * Builds both fragments once, in the constructor, and returns the same instances from getItem,
     * so positions 0 and 1 stay bound to the parent and self pages.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        private final Fragment[] fragments;

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[]{
                    ParentPaymentFragment.newInstance(argsBundle),
                    SelfOrderPaymentFragment.newInstance(argsBundle)
            };
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads pageTitles, which onCreate fills before setupWithViewPager asks for the
            // titles.
            return pageTitles[position];
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payWho = getIntent().getIntExtra(ARG_PAY_WHO, PAY_PARENT);
        String goodInfo = getIntent().getStringExtra(ARG_GOOD_INFO);
        whoPurchase = getIntent().getIntExtra(WHO_PURCHASE, 0);

        // For example, WHO_PURCHASE = 1 gives the tabs the scan-pay and others-pay titles, while 0
        // or an absent extra gives them the parent and self titles. The fragments behind the tabs
        // are the same in both cases.
        if (whoPurchase == 1) {
            pageTitles = new String[2];
            pageTitles[0] = ResourceHelper.getString2(R.string.order_pay_scan_pay);
            pageTitles[1] = ResourceHelper.getString2(R.string.order_pay_others_pay);
        } else {
            pageTitles = new String[2];
            pageTitles[0] = ResourceHelper.getString2(R.string.order_pay_parent);
            pageTitles[1] = ResourceHelper.getString2(R.string.order_pay_self);
        }

        goodInfoMap = AppUtils.fromJsonMap(goodInfo);

        // This must happen before the OrderPagerAdapter is constructed below, because the
        // fragments are created from argsBundle inside that constructor.
        argsBundle.putString(ARG_GOOD_INFO, goodInfo);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_order);

        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.viewPager.setAdapter(pagerAdapter);
        // The tabs take their labels from the adapter's page titles. setCurrentItem then opens the
        // page whose index equals payWho, so PAY_SELF (1) opens the self-payment tab, and the
        // false argument skips the scroll animation.
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(payWho, false);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // paymentMethod in these properties comes from payWho as read from the intent,
                // which page changes do not update. Only the event name depends on the selected
                // page.
                Map<String, Object> properties = getPointPublicAttr();

                if (i == 0) {
                    Analytics.trackEvent("clickPaymentParentPay", "pay", properties);
                } else if (i == 1) {
                    Analytics.trackEvent("clickPaymentPayNow", "pay", properties);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the layout listener is attached only while the screen is visible.
        registerKeyboardListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the coupon list is fetched again each time the screen comes
        // back to the front, and an enter event is tracked each time too.
        loadOrderList();

        Map<String, Object> properties = getPointPublicAttr();
        Analytics.trackEvent("enterPaymentBridge", "pay", properties);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterKeyboardListener();
    }

    /**
     * Requests coupons for the good's "_id". The request is bound to this activity, and every
     * outcome is broadcast as an ItemList on the EventBus.
     */
    private void loadOrderList() {
        new CouponsRequest(MapUtils.getString("_id", goodInfoMap))
                .bindToActivity(this)
                .load()
                .subscribe(new SafeObserver() {
                    @Override
                    public void onNext(Object maps) {
                        postItems((List) maps);
                    }

                    public void postItems(List<Map<String, Object>> list) {
                        EventBus.getDefault().post(new ItemList(list));
                    }

                    // An ItemList holding null is posted when the observer starts and again on
                    // error. In both cases subscribers get an ItemList with no list rather than no
                    // event at all.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        EventBus.getDefault().post(new ItemList(null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault().post(new ItemList(null));
                    }
                });
    }

    /**
     * The listener is created once and kept in mOnGlobalLayoutListener. It is added on each
     * onStart, and unregisterKeyboardListener removes that same instance on onStop, so repeated
     * start and stop cycles do not stack listeners.
     */
    private void registerKeyboardListener() {
        final View container = binding.container;
        if (mOnGlobalLayoutListener == null) {
            mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();

                    container.getWindowVisibleDisplayFrame(r);

                    // For example, if the container's bottom is at 1920 px and the visible frame
                    // ends at 1200 px, keyboardHeight is 720 px. That is more than the 100 dp
                    // threshold, so the keyboard counts as up.
                    int screenHeight = container.getBottom();
                    int keyboardHeight = (screenHeight - r.bottom);

                    if (keyboardHeight > AppUtils.dpToPx(100.0F)) { // threshold for treating the keyboard as up
                        Logger.info("keyboard is up");
                        if (!keyboardUp) {
                            keyboardUp = true;
                        }
                    } else {
                        if (keyboardUp) {
                            Logger.info("keyboard is hidden");
                            keyboardUp = false;
                            // Carries the index of the page that is showing when the keyboard
                            // closes, 0 for parent or 1 for self.
                            EventBus.getDefault().post(new Hint(binding.viewPager.getCurrentItem()));
                        }
                    }
                }
            };
        }
        container.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private void unregisterKeyboardListener() {
        if (mOnGlobalLayoutListener != null) {
            binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     * Collects the analytics properties shared by this screen's events: the price, id and name of
     * the good, plus "parent" when payWho is PAY_PARENT and "self" for any other value.
     */
    public Map<String, Object> getPointPublicAttr() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("price", MapUtils.getNumber("amount", goodInfoMap));
        properties.put("goodId", MapUtils.getString("_id", goodInfoMap));
        properties.put("goodName", MapUtils.getString("name", goodInfoMap));
        properties.put("paymentMethod", payWho == PAY_PARENT ? "parent" : "self");
        return properties;
    }

    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng share SDK after the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
