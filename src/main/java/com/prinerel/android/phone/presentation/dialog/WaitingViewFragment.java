/*
 * Plain fragment that shows a fixed waiting layout and holds no state.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class WaitingViewFragment extends Fragment {

    public static WaitingViewFragment newInstance() {
        return new WaitingViewFragment();
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout_ attributes are not applied; the
        // fragment manager adds the view to its container.
        return inflater.inflate(R.layout.fragment_waitting_view, null);
    }


}
