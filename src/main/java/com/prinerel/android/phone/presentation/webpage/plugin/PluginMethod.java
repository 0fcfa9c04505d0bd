/*
 * One bridge entry: the plugin object, its reflected method and the name pages call it by.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import java.lang.reflect.Method;

public class PluginMethod {
    public Object target;
    public Method method;
    public String name;
}
