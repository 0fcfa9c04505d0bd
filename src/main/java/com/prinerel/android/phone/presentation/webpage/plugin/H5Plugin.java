/*
 * Marker type with no methods; PluginScanner takes plugins of this type and exposes their declared
 * methods.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

public interface H5Plugin {

}
