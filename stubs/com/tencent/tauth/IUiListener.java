/*
 * Stand-in for the Tencent QQ connect SDK's com.tencent.tauth.IUiListener, which no registry
 * serves: hears how a QQ sign-in or invitation ends.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
