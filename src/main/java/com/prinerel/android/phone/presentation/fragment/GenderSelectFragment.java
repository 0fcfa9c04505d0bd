/*
 * Hosts one of two child fragments in its container, chosen by whether the current user has a
 * cosplay gender: GenderSelectFragment2 when not, GrowthFragment when so. loadData makes the first
 * choice. The child GenderSelectFragment2 is given this fragment as its listener, so its
 * onGenderUpdated call re-runs the same choice and can swap in GrowthFragment. currentPage
 * remembers which page is shown, so an unchanged choice leaves the current child in place.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.databinding.FragmentContainerBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.utils.Logger;

public class GenderSelectFragment extends LazyLoadFragment implements GenderSelectFragment2.GenderListener {

    private enum GenderPage {SexConfirm, Growth}

    private FragmentContainerBinding binding;
    /**
     * Indexed by GenderPage.ordinal(), so this order must match the enum: SexConfirm at 0, Growth
     * at 1.
     */
    private final Class[] fragmentClasses = new Class[]{GenderSelectFragment2.class, GrowthFragment.class};
    private GenderPage currentPage = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentContainerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        showPageForGender();

        // Records entry only for users who still have no gender, which is when the selection page
        // is the one shown.
        if (!CurrentUser.get().hasCosplayGender()) {
            Analytics.trackEvent("enterGenderSelect", "setting");
        }
    }

    @Override
    public void unloadData() {

    }

    @SuppressWarnings("rawtypes")
    private void showPageForGender() {
        GenderPage targetPage;
        if (CurrentUser.get().hasCosplayGender()) {
            targetPage = GenderPage.Growth;
        }
        else {
            targetPage = GenderPage.SexConfirm;
        }

        // currentPage is null before the first call, so the first call always builds a page; later
        // calls with the same target return without replacing the child.
        if(currentPage != null && targetPage == currentPage)  return;
        currentPage = targetPage;

        try {
            Class fragmentClass = fragmentClasses[currentPage.ordinal()];
            // Reflective creation needs a public no-argument constructor; any failure here or in
            // the transaction is only logged.
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            if (fragment instanceof GenderSelectFragment2) {
                ((GenderSelectFragment2) fragment).setListener(this);
            }
            // commitNow applies the replacement synchronously, so the new child is attached when
            // this method returns.
            getChildFragmentManager().beginTransaction().replace(binding.container.getId(), fragment).commitNow();
        }
        catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onGenderUpdated() {
        showPageForGender();
    }

}
