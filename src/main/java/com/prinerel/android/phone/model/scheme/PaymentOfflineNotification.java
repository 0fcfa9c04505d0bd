/*
 * Key names for that notice: id (stored as _id), title and content.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 支付方式下线时的提示信息
 */
public interface PaymentOfflineNotification {
    String id = "_id";

    String title = "title";

    String content = "content";
}
