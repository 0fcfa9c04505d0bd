/*
 * Stand-in for the Umeng social SDK's WXCallbackActivity (com.umeng.socialize.weixin.view), which
 * no registry serves: the screen WeChat opens to hand back the outcome of a sign-in or share. No
 * WeChat sign-in or share is ever started here, so there is nothing to take: it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
