/*
 * An order summary panel that shows the product price and name and lets the user choose either a
 * preset voucher or a typed coupon code. The two check boxes are kept mutually exclusive. The host
 * supplies data through setGoodInfo, setDiscountInfo and applyCoupon. It hears about choices
 * through ChangeListener and about code submissions through CouponSubmitListener. Each render
 * reads the base amount from goodInfo. Failed codes are counted inside a time window, and reaching
 * the limit blocks further submissions for a cooldown period.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ViewOrderListBinding;
import com.prinerel.android.phone.manager.Toaster;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.utils.AppTimeUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;

public class OrderListViewController extends LinearLayout {

    private Context context;

    public OrderListViewController(Context context) {
        this(context, null);
    }

    public OrderListViewController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public OrderListViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();

    }


    private ViewOrderListBinding binding;

    private ChangeListener changeListener;

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private CouponSubmitListener focusListener;

    public void setFocusListener(CouponSubmitListener focusListener) {
        this.focusListener = focusListener;
    }

    private Map<String, Object> goodInfo;
    private Map<String, Object> couponInfo = null;
    private Map<String, Object> discountInfo = null;

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_order_list, this, true);
        // Checking the code box unticks the voucher box, which fires that box's own listener if
        // one is installed. The listener is notified before the view re-renders. Unchecking does
        // not hide the code input layout.
        binding.cbUseCouponCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (binding.cbUseCoupon.isChecked()) {
                        binding.cbUseCoupon.setChecked(false);
                    }

                    binding.layoutCode.setVisibility(View.VISIBLE);

                }

                if (changeListener != null) {
                    changeListener.onCouponChanged(isChecked, couponInfo);
                }
                renderCouponState(isChecked);
            }
        });

        // A paste submits right away, using the same path and cooldown as submitCouponCode.
        binding.etCode.setEditTextMenuActionListener(new XEditView.PasteListener() {
            @Override
            public void onPaste(String result) {
                onCouponEntered(result);
            }
        });

        binding.tvCouponCodeQa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context, R.style.AppAlertDialogStyle)
                        .setMessage(R.string.order_coupon_code_qa)
                        .setPositiveButton(R.string.common_dialog_action_ok, null).
                        create().show();
            }
        });

    }

    public void setGoodInfo(Map<String, Object> goodInfo) {
        this.goodInfo = goodInfo;
        renderGoodInfo();
    }

    private void renderGoodInfo() {
        binding.tvMoney.setText("¥" + MapUtils.getInt("amount", goodInfo));
        binding.tvGoodDesc.setText(MapUtils.getString("name", goodInfo));
        long vipTime = MapUtils.getLong("addVIPTime", goodInfo);
        String vipType = MapUtils.getString("vipType", goodInfo);
        binding.tvExpireDate.setText(AppTimeUtils.formatVipDate(vipTime, vipType));
    }

    /**
     * 优惠劵相关
     */

    private static final int MAX_ERROR_COUNT = 10;             // 设置最大的输入错误次数
    private static final long RETRY_WINDOW_MILLIS = 10 * 60 * 1000;  // 设置错误输入的重置时间窗口
    private static final long INPUT_COOLDOWN_MILLIS = 10 * 60 * 1000;  // 设置错误输入后的冷却时长
    private static final long ERROR_WINDOW_MILLIS = 10 * 60 * 1000;

    /**
     * A value of 0 means no block is active, because the current time minus 0 always exceeds the
     * cooldown.
     */
    private long lastBlockTime = 0;
    private ArrayList<Long> errorTimestamps = new ArrayList<>();

    /**
     * Empty input is ignored. The text that gets submitted is read from the edit field, not taken
     * from the argument.
     */
    private void onCouponEntered(String couponCode) {
        if (!TextUtils.isEmpty(couponCode)) {

            long now = System.currentTimeMillis();
            // Example: after a block set at time t, a submission at t+5 min is refused and one at
            // t+11 min goes through.
            if (now - lastBlockTime > INPUT_COOLDOWN_MILLIS) {
                if (focusListener != null) {
                    focusListener.onCouponSubmitted(binding.etCode.getText().toString());
                }
            } else {
                Toaster.show("请勿频繁输入优惠码，5分钟后再试");
            }
        }
    }



    public void submitCouponCode() {
        this.onCouponEntered(binding.etCode.getText().toString());
    }

    /**
     * A null map hides the voucher row and its note. Otherwise a listener is installed that reads
     * the field discountInfo, so later calls pass along the newest map.
     */
    public void setDiscountInfo(Map<String, Object> discountInfo) {
        this.discountInfo = discountInfo;

        if (discountInfo != null) {
            final int discount = MapUtils.getInt("discount", discountInfo);
            binding.cbUseCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        binding.cbUseCouponCode.setChecked(false);
                    }

                    if (changeListener != null) {
                        changeListener.onDiscountChanged(isChecked, OrderListViewController.this.discountInfo);
                    }
                    renderDiscountPrice(isChecked);
                }
            });

            binding.tvDiscount.setText("-¥" + discount);
            binding.layoutCoupon.setVisibility(View.VISIBLE);

            // If the code box is checked, the coupon view is kept. If the voucher box is already
            // checked, setChecked(true) would fire no change, so the method notifies and renders
            // directly. Otherwise checking the box fires the listener.
            if (binding.cbUseCouponCode.isChecked()) {
                renderCouponState(true);
            } else if (binding.cbUseCoupon.isChecked()) {
                if (changeListener != null) {
                    changeListener.onDiscountChanged(true, discountInfo);
                }
                renderDiscountPrice(true);
            } else {
                binding.cbUseCoupon.setChecked(true);
            }
        } else {
            binding.layoutCoupon.setVisibility(View.GONE);
            binding.tvVoucher.setVisibility(View.GONE);
        }
    }


    /**
     * A failed attempt is recorded before couponInfo is replaced. A null map clears the coupon
     * description and its mark.
     */
    public void applyCoupon(boolean isError,Map<String, Object> couponInfo) {
        if (isError) {
            /**
             * 记录输入错误次数
             */
             recordFailedAttempt();
        }
        this.couponInfo = couponInfo;
        if (this.couponInfo != null) {
            double discountValue = MapUtils.getDouble("discountValue", this.couponInfo);
            String discountType = MapUtils.getString("discountType", this.couponInfo);

            StringBuilder sf = new StringBuilder();
            // Builds the label from the discount type. "fix" with 5.0 gives "-¥5.0", "percent"
            // with 8.5 gives "8.5折", and any other type gives empty text.
            if (TextUtils.equals(discountType, "fix")) {
                sf.append("-¥").append(discountValue);
            } else if (TextUtils.equals(discountType, "percent")) {
                sf.append(discountValue).append("折");
            }
            binding.tvCouponCodeDesc.setText(sf.toString());
            binding.ivRightCode.setVisibility(View.VISIBLE);
        } else {
            binding.ivRightCode.setVisibility(View.GONE);
            binding.tvCouponCodeDesc.setText("");
        }

        // Re-notifies the listener and re-renders using the code box's current state, so the new
        // coupon's price takes effect if the box is ticked.
        changeListener.onCouponChanged(binding.cbUseCouponCode.isChecked(), couponInfo);
        renderCouponState(binding.cbUseCouponCode.isChecked());
    }

    /**
     * 记录优惠码输入次数
     */
    private void trackInputAttempt(){

        long now = System.currentTimeMillis();
        errorTimestamps.add(now);
        Logger.debug("Counter--- add time:" + now);
        Iterator<Long> errorTime = errorTimestamps.iterator();

        while (errorTime.hasNext()) {
            long time = errorTime.next();
            long elapsed = now - time;
            if (elapsed > ERROR_WINDOW_MILLIS) {
                errorTime.remove();
                Logger.debug("Counter--- remove time:" + time);
            }
        }

        if (errorTimestamps.size() == MAX_ERROR_COUNT) {
            Logger.debug("Counter--- 10 分钟错 10次");
            lastBlockTime = errorTimestamps.get(errorTimestamps.size() - 1);
            errorTimestamps.clear();
        }

    }

    /**
     * The window is measured from the oldest stored failure. Example: ten failures within ten
     * minutes set lastBlockTime to the tenth failure and start a new round. A failure arriving
     * more than ten minutes after the first stored one clears the list and starts a new round. The
     * reset check needs at least two stored times, so a second failure joins the first one however
     * late it comes.
     */
    private void recordFailedAttempt() {

        long now = System.currentTimeMillis();

        if (errorTimestamps.size() > 1) {
            long elapsed = now - errorTimestamps.get(0);
            if (elapsed > ERROR_WINDOW_MILLIS) {
                errorTimestamps.clear();
                Logger.debug("Counter--- 本次错误触发间隔第一次大于5分钟，上个统计轮回结束");
            }
        }

        errorTimestamps.add(now);

        Logger.debug("Counter--- add time:" + now);

        if (errorTimestamps.size() == MAX_ERROR_COUNT) {
            Logger.debug("Counter--- 10 分钟错 10次");
            lastBlockTime = errorTimestamps.get(errorTimestamps.size() - 1);
            errorTimestamps.clear();
        }

    }

    /**
     * The price is clamped at zero, so an amount of 30 with a discount of 50 shows ¥0. The
     * highlight covers the discount digits plus one character starting at index 9; for a discount
     * of 20 that is 9 to 12.
     */
    private void renderDiscountPrice(boolean isCouponChecked) {
        int mount = MapUtils.getInt("amount", goodInfo);
        if (discountInfo != null && isCouponChecked) {
            int discount = MapUtils.getInt("discount", discountInfo);
            binding.tvMoney.setText("¥" + (mount >= discount ? mount - discount : 0));
            String text = "(蓝莓代金券已优惠¥%d)";
            Spannable spanText = MapUtils.highlight(String.format(text, discount), R.color.yc_blue5, 9, (9 + (String.valueOf(discount)).length() + 1));
            binding.tvVoucher.setText(spanText);

            binding.tvVoucher.setVisibility(View.VISIBLE);
        } else {
            binding.tvMoney.setText("¥" + mount);
            binding.tvVoucher.setVisibility(View.GONE);
        }

        // The coupon expiry line is hidden whenever this voucher rendering runs.
        binding.tvCodeDate.setVisibility(View.GONE);
    }

    /**
     * When a coupon applies, the price shown is the coupon's own amount as a double, for example
     * "¥25.0", rather than a value computed from goodInfo.
     */
    private void renderCouponState(boolean isCouponChecked) {
        int mount = MapUtils.getInt("amount", goodInfo);
        if (couponInfo != null && isCouponChecked) {
            double amount = MapUtils.getDouble("amount", couponInfo);
            binding.tvMoney.setText("¥" + String.valueOf(amount));

            double discountValue = MapUtils.getDouble("discountValue", couponInfo);
            String discountType = MapUtils.getString("discountType", couponInfo);

            String discountValueStr = String.valueOf(discountValue);

            CharSequence spanText = null;

            if (TextUtils.equals(discountType, "fix")) {
                String fix = "已使用优惠码优惠¥%s";
                int index = 8;
                spanText = MapUtils.highlight(String.format(fix, discountValueStr), R.color.yc_blue5, index, (index + discountValueStr.length() + 1));

            } else if (TextUtils.equals(discountType, "percent")) {
                String percent = "已使用优惠码打%s折";
                int index = 7;
                spanText = MapUtils.highlight(String.format(percent, discountValueStr), R.color.yc_blue5, index, (index + discountValueStr.length() + 1));

            }

            binding.tvVoucher.setText(spanText == null ? "" : spanText);

            String end = MapUtils.getString("end", couponInfo);

            try {
                // Keeps the part of the timestamp before "T", for example a date-time reduced to
                // its date. Failures are caught, and the value read from the map is then shown
                // unchanged.
                end = end.split("T")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }

            String date = String.format("优惠码有效期至%s", end);
            binding.tvCodeDate.setText(date);


            binding.tvVoucher.setVisibility(View.VISIBLE);
            binding.tvCodeDate.setVisibility(View.VISIBLE);
        } else {
            binding.tvMoney.setText("¥" + mount);
            binding.tvVoucher.setVisibility(View.GONE);
            binding.tvCodeDate.setVisibility(View.GONE);
        }

    }


    /**
     * The host receives the box state together with the map it concerns; that map may be null when
     * no coupon or voucher is set.
     */
    public interface ChangeListener {

        void onDiscountChanged(boolean isDiscountChecked, Map<String, Object> discountInfo);

        void onCouponChanged(boolean isCouponChecked, Map<String, Object> couponInfo);

    }

    public interface CouponSubmitListener {
        void onCouponSubmitted(String coupon);
    }

    /**
     * A holder for two flags. Its setters do not call setChanged or notifyObservers, so observers
     * are never told of changes.
     */
    public class ToggleState extends Observable {

        private boolean checked = false;
        private boolean expanded = false;

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean getExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expand) {
            expanded = expand;
        }

    }
}
