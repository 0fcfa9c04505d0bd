/*
 * FAQ web page that adds a floating feedback button over its content and logs an analytics event
 * on entry. The button sits bottom-right in the inherited root layout. Tapping it opens the
 * customer service dialog and logs a feedback click.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;

public class FAQWebViewActivity extends WebViewActivity {
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the inherited root container already exists when the
        // button is added.
        addFeedbackButton();

        Analytics.trackEvent("enterSettingFAQ", "setting");
    }

    private void addFeedbackButton() {
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setImageResource(R.drawable.ic_user_feedback_28dp_white);

        // RelativeLayout params: the alignment rules and margins only take effect if root lays out
        // its children as a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Right and bottom margins come from dimension resources and are cast to whole pixels.
        layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.web_view_feedback_fab_m_r),
                (int) getResources().getDimension(R.dimen.web_view_feedback_fab_m_b));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        fab.setLayoutParams(layoutParams);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showCustomerServiceDialog(FAQWebViewActivity.this, 2);
                Analytics.trackEvent("clickSFAQFeedback", "setting");
            }
        });
        root.addView(fab);
    }

}
