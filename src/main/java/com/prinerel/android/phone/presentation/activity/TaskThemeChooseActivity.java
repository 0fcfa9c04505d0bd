/*
 * Reads the chapter and task context from intent extras, loads the matching themes with
 * ThemeLoader once on create, and lists them. A tap opens ThemeDetailActivity with that theme and
 * a task extra, then closes this screen. The themes list and the adapter's labels are filled
 * together in the same order, so a list position indexes both.
 */
package com.prinerel.android.phone.presentation.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityTaskThemeChooseBinding;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.ThemeLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务选择主题：lists the themes of the last chapter that hold the task's trigger level
 * (ThemeLoader, as TaskActivity checked before starting this), and opens the chosen one as a task
 * theme (from 7) carrying the sub task.
 */
public class TaskThemeChooseActivity extends RxActivity {

    private ActivityTaskThemeChooseBinding binding;

    /**
     * Parallel to the adapter's labels; onItemClick relies on the two having the same order and
     * size.
     */
    private final List<ThemeLoader.ThemeItem> themes = new ArrayList<>();

    private ArrayAdapter<String> adapter;

    private int subjectId;
    private int stageId;
    private int publisherId;
    private int semesterId;
    private String chapterId;
    private String trigger;
    private int subTaskId;
    private boolean novice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_theme_choose);

        // Missing extras fall back to 0, null and false, and go unchanged into ThemeLoader and the
        // theme extra.
        subjectId = getIntent().getIntExtra("extra_subject_id", 0);
        stageId = getIntent().getIntExtra("extra_stage_id", 0);
        publisherId = getIntent().getIntExtra("extra_publisher_id", 0);
        semesterId = getIntent().getIntExtra("extra_semester_id", 0);
        chapterId = getIntent().getStringExtra("extra_chapter_id");
        trigger = getIntent().getStringExtra("extra_trigger");
        subTaskId = getIntent().getIntExtra("extra_sub_task_id", 0);
        novice = getIntent().getBooleanExtra("extra_novice", false);

        binding.desc.setText(R.string.task_theme_choose_desc);
        // Starts empty; labels are added through the adapter once the themes load.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid in themes because both lists are refilled together in onNext.
                openTheme(themes.get(position));
            }
        });

        loadThemes();
    }

    private void loadThemes() {
        // Hidden again in both onNext and onError.
        binding.loading.show();
        // bindToLifecycle stops delivery at the matching lifecycle end, onDestroy for a
        // subscription made in onCreate.
        new ThemeLoader(subjectId, stageId, publisherId, semesterId, chapterId, trigger).load()
                .compose(this.<List<ThemeLoader.ThemeItem>>bindToLifecycle())
                .subscribe(new SafeObserver<List<ThemeLoader.ThemeItem>>() {
                    @Override
                    public void onNext(List<ThemeLoader.ThemeItem> items) {
                        binding.loading.hide();
                        // Both lists are replaced, not appended, which keeps positions in step.
                        themes.clear();
                        themes.addAll(items);
                        adapter.clear();
                        for (ThemeLoader.ThemeItem item : items) {
                            // Label example: subsection "1.2" and theme "Angles" give "1.2 ·
                            // Angles".
                            adapter.add(item.subsectionName + " · " + item.themeName);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the list stays as it was, which is empty on the first load.
                        binding.loading.hide();
                    }
                });
    }

    /**
     * Same task extra as TaskActivity's own theme start, but a fresh pick of this trigger level.
     */
    private void openTheme(ThemeLoader.ThemeItem theme) {
        Map<String, Object> extra = Maps.newHashMap();
        extra.put("novice", novice);
        extra.put("continue", false);
        extra.put("trigger", trigger);
        extra.put("subtaskId", subTaskId);
        ThemeDetailActivity.intentTo(this, 7, chapterId, theme.themeId, null, extra);
        // Finishing removes the list, so back from the theme does not return to it.
        finish();
    }
}
