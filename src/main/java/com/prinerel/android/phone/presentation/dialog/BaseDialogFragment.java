/*
 * Base dialog fragment that forwards its dialog's dismissal. On dismissal it notifies the host
 * activity and then the target fragment, each only if it implements
 * DialogInterface.OnDismissListener.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prinerel.android.phone.support.tracking.ViewTapListener;
import com.prinerel.android.phone.support.tracking.ViewTapReporter;

public abstract class BaseDialogFragment extends android.support.v4.app.DialogFragment {

    private static ViewTapListener tracker = new ViewTapReporter();

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Notifies the host activity and the target fragment of the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        // Any host or target without the listener is skipped silently, so either, both or neither
        // may be notified, and the activity is always checked first.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }

        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getTargetFragment()).onDismiss(dialog);
        }
    }
}
