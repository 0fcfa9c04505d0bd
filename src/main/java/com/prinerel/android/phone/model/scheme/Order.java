/*
 * Key names for an order reply: payment credentials, order id and ok flag.
 */
package com.prinerel.android.phone.model.scheme;

public interface Order {

	String paymentCredentials = "paymentCredentials";

	/**
	 * 订单号
	 */
	String orderId = "orderId";

	String ok = "ok";
}
