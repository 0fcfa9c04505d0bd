/*
 * Shows one of three fragments in R.id.container and sets the matching title and back navigation.
 * The choice is made once in onCreate from the int "type" intent extra. The other lifecycle and
 * menu-selection overrides only delegate to the superclass, and the options menu is left empty.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.GradeFragment;
import com.prinerel.android.phone.presentation.fragment.SubjectFragment;
import com.prinerel.android.phone.presentation.fragment.TextbookFragment;

/**
 * TYPE_CV selects TextbookFragment, TYPE_GRADE selects GradeFragment and TYPE_SUBJECT selects
 * SubjectFragment; only the field for the chosen type is ever assigned.
 */
@Deprecated
public class UpdateGradeCVActivity extends BaseActivity {
    public final static String ARG_TYPE = "type";
    private int currentType;
    public static final int TYPE_CV = 1;
    public static final int TYPE_GRADE = 2;
    public static final int TYPE_SUBJECT = 3;

    private GradeFragment gradeFragment;
    private TextbookFragment textbookFragment;
    private SubjectFragment subjectFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_grade_cv);

        // A missing extra defaults to 1, which is TYPE_CV, so the textbook fragment is shown. A
        // value outside 1 to 3 matches no branch and leaves the container empty with the default
        // title.
        currentType = getIntent().getIntExtra(ARG_TYPE, 1);

        if (TYPE_GRADE == currentType) {
            setTitle("年级");
            gradeFragment = new GradeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, gradeFragment).commit();
        } else if (TYPE_CV == currentType) {
            setTitle("教材");
            textbookFragment = new TextbookFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, textbookFragment).commit();
        } else if (TYPE_SUBJECT == currentType) {
            setTitle("学科");
            subjectFragment = new SubjectFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, subjectFragment).commit();
        }

        super.showBackNavigate(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu is enabled but has no
        // items.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
