/*
 * Navigation commands a page can request; NavigationH5Plugin carries them out through the web
 * view.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import java.util.Map;

public interface NavigationActions {

    void browerForward();

    void browerBack();

    void browerClose();

    void browserTitle(Map<String, String> data);

    void browserHideLoading();
}
