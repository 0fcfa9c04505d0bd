/*
 * Key names for payment switches covering buying, renewal and a prize popup.
 */
package com.prinerel.android.phone.model.scheme;

public interface PaySwitches {
    /**
     * 购买
     */
    String buying = "buying";

    /**
     * 续费
     */
    String renewal = "renewal";

    /**
     * 弹窗奖励
     */
    String prizeActivity = "prizeActivity";
}
