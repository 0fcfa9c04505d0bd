/*
 * Key name for the payment share link in a reply map.
 */
package com.prinerel.android.phone.model.scheme;

public interface SharePaymentUrl {
    /**
     * 支付分享链接
     */
    String paymentUrl = "paymentUrl";
}
