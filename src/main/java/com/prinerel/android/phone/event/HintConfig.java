/*
 * Immutable pairing of a device type and a hint style, where the one-argument constructor falls
 * back to the POPWINDOW style.
 */
package com.prinerel.android.phone.event;

public class HintConfig {

    private DeviceType deviceType;
    private HintStyle hintStyle;

    public HintConfig(DeviceType deviceType) {
        // Delegates so that a config built without a style uses POPWINDOW.
        this(deviceType, HintStyle.POPWINDOW);
    }

    public HintConfig(DeviceType deviceType, HintStyle hintStyle) {
        this.deviceType = deviceType;
        this.hintStyle = hintStyle;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public HintStyle getHintStyle() {
        return hintStyle;
    }

    public enum HintStyle {
        SMOOTH_HINT,
        POPWINDOW
    }

    public enum DeviceType {
        MOBILE,
        MOBILEL
    }
}
