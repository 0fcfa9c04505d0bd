/*
 * Loads a fragment's data only while the fragment is both resumed and visible to the user, and
 * unloads it when either stops being true. The dataLoaded flag is shared by setUserVisibleHint,
 * onResume and onPause, and it keeps each loadData call paired with one unloadData call. onResume
 * and onPause are final, so subclasses hook onResumed and onPaused instead.
 */
package com.prinerel.android.phone.presentation.fragment;

import com.prinerel.android.phone.recap.component.DpFragment;

public abstract class LazyLoadFragment extends DpFragment {

    private boolean dataLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A hint that arrives before the fragment is resumed is only recorded by super; onResume
        // reads it back through getUserVisibleHint and loads then.
        if (!isResumed()) return;

        if (!dataLoaded && isVisibleToUser) {
            dataLoaded = true;
            loadData();
        } else if (dataLoaded && !isVisibleToUser) {
            unloadData();
            dataLoaded = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        onResumed();

        if (!dataLoaded && getUserVisibleHint()) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * replace onResume for lazy load.
     */
    public void onResumed() {

    }

    @Override
    public final void onPause() {
        if (dataLoaded) {
            unloadData();
            dataLoaded = false;
        }
        super.onPause();
        onPaused();
    }

    /**
     * replace onPause for lazy unload
     */
    public void onPaused() {

    }

    /**
     * load your data here
     */
    public void loadData() {

    }

    /**
     * clear data here, called from onPause and setUserVisibleHint
     */
    public void unloadData() {

    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

}
