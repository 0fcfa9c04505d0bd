/*
 * Key names for payment configuration: promotion, amount, notice, preview rules and payment
 * introduction.
 */
package com.prinerel.android.phone.model.scheme;

public interface PaymentConfig {
	/**
	 * 优惠活动
	 */
	String promotion = "promotion";
	/**
	 * 金额
	 */
	String amount = "amount";
	/**
	 * 提示
	 */
	String notice = "notice";

	String previewRules = "previewRules";

	String paymentIntroduction = "paymentIntroduction";

}
