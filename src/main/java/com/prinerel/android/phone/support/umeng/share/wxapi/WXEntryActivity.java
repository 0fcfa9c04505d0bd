/*
 * Receives WeChat share callbacks through the Umeng social SDK's activity.
 */
package com.prinerel.android.phone.support.umeng.share.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
