/*
 * Immutable: the shown time is set once at construction.
 */
package com.prinerel.android.phone.eventbus;

/**
 * 引导支付被点击, showTime 为点击前已显示的时长(ms)
 */
public class PaymentClickEvent {

    private final long showTime;

    public PaymentClickEvent(long showTime) {
        this.showTime = showTime;
    }
}
