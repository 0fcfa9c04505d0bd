/*
 * Key name for a refund status reply map.
 */
package com.prinerel.android.phone.model.scheme;

public interface RefundStatus {

    /**
     * 中文状态提示
     */
    String status = "status";
}
