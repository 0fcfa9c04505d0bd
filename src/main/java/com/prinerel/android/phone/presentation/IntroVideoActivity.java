/*
 * Full-screen host for a video player fragment, started through intentTo with an origin code and a
 * data map. onCreate takes the map from the intent and adds the origin under "c_from". It then
 * uses the origin to choose analytics attributes and show a VideoPlayerFragment in place of the
 * content view. As an EventListener, the activity finishes on the video-completion command for the
 * task, tutorial and family-purchase origins. While a fragment is shown, back presses release the
 * fragment instead of leaving.
 */
package com.prinerel.android.phone.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.player.VideoPlayerFragment;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.callback.EventListener;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.HashMap;
import java.util.Map;

public class IntroVideoActivity extends BaseActivity implements EventListener {
	/**
	 * Shares the value 0 with FROM_TASK, but the two are compared in separate switches: commands
	 * and origins.
	 */
	public static final int COMMAND_VIDEO_COMPLETION = 0;
	public static final int FROM_TASK = 0;
	public static final int FROM_TUTORIAL = 1;
	public static final int FROM_FAMILY_PURCHASE = 2;
	public static final int FROM_COURSE_PRACTICE = 3;

	private static final String EXTRA_FROM = "from";
	private static final String EXTRA_DATA = "data";

	private int fromType;
	private Map<String,Object> extraData;

	private VideoPlayerFragment videoFragment;

	public static void intentTo(Context context,int from, Map<String,Object> data){
		Intent intent = new Intent(context, IntroVideoActivity.class);
		// NEW_TASK lets a non-Activity context start this screen, and CLEAR_TOP closes activities
		// above an existing instance in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_FROM, from);
		// Copies the data into a HashMap so that it can travel as a Serializable extra; a null map
		// throws here.
		intent.putExtra(EXTRA_DATA, Maps.newHashMap(data));
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		extraData = (Map) getIntent().getSerializableExtra(EXTRA_DATA);
		// A missing origin defaults to FROM_TUTORIAL.
		fromType = getIntent().getIntExtra(EXTRA_FROM, FROM_TUTORIAL);
        // Changes the copied map, so the fragment receives "c_from" along with the caller's data.
        extraData.put("c_from", fromType);

		switch (fromType) {
			case FROM_TASK:
				openTask();
				break;

			case FROM_TUTORIAL:
				openCoach();
				break;

			case FROM_FAMILY_PURCHASE:
				openFamilyPurchase();
				break;

			case FROM_COURSE_PRACTICE:
				openCoursePractice();
				break;
			default:
				// An unknown origin makes onCreate throw, so the screen never opens.
				throw new IllegalStateException("not found c_from:" + fromType);
		}
	}

	/**
	 * Shows no fragment, so videoFragment stays null and back presses use the default behaviour.
	 */
	private void openTask() {
	}

	private void openCoach(){
		HashMap<String, Object> eventAttribute = Maps.newHashMap();
		eventAttribute.put("c_type","coach");

		Fragment fragment = VideoPlayerFragment.newInstance(eventAttribute,extraData,false);
		showFragment(fragment);
	}


    private void openFamilyPurchase(){
        HashMap<String, Object> eventAttribute = Maps.newHashMap();
        eventAttribute.put("c_type","FamilyPurchase");

        Fragment fragment = VideoPlayerFragment.newInstance(eventAttribute,extraData,false);
        showFragment(fragment);
    }

	private void openCoursePractice() {
		JsonPath data = JsonPath.of(extraData);

        HashMap<String, Object> eventAttribute = Maps.newHashMap();
        eventAttribute.put("c_type","coursePractice");
        // c_jump keeps the raw value, while c_problemId is read as a string.
        eventAttribute.put("c_jump",data.get("jump").value());
        eventAttribute.put("c_problemId",data.get("problemId").asString());
        Fragment fragment = VideoPlayerFragment.newInstance(eventAttribute,extraData,false);

		showFragment(fragment);
	}

    private void showFragment(Fragment fragment){
	    // The cast requires a VideoPlayerFragment; the reference decides how back presses are
	    // handled.
	    videoFragment = ((VideoPlayerFragment) fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever occupies the root content view; commit applies the change
        // asynchronously.
        transaction.replace(android.R.id.content, fragment);
        // 4097 == FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        transaction.setTransition(4097);
        transaction.commit();
    }

	@Override
	public void onBackPressed() {
		// While videoFragment is set, back only calls release and never reaches
		// super.onBackPressed.
		if(videoFragment !=null){
			videoFragment.release();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onEvent(int command, Bundle extraData) {
		switch (command){
			case COMMAND_VIDEO_COMPLETION:

				// FROM_COURSE_PRACTICE falls to default, so that origin stays open after
				// completion.
				switch (fromType) {
					case FROM_TASK:
					case FROM_TUTORIAL:
                    case FROM_FAMILY_PURCHASE:
						finish();
				        break;
					default:
						break;
				}

				break;
		}
	}

}
