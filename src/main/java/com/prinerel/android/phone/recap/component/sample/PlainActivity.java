/*
 * RxFragment subclass whose onCreate and onResume only call through to the base class and add no
 * behavior.
 */
package com.prinerel.android.phone.recap.component.sample;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prinerel.android.phone.recap.component.RxFragment;

public class PlainActivity extends RxFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
