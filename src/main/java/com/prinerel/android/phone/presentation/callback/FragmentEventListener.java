/*
 * Lets a host activity receive coded events from its fragments without them knowing its type.
 */
package com.prinerel.android.phone.presentation.callback;

import android.os.Bundle;

/**
 * A host activity that its fragments report to (BaseFragment.host): each event is a code the host
 * defines, with its arguments (may be null).
 */
public interface FragmentEventListener {

    void onFragmentEvent(int event, Bundle args);
}
