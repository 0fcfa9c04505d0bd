/*
 * Base for fragments showing React Native content: onCreate takes the shared ReactInstanceManager
 * from ReactManager, so subclasses can use it from onCreate on, and back presses that React leaves
 * unhandled go to the host activity.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.prinerel.android.phone.reactnative.ReactManager;

public abstract class ReactBaseFragment extends LazyLoadFragment implements DefaultHardwareBackBtnHandler {

    protected ReactInstanceManager reactInstanceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactInstanceManager = ReactManager.getInstance().getReactInstanceManager();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        getActivity().onBackPressed();
    }
}
