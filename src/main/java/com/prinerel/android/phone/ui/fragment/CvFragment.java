/*
 * Shows the textbook names from a string array as a single-choice list and checks the one equal to
 * the current choice. The current choice comes from the user's profile when signed in, and from
 * preferences otherwise. A tap always writes the preference first, then
 * GradeFragment.storeFromSettings decides whether this is the settings picker. Only when it is
 * not, and a listener is set, does the host get an event. The stored value is the display string
 * itself, so matching it on reopen depends on the array text.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerel.android.phone.AppConstants;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.model.scheme.YCSchemeUser;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.ui.activity.AccountActivity;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.manager.PreferenceManager;

import java.util.Arrays;

/**
 * The textbook (cv) page: the textbook editions, the current one checked (a signed-in user's
 * from the profile). The choice is kept as "cv_id"; a signed-in user's profile then gets it
 * (ACTION_LOGIN_FETCH), anyone else is offered to sign up (ACTION_CV_SET). On the settings'
 * picker (UpdateGradeCVActivity) a signed-in user's profile gets it at once.
 */
public class CvFragment extends Fragment implements AdapterView.OnItemClickListener {

    private FragmentEventListener listener;
    /**
     * Loaded in onCreateView and indexed by tap position, so it must keep the adapter's order.
     */
    private String[] textbooks;

    public void setActionListener(FragmentEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_choose, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.launcher_choose_textbook);
        textbooks = getResources().getStringArray(R.array.launcher_textbooks);
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, textbooks));
        // A value that is unknown or missing gives -1 and leaves nothing checked.
        int checked = Arrays.asList(textbooks).indexOf(currentTextbook());
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(this);
        return view;
    }

    private static String currentTextbook() {
        if (CurrentUser.get().isLoggedIn()) {
            // Reads the cv entry of the nested profile map from the current user's data.
            return MapUtils.getString(YCSchemeUser.Profile.cv, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData()));
        }
        return PreferenceManager.getString(AppConstants.KEY_CV_ID);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Written before the settings check, so the local choice is kept on every path.
        PreferenceManager.putString(AppConstants.KEY_CV_ID, textbooks[position]);
        // Returns early when the settings picker has taken over, and also when no host listener is
        // set.
        if (GradeFragment.storeFromSettings(this, YCSchemeUser.Profile.cv, textbooks[position]) || listener == null) {
            return;
        }
        if (CurrentUser.get().isLoggedIn()) {
            listener.onFragmentEvent(AccountActivity.ACTION_LOGIN_FETCH, null);
        } else {
            listener.onFragmentEvent(AccountActivity.ACTION_CV_SET, null);
        }
    }
}
