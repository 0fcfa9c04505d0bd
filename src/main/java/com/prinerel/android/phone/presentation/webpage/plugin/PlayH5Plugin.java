/*
 * Declares no methods, so scanning it adds nothing to the bridge.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

public class PlayH5Plugin implements H5Plugin {
}
