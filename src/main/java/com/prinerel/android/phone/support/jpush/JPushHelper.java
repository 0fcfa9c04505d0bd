/*
 * Thin static wrappers around JPushInterface for starting up, toggling debug logging, addressing
 * the device by alias and tags, and pausing or resuming delivery. Every alias and tag call passes
 * the same number, 120.
 */
package com.prinerel.android.phone.support.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.List;

public class JPushHelper {

    public static void init(Context context) {
        // init always switches debug off; call setDebugMode afterwards to turn it on.
        JPushInterface.setDebugMode(false); 	// set debug mode, log level
        JPushInterface.init(context);     		// init jpush
    }

    public static void setDebugMode(boolean debug) {
        JPushInterface.setDebugMode(debug);
    }

    /**
     * Addresses push messages by the user's role ("unLogin" before login) as a tag, until the
     * server's tags for the user replace it.
     */
    public static void setRole(Context context, String role) {
        HashSet set = new HashSet();
        // The role is the only tag sent.
        set.add(role);

        JPushInterface.setTags(context, 120, set);
    }

    public static void setAliasAndTags(Context context, String alias, List tags) {
        HashSet set = new HashSet();
        // Copying into a set collapses duplicate tags, and a null list makes addAll throw a
        // NullPointerException.
        set.addAll(tags);

        JPushInterface.setAlias(context, 120, alias);
        JPushInterface.setTags(context, 120, set);
    }

    /**
     * Removes both the alias and every tag, undoing setAliasAndTags and setRole.
     */
    public static void clearAliasAndTags(Context context) {
        JPushInterface.deleteAlias(context, 120);
        JPushInterface.cleanTags(context, 120);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        // true resumes delivery and false stops it.
        if (enabled) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
    }
}
