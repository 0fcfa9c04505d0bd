/*
 * Stand-in for the Tencent QQ connect SDK's com.tencent.tauth.Tencent, which no registry serves.
 * Signing in with QQ and inviting QQ friends are a service that can't be had here: each is
 * reported to its listener as cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // The app id and context are ignored.
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
    }

    public void invite(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    /**
     * Reads the sign-in result out of the QQ screen's answer; no sign-in is ever started, so there
     * is none.
     */
    public void handleLoginData(Intent data, IUiListener listener) {
        listener.onCancel();
    }
}
