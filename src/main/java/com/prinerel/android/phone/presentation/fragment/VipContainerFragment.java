/*
 * Hosts one child fragment chosen by VIP status on each loadData: a VipServiceFragment for users
 * with any VIP, a VipWebFragment otherwise. Visibility hints are passed on to the child when it is
 * a LazyLoadFragment.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.databinding.FragmentContainerBinding;
import com.prinerel.android.phone.recap.request.UserSession;

public class VipContainerFragment extends LazyLoadFragment {

    private FragmentContainerBinding binding;
    private Fragment childFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentContainerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The child is null until the first loadData, so hints before that are not passed on.
        if (childFragment instanceof LazyLoadFragment) {
            childFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void loadData() {
        switchChildFragment();
    }

    private void switchChildFragment() {
        boolean isVip = UserSession.current().hasAnyVip();
        // A VIP user keeps the existing service fragment; a non-VIP user gets a new web fragment
        // on every load.
        if (isVip && childFragment instanceof VipServiceFragment) {
            return;
        }
        childFragment = isVip ? new VipServiceFragment() : new VipWebFragment();
        // commitNow attaches the child synchronously, before this method returns.
        getChildFragmentManager().beginTransaction()
                .replace(binding.fragmentContainer.getId(), childFragment)
                .commitNow();
    }

}
