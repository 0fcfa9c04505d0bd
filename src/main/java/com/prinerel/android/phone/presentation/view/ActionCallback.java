/*
 * Callback interface with a single no-argument action method, onAction.
 */
package com.prinerel.android.phone.presentation.view;

public interface ActionCallback{
    public void onAction();
}
