/*
 * Shows the about screen: after the base activity sets up the back arrow, the description string
 * resource is parsed as HTML into a single text view, and an options menu with no items is
 * reported as created.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import android.text.Html;

public class AboutYCActivity extends BaseActivity {

    private Context context;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_yc);

        initView();
    }

    private void initView() {
        context = this;
        showBackNavigate(true);
        contentText = (TextView) findViewById(R.id.textview_about_content);
        setContentText();
    }

    /**
     * The about_yc_decription string is shown as formatted text (line breaks kept) instead of being set on
     * the view directly.
     */
    private void setContentText() {
        String description = getResources().getString(R.string.about_yc_decription);
        // Html.fromHtml treats a raw newline as plain whitespace, so each one is turned into a
        // <br> tag first; without this step the paragraphs would run together.
        contentText.setText(Html.fromHtml(description.replace("\n", "<br>")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
