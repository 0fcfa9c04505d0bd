/*
 * Contract for a plugin holder that forwards lifecycle events and lists its bridge entries, like
 * those PluginScanner builds.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import java.util.List;

public interface PluginRegistry {

    boolean containsPlugin(H5Plugin plugin);

    void addPlugin(H5Plugin interactivePlugin);

    void onDestroy();

    void onResume();

    List<PluginMethod> getMethods();

}
