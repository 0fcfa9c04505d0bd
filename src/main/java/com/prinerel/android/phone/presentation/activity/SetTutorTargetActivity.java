/*
 * Last step of tutor setup: the user picks one of two targets, "simple" or "difficult". Submitting
 * posts that target for tutorId, then saves the publisher, semester and chapter as the last
 * selected tutorial. Afterwards it stores the ids in preferences and opens tutor home. The two
 * requests are chained with flatMap, so the save starts only after the target post emits, and the
 * chain is bound to the activity lifecycle. All four ids are read from the intent extras in
 * onCreate.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivitySetTutorTargetBinding;
import com.prinerel.android.phone.databinding.ListItemTargetBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.request.LastSelectedTutorialsPutRequest;
import com.prinerel.android.phone.recap.request.TutorialTargetPostRequest;
import com.prinerel.android.phone.utils.PreferenceStore;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SetTutorTargetActivity extends RxActivity {

    /**
     * Publisher and semester are read as ints, chapter and tutor as strings, so callers must put
     * them with matching types.
     */
    public static String EXTRA_PUBLISHER_ID = "extra_publisher_id";
    public static String EXTRA_SEMESTER_ID = "extra_semester_id";
    public static String EXTRA_CHAPTER_ID = "extra_chapter_id";
    public static String EXTRA_TUTOR_ID = "extra_tutor_id";

    private ActivitySetTutorTargetBinding binding;
    private int publisherId;
    private int semesterId;
    private String chapterId;
    private String tutorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        publisherId = getIntent().getExtras().getInt(EXTRA_PUBLISHER_ID);
        semesterId = getIntent().getExtras().getInt(EXTRA_SEMESTER_ID);
        chapterId = getIntent().getExtras().getString(EXTRA_CHAPTER_ID);
        tutorId = getIntent().getExtras().getString(EXTRA_TUTOR_ID);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_tutor_target);
        // Disabled until a row is checked, so the button cannot reach submitTarget with no
        // selection.
        binding.nextButton.setEnabled(false);
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitTarget();
            }
        });

        // Each row holds a title string, a content string and a drawable resource; row 0 maps to
        // "simple" and row 1 to "difficult" in submitTarget, so reordering rows means updating
        // that switch.
        final int[][] targets = {{R.string.tutor_target_simple_title, R.string.tutor_target_simple_content, R.drawable.vip_week_task_target_normal_large},
                {R.string.tutor_target_difficult_title, R.string.tutor_target_difficult_content, R.drawable.vip_week_task_target_hard_large}};
        // Has no items of its own; getCount returns targets.length, which is 2.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ListItemTargetBinding binding = ListItemTargetBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                binding.titleText.setText(targets[position][0]);
                binding.contentText.setText(targets[position][1]);
                binding.iconImage.setImageResource(targets[position][2]);

                return binding.getRoot();
            }

            @Override
            public int getCount() {
                return targets.length;
            }
        };
        binding.listView.setAdapter(adapter);
        binding.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean checked = binding.listView.getCheckedItemPosition() != -1;
                binding.nextButton.setEnabled(checked);
            }
        });

        Analytics.trackEvent("enterCoachTarget", "coach");
    }

    /**
     * Stores the ids under the "key_tutor_last_*" preference keys, opens tutor home without
     * finishing this activity, and records that the tutor has been enabled at least once.
     */
    private void finishSetup() {
        PreferenceStore.putInt("key_tutor_last_publisher_id", publisherId);
        PreferenceStore.putInt("key_tutor_last_semester_id", semesterId);
        Intent intent = new Intent(this, TutorHomeActivity.class);
        startActivity(intent);

        // Only writes the flag when it is still false, so the stored value never changes after the
        // first setup.
        if (!PreferenceStore.getBooleanOrDefault("key_user_enabled_tutor_once", false)) {
            PreferenceStore.putBoolean("key_user_enabled_tutor_once", true);
        }
    }

    private void submitTarget() {
        int position = binding.listView.getCheckedItemPosition();
        String target;
        // Maps the checked row to the value sent to the server; -1 or any other row throws
        // IllegalStateException.
        switch (position) {
            case 0: {
                target = "simple";
                break;
            }
            case 1: {
                target = "difficult";
                break;
            }
            default: {
                throw new IllegalStateException();
            }
        }


        // The map returned by the target post is ignored; if the post fails, the last-selected
        // save never runs and finishSetup is not reached.
        new TutorialTargetPostRequest(tutorId, target).load().flatMap(new Function<Map<String, Object>, Observable<DataLoader.NullMarker>>() {
            @Override
            public Observable<DataLoader.NullMarker> apply(Map<String, Object> stringObjectMap) throws Exception {
                return new LastSelectedTutorialsPutRequest(publisherId, semesterId, chapterId).load();
            }
        }).compose(bindToLifecycle()).subscribe(new DeprecatedSafeObserver() {
            @Override
            public void onNext(Object o) {
                onSaved((DataLoader.NullMarker) o);
            }

            public void onSaved(DataLoader.NullMarker nullMarker) {
                finishSetup();
            }
        });
        Map<String, Object> extras = new HashMap<>();
        // position is 0 or 1 here, because other values already threw; the event is logged right
        // after subscribing, before either response arrives.
        extras.put("pattern", position == 0 ? "simple" : "difficult");
        extras.put("u_sectionJuniorMath", FragmentTutorHome.getSemesterPublisherString());
        Analytics.trackEvent("clickCTNext", "coach", extras);
    }
}
