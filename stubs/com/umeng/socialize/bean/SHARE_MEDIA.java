/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA, which no registry
 * serves: the platforms the app signs in with and shares to.
 */
package com.umeng.socialize.bean;

/**
 * Umeng's enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
