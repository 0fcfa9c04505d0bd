/*
 * Requests page 1 of the user's tickets and fills a plain list with their titles once the reply
 * arrives; nothing is shown until then.
 */
package com.cyvelix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages the user left (the help desk's tickets, first page): each one's title.
 */
public class FeedBackListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ListView listView = new ListView(this);
		setContentView(listView);
		setTitle("查看留言");
		// A new Volley queue is made just for this one request.
		HttpRequest.getInstance().sendGetTicketListRequest(this, 1, Volley.newRequestQueue(this),
				new HttpRequestCallBack() {
					@Override
					public void onSuccess(String result) {
						List<String> titles = new ArrayList<String>();
						// Titles parsed before an error stay in the list, because the list is
						// declared outside the try. A missing "requests" array gives an empty
						// list.
						try {
							JSONArray requests = new JSONObject(result).optJSONArray("requests");
							for (int i = 0; requests != null && i < requests.length(); i++) {
								// optString gives an empty title for a ticket without one.
								titles.add(requests.getJSONObject(i).optString("title"));
							}
						} catch (Exception e) {
							// not a ticket list: shown as none
						}
						listView.setAdapter(new ArrayAdapter<String>(FeedBackListActivity.this,
								android.R.layout.simple_list_item_1, titles));
					}

					@Override
					public void onFailure(String error) {
						// No adapter is set on failure, so the list stays blank.
						Toast.makeText(FeedBackListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
