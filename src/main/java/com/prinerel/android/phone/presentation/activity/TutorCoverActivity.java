/*
 * Shows the tutor cover layout and keeps the publisher and semester ids from the launching intent,
 * readable through getters.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;

public class TutorCoverActivity extends BaseActivity {

    public static String EXTRA_PUBLISHER_ID = "extra_publisher_id";
    public static String EXTRA_SEMESTER_ID = "extra_semester_id";
    private int publisherId;
    private int semesterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutor_cover);
        // The intent must carry extras, since getExtras() is dereferenced directly; a missing key
        // reads as 0.
        publisherId = getIntent().getExtras().getInt(EXTRA_PUBLISHER_ID);
        semesterId = getIntent().getExtras().getInt(EXTRA_SEMESTER_ID);

    }

    public int getPublisherId() {
        return publisherId;
    }

    public int getSemesterId() {
        return semesterId;
    }

}
