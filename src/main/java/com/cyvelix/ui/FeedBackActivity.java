/*
 * Builds its form in code. On submit it sends the trimmed text through HttpRequest's ticket call
 * on this activity's own Volley queue. The button stays disabled while the request is pending;
 * success closes the screen, and failure re-enables the button so the user can retry.
 */
package com.cyvelix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Leaves a message for customer service: the text becomes a help desk ticket.
 */
public class FeedBackActivity extends Activity {

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One queue per screen, created before any click can use it.
		requestQueue = Volley.newRequestQueue(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText editText = new EditText(this);
		editText.setHint("请输入留言内容");
		editText.setMinLines(5);
		final Button button = new Button(this);
		button.setText("提交");
		layout.addView(editText);
		layout.addView(button);
		setContentView(layout);
		setTitle("提交留言");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so input made only of whitespace counts as empty.
				String content = editText.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(FeedBackActivity.this, "留言内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabled before sending so that a second tap cannot create a duplicate ticket
				// while the first request is in flight.
				button.setEnabled(false);
				Map<String, String> params = new HashMap<String, String>();
				// The title is the first 20 characters: a 35-character message gives a
				// 20-character title and the full 35 characters as content.
				params.put("title", content.length() > 20 ? content.substring(0, 20) : content);
				params.put("content", content);
				HttpRequest.getInstance().sendCreateTicketRequest(FeedBackActivity.this, params,
						requestQueue, new HttpRequestCallBack() {
							@Override
							public void onSuccess(String result) {
								Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
								finish();
							}

							@Override
							public void onFailure(String error) {
								button.setEnabled(true);
								Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}
						});
			}
		});
	}

}
