/*
 * JSON key names for a user's cash coupon record.
 */
package com.prinerel.android.phone.model.scheme;

public interface CashCoupon {

	String _id = "_id";

	String userId = "userId";

	String discount = "discount";

	String used = "used";
}
