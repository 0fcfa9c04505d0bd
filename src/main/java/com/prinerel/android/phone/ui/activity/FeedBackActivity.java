/*
 * Shows a feedback screen by placing the com.umeng.fb library's FeedbackFragment, opened on the
 * default conversation, into R.id.container, with back navigation shown.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.prinerel.android.phone.R;

public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            com.umeng.fb.FeedbackAgent fb = new com.umeng.fb.FeedbackAgent(this);

            // The library gets the package of the app's R class before the fragment is built.
            String packageName = R.class.getPackage().getName();
            com.umeng.fb.res.Res.setPackageName(packageName);

            com.umeng.fb.fragment.FeedbackFragment fragment = com.umeng.fb.fragment.FeedbackFragment.newInstance(fb.getDefaultConversation().getId());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }

        showBackNavigate(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
