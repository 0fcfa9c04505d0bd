package com.prinerel.android.phone.eventbus;

/**
 * 流畅度提示条被用户忽略
 */
public class SmoothHintIgnoredEvent {
}
