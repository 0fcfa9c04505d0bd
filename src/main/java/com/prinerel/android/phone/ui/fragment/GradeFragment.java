/*
 * The same list page as the textbook one, but for grades, and it also owns storeFromSettings,
 * which CvFragment shares. A tap stores the grade in preferences, and then one of three things
 * happens. If storeFromSettings recognises the settings picker, it handles the tap and closes the
 * page. Otherwise a signed-in user triggers ACTION_LOGIN_FETCH, and anyone else triggers
 * ACTION_CV_CHECK with the grade attached. The profile key each caller passes decides which field
 * the update writes.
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
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import com.prinerel.android.phone.ui.activity.AccountActivity;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.manager.PreferenceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * The grade page: the grades, the current one checked (a signed-in user's from the profile). The
 * choice is kept as "grade_id"; a signed-in user's profile then gets it (ACTION_LOGIN_FETCH),
 * anyone else goes on to the textbook check (ACTION_CV_CHECK). On the settings' picker
 * (UpdateGradeCVActivity) a signed-in user's profile gets it at once.
 */
public class GradeFragment extends Fragment implements AdapterView.OnItemClickListener {

    private FragmentEventListener listener;
    private String[] grades;

    public void setActionListener(FragmentEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_choose, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.launcher_choose_grade);
        grades = getResources().getStringArray(R.array.launcher_grades);
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, grades));
        // Matches the same way as the textbook page: -1 when the current grade is not in the
        // array, leaving nothing checked.
        int checked = Arrays.asList(grades).indexOf(currentGrade());
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(this);
        return view;
    }

    private static String currentGrade() {
        if (CurrentUser.get().isLoggedIn()) {
            return MapUtils.getString(YCSchemeUser.Profile.grade, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData()));
        }
        return PreferenceManager.getString(AppConstants.KEY_GRADE_ID);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String grade = grades[position];
        PreferenceManager.putString(AppConstants.KEY_GRADE_ID, grade);
        if (storeFromSettings(this, YCSchemeUser.Profile.grade, grade) || listener == null) {
            return;
        }
        // Read at tap time, so a login made since the page opened is counted.
        boolean logined = CurrentUser.get().isLoggedIn();
        if (logined) {
            listener.onFragmentEvent(AccountActivity.ACTION_LOGIN_FETCH, null);
        } else {
            Bundle bundle = new Bundle();
            // The bundle tells the host that this user is not signed in and which grade was
            // chosen.
            bundle.putBoolean("logined", false);
            bundle.putString("gradeId", grade);
            listener.onFragmentEvent(AccountActivity.ACTION_CV_CHECK, bundle);
        }
    }

    /**
     * On the settings' picker (UpdateGradeCVActivity passes "from" 1) the choice is stored at once:
     * a signed-in user's profile gets it with PUT /me; then the page closes. False elsewhere.
     */
    static boolean storeFromSettings(final Fragment page, String key, String value) {
        // Missing arguments, or any "from" other than 1, means the wizard path, where the caller
        // sends its own event.
        if (page.getArguments() == null || page.getArguments().getInt("from") != 1) {
            return false;
        }
        if (!CurrentUser.get().isLoggedIn()) {
            // The caller has already written the preference, so a guest's choice is kept and the
            // page can close at once.
            page.getActivity().finish();
            return true;
        }
        // The update body nests the one field under the profile key. For the grade page with "X",
        // it is {profile: {grade: "X"}}.
        Map<String, Object> profile = Collections.<String, Object>singletonMap(key, value);
        new UserProfileUpdateRequest(Collections.<String, Object>singletonMap(YCSchemeUser.profile, profile)).load()
                .subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> user) {
                        // The request may finish after the page is gone, so finish is only called
                        // while the page is still attached.
                        if (page.getActivity() != null) {
                            page.getActivity().finish();
                        }
                    }
                });
        // Returns true as soon as the request is sent, not when it completes, so the caller skips
        // its host events.
        return true;
    }
}
