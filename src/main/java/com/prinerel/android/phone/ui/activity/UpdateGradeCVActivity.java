/*
 * Hosts a single picker fragment chosen by the type extra, either grade or textbook (CV), and
 * shows back navigation.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.ui.fragment.CvFragment;
import com.prinerel.android.phone.ui.fragment.GradeFragment;

public class UpdateGradeCVActivity extends BaseActivity {


	public static final String EXTRA_TYPE = "type";
	public static final int TYPE_TEXTBOOK = 1;
	public static final int TYPE_GRADE = 2;
	private ImageView topImage;
	private GradeFragment gradeFragment;
	private CvFragment textbookFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_grade_cv);
		topImage = (ImageView) findViewById(R.id.iv_top);
		// A missing extra defaults to 1, the textbook picker; a value other than 1 or 2 shows no
		// fragment but still shows the back button.
		int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
		if (TYPE_GRADE == type) {
			this.setTitle("年级");
			gradeFragment = new GradeFragment();
			Bundle gradeBundle = new Bundle();
			// Both fragments get from = 1 in their arguments.
			gradeBundle.putInt("from", 1);
			gradeFragment.setArguments(gradeBundle);
			getFragmentManager().beginTransaction().replace(R.id.container, gradeFragment).commit();
		} else if (TYPE_TEXTBOOK == type) {
			this.setTitle("教材");
			textbookFragment = new CvFragment();
			Bundle cvBundle = new Bundle();
			cvBundle.putInt("from", 1);
			textbookFragment.setArguments(cvBundle);
			getFragmentManager().beginTransaction().replace(R.id.container, textbookFragment).commit();
		}
		showBackNavigate(true);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true still lets the menu be displayed.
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
