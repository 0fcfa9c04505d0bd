/*
 * Shows one image scaled to fit on a black background and closes on a tap.
 */
package com.zaldarix.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one image of the chat full screen: the "url" extra is a local file path or the server's
 * url. A tap closes it.
 */
public class ImageBrowerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ImageView itself is the whole content view, with no layout file behind it.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(imageView);
		// Glide loads the "url" extra whether it is a local path or a web url.
		Glide.with(this).load(getIntent().getStringExtra("url")).into(imageView);
	}

}
