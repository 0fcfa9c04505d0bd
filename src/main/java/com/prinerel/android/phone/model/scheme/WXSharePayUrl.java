package com.prinerel.android.phone.model.scheme;

/**
 * oauthUrl is read from the data object, not from the response root.
 */
public interface WXSharePayUrl {
    /** 微信 & 支付宝分享地址
     {
     "result": true,
     "message": null,
     "data": {
     "oauthUrl": ""
     }
     }
     */
    String oauthUrl = "oauthUrl";
}
