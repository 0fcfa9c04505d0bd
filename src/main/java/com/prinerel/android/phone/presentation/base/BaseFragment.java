/*
 * Gives fragments a host reference to their activity when that activity implements
 * FragmentEventListener. The reference is null otherwise and after detach, so subclasses must
 * check it.
 */
package com.prinerel.android.phone.presentation.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.prinerel.android.phone.presentation.callback.FragmentEventListener;

public abstract class BaseFragment extends Fragment {

    protected FragmentEventListener host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentEventListener) {
            host = (FragmentEventListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
}
