/*
 * Answers whether the current user has paid by asking the session's auth record for any VIP; with
 * no session the answer is false.
 */
package com.prinerel.android.phone.util;

import com.prinerel.android.phone.recap.request.UserSession;

/**
 * What the current user has bought.
 */
public class PurchaseUtils {

    /**
     * True while the user holds an active VIP (one not expired), from the user's auth record.
     */
    public static boolean hasPaidContent() {
        UserSession.UserAuth auth = UserSession.current();
        return auth != null && auth.hasAnyVip();
    }
}
