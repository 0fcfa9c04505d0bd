package com.prinerel.android.phone.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.util.CommonUtil;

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
        initActionBar();
        contentText = (TextView) findViewById(R.id.textview_about_content);
        setContentText();
    }

    /**
     * The about_yc_decription string goes through CommonUtil.formatText instead of being set on
     * the view directly.
     */
    private void setContentText() {
        String description = getResources().getString(R.string.about_yc_decription);
        contentText.setText(CommonUtil.formatText(description));
    }

    /**
     * Returns true without inflating a menu resource, so this screen's options menu gets no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
