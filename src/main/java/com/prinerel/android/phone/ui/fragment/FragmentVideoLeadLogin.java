/*
 * Shows a prompt asking the user to log in, with a title chosen by where the prompt was opened
 * from, and sends the user's choice to the host. The origin is read from the "from" argument in
 * onCreate, and the view is built in onCreateView. Each button logs an analytics event before
 * forwarding a numeric event through the FragmentEventListener.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.manager.Analytics;

import java.util.HashMap;

public class FragmentVideoLeadLogin extends Fragment implements
		View.OnClickListener {

	View ignoreButton;
	View loginButton;
	Activity activity;
	TextView titleView;
	/**
	 * Origin code read from the arguments: learningFrom (1) or practiceFrom (2). It stays 0 when
	 * no arguments are given.
	 */
	private int from;
	
	public static final int learningFrom = 1;
	public static final int practiceFrom = 2;

	public enum FROM {
		Learning, Mater
	};

	public static final String fromKey = "from";

	FragmentEventListener callback;

	public void setCallback(FragmentEventListener callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			from = getArguments().getInt(fromKey);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		activity = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lead_login, null);
		// Stored before initViews, because the title colouring reads resources through it.
		activity = getActivity();
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		ignoreButton = view.findViewById(R.id.button_ignore);
		loginButton = view.findViewById(R.id.button_login);
		titleView = (TextView) view.findViewById(R.id.tvTitle);
		ignoreButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// The practice origin uses the master title, and any other value uses the learn title. In
		// both cases the first two characters are coloured with clr_main, so the chosen string
		// needs at least two characters.
		Spannable span = null;
		if (from == practiceFrom) {
			span = new SpannableString(getString(R.string.lead_login_title_master));
			span.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(R.color.clr_main)),
					0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			span = new SpannableString(getString(R.string.lead_login_title_learn));
			span.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(R.color.clr_main)),
					0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);			
		}
		titleView.setText(span);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_ignore:
			HashMap<String,Object> map = new HashMap<String, Object>();
			map.put("topicId", ((YCMathApplication)YCMathApplication.getInstance()).getTopicId());
			// The type field is added only for origins 1 and 2; for any other value the event
			// carries just the topic id.
			if(from == 1){
				map.put("type","learning");
			}else if(from == 2){
				map.put("type","practice");
			}
			Analytics.trackEvent("clickLogLater", "site",map);
			// Declining sends event 100 to the host, and logging in sends 103; without a callback,
			// only the analytics event is sent.
			if (callback != null) {
				callback.onFragmentEvent(100, null);
			}
			break;
		case R.id.button_login:
			map = new HashMap<String, Object>();
			map.put("topicId", ((YCMathApplication)YCMathApplication.getInstance()).getTopicId());
			if(from == 1){
				map.put("type","learning");
			}else if(from == 2){
				map.put("type","practice");
			}
			Analytics.trackEvent("clickLoginNow", "site",map);
			if (callback != null) {
				callback.onFragmentEvent(103, null);
			}
			break;

		default:
			break;
		}
	}

}
