/*
 * Opens the grade picker twice through openGradePicker. The first time, a row click must finish
 * the screen and store the grade on the logged-in user's profile in the test backend. The second
 * time, the same row must come back checked.
 */
package com.prinerel.android.phone.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older settings' grade picker: the grade chosen is kept on the user's profile by the stand-in
 * and checked when the picker opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyGradeCVTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theGradeChosenIsStoredOnTheProfileAndShownBack() {
        Map<String, Object> user = TestApp.logIn("student");
        UpdateGradeCVActivity picker = openGradePicker();
        assertEquals("年级", picker.getTitle().toString());
        ListView grades = picker.findViewById(R.id.list);
        // Row 7 is used throughout: it is the position clicked here, the id passed, and the
        // position expected to be checked when the picker opens again.
        grades.performItemClick(grades.getChildAt(7), 7, 7);
        assertTrue(TestApp.await(picker::isFinishing));
        // The map returned by logIn is read again after the picker has finished.
        assertEquals("八年级", ((Map<?, ?>) user.get("profile")).get("grade"));

        ListView again = openGradePicker().findViewById(R.id.list);
        assertEquals(7, again.getCheckedItemPosition());
    }

    /**
     * Every open passes TYPE_GRADE, which selects the grade list in the shared picker screen.
     */
    private static UpdateGradeCVActivity openGradePicker() {
        return TestApp.open(UpdateGradeCVActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpdateGradeCVActivity.class)
                .putExtra(UpdateGradeCVActivity.EXTRA_TYPE, UpdateGradeCVActivity.TYPE_GRADE));
    }
}
