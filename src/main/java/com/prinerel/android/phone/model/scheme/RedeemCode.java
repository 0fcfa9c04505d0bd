/*
 * Key names for a redeem code reply; its data entry is read with Data.
 */
package com.prinerel.android.phone.model.scheme;

public interface RedeemCode {

    String data = "data";

    String ok = "ok";

    String userBlank = "userBlank";

    public interface Data {
        String value = "value";
        String description = "description";
        String category = "category";
    }
}
