package com.prinerel.android.phone.support.umeng.share.wxapi;

import com.umeng.socialize.g.b.a_2;

/**
 * All behaviour is inherited; this class adds no members.
 */
public class WXEntryActivity extends a_2 {

}
