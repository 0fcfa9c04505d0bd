/*
 * Key names for reading a coupon code lookup result, including its discount type, value and end.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 优惠券数据
 */
public interface CashCouponCode {

	String _id = "id";

	String code = "code";

	String discountType = "discountType";

	String discountValue = "discountValue";

	String end = "end";

	String ok = "ok";

	String amount = "amount";

}
