/*
 * Lists the video download tasks from VideoDownloadManager and lets the user retry failed ones or
 * delete a selection. While the screen is resumed, a countdown timer polls queryAllTasks every 500
 * ms on an io thread. Back on the main thread it replaces downloadTasks and notifies the adapter,
 * unless an action mode is open. The adapter has one extra placeholder row at position 0, so row i
 * shows downloadTasks.get(i - 1) and every loop over rows starts at 1. The Edit menu item starts
 * the multi-choice action mode, whose menu selects all, clears the selection or deletes the
 * checked tasks.
 */
package com.prinerel.android.phone.presentation.activity;

import android.database.DataSetObserver;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.widget.Space;
import android.text.format.Formatter;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.google.common.primitives.Longs;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.CacheManageBinding;
import com.prinerel.android.phone.databinding.ListItemDownloadEntryBinding;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.utils.MapUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 缓存管理
 */
public class CacheManageActivity extends RxActivity {

    /**
     * Poll period of the refresh timer started in onResume.
     */
    private static final long REFRESH_INTERVAL_MS = 500L;

    private CacheManageBinding binding;

    /**
     * Replaced as a whole by updateList on each poll; it starts empty, so the adapter shows only
     * the placeholder before the first result.
     */
    private List<VideoDownloadManager.DownloadTask> downloadTasks;

    /**
     * Non-null exactly while edit mode is open; getView, the refresh timer and onPause all branch
     * on it.
     */
    private ActionMode actionMode;


    private BaseAdapter adapter;

    /**
     * Set in onCreateOptionsMenu and null until then, so the data observer checks it before use.
     */
    private Menu optionsMenu;

    private CountDownTimer refreshTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_cache_manage);
        downloadTasks = Lists.newArrayList();
        adapter = new ArrayAdapter<String>(CacheManageActivity.this, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // 第 0 项是占位视图，任务从第 1 项开始
                if (position == 0) {
                    // The placeholder is an empty Space, so it takes no visible content.
                    return new Space(getContext());
                }

                VideoDownloadManager.DownloadTask downloadTask = downloadTasks.get(position - 1);
                // A new item view is inflated on every call; convertView is not reused.
                ListItemDownloadEntryBinding itemBinding = ListItemDownloadEntryBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                // Selection indicators appear only in edit mode. The retry control and the done
                // mark are hidden first and shown below only outside edit mode.
                itemBinding.indicator.setVisibility(actionMode == null ? View.GONE : View.VISIBLE);
                itemBinding.title.setText(downloadTask.videoInfo.title);
                itemBinding.control.setVisibility(View.GONE);
                itemBinding.mark.setVisibility(View.GONE);

                switch (downloadTask.state) {
                    case PENDING:
                        itemBinding.subtitle.setText(R.string.cache_state_pending);
                        break;

                    case RUNNING:
                        // An unknown size (0 or less) while running is shown with the pending text
                        // instead of a byte count.
                        if (downloadTask.systemInfo.totalSize <= 0L) {
                            itemBinding.subtitle.setText(R.string.cache_state_pending);
                        } else {
                            String downloaded = Formatter.formatShortFileSize(getContext(), downloadTask.systemInfo.bytesSoFar);
                            String total = Formatter.formatShortFileSize(getContext(), downloadTask.systemInfo.totalSize);
                            itemBinding.subtitle.setText(getString(R.string.cache_state_running, downloaded, total));
                        }
                        break;

                    case SUCCESSFUL:
                        String totalSize = Formatter.formatShortFileSize(getContext(), downloadTask.systemInfo.totalSize);
                        itemBinding.subtitle.setText(getString(R.string.cache_state_successful, totalSize));
                        if (actionMode == null) {
                            itemBinding.mark.setVisibility(View.VISIBLE);
                        }
                        break;

                    case FAILED:
                        itemBinding.subtitle.setText(R.string.cache_state_failed);
                        if (actionMode == null) {
                            itemBinding.control.setVisibility(View.VISIBLE);
                        }
                        break;

                    default:
                        // Any state not handled above throws IllegalStateException.
                        throw new IllegalStateException();
                }

                int defaultColor = getResources().getColor(R.color.yc_gray1);
                // The icon colour is parsed from videoInfo.lessonId, falling back to yc_gray1 when
                // it does not parse.
                int pinkColor = MapUtils.parseColorOrDefault(downloadTask.videoInfo.lessonId, defaultColor);
                // mutate gives this row its own drawable state, so setting the colour does not
                // change the same drawable shown in other rows.
                GradientDrawable gradientDrawable = (GradientDrawable) itemBinding.icon.getDrawable().mutate();
                gradientDrawable.setColor(pinkColor);
                itemBinding.icon.setBackground(gradientDrawable);

                // The tinted drawable also serves as the placeholder while Glide loads the image
                // given by videoInfo.unitId.
                Glide.with(context)
                        .load(downloadTask.videoInfo.unitId)
                        .placeholder(gradientDrawable)
                        .into(itemBinding.icon);
                return itemBinding.getRoot();
            }

            @Override
            public int getCount() {
                // One more than the task count, for the placeholder row; 3 tasks give 4 rows.
                return downloadTasks.size() + 1;
            }
        };

        binding.listView.setAdapter(adapter);
        // Multiple-modal mode lets a long press start the same action mode as the Edit item.
        binding.listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        binding.listView.setMultiChoiceModeListener(multiChoiceListener);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 1 maps to task 0. A failed task is enqueued again with its videoInfo;
                // tapping a task in any other state shows the offline-play toast.
                VideoDownloadManager.DownloadTask downloadTask = downloadTasks.get(position - 1);
                if (downloadTask.state == VideoDownloadManager.DownloadState.FAILED) {
                    VideoDownloadManager.getInstance().enqueue(downloadTask.videoInfo);
                } else {
                    Toaster.showStringRes(R.string.cache_toast_offline_play);
                }
            }
        });

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // A count of 1 means only the placeholder and no tasks: binding.root is shown and
                // the Edit item hidden. With tasks, the reverse applies.
                boolean isEmpty = adapter.getCount() <= 1;
                binding.root.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

                if (optionsMenu != null) {
                    optionsMenu.findItem(R.id.action_edit).setVisible(!isEmpty);
                }
            }
        });


    }


    private AbsListView.MultiChoiceModeListener multiChoiceListener = new AbsListView.MultiChoiceModeListener() {
        @Override
        public void onItemCheckedStateChanged(ActionMode actionMode, int i, long l, boolean b) {
            // This is the row count, placeholder included. Example: 3 tasks give 4 rows and j runs
            // from 1 to 3; 3 checked rows make allSelected true, which hides Select and shows
            // Clear. With no tasks, both counts are 0 and allSelected is also true.
            int checkedItemCount = binding.listView.getCount();
            int checkedCount = 0;
            for (int j = 1; j < checkedItemCount; j++) {
                if (binding.listView.isItemChecked(j)) {
                    checkedCount++;
                }
            }

            actionMode.setTitle(String.format("已选择%s项", checkedCount));
            boolean allSelected = checkedCount == checkedItemCount - 1;
            actionMode.getMenu().findItem(R.id.action_select).setVisible(!allSelected);
            actionMode.getMenu().findItem(R.id.action_clear).setVisible(allSelected);
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Select is visible and Clear hidden when the mode opens, matching an empty selection.
            getMenuInflater().inflate(R.menu.cache_action_mode, menu);
            menu.findItem(R.id.action_select).setVisible(true);
            menu.findItem(R.id.action_clear).setVisible(false);
            // Posted so it runs after the mode is created. Row 0 is checked, so the list holds a
            // checked item without any task being counted, and the redraw shows every row's
            // indicator now that actionMode is set.
            binding.listView.post(new Runnable() {
                @Override
                public void run() {
                    binding.listView.setItemChecked(0, true);
                    adapter.notifyDataSetChanged();
                }
            });

            // Set here so getView and the timer see edit mode; onDestroyActionMode clears it.
            CacheManageActivity.this.actionMode = actionMode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returns false because the menu set up in onCreateActionMode needs no refresh.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_select:
                    CacheManageActivity.this.selectAll();
                    break;

                case R.id.action_clear:
                    CacheManageActivity.this.deselectAll();
                    break;

                case R.id.action_delete:
                    CacheManageActivity.this.deleteSelected();
                    break;

                default:
                    // Unknown action items throw IllegalStateException.
                    throw new IllegalStateException();
            }

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            CacheManageActivity.this.actionMode = null;
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Long.MAX_VALUE as the total makes the timer tick every REFRESH_INTERVAL_MS until onPause
        // cancels it; onFinish is left empty.
        refreshTimer = new CountDownTimer(Long.MAX_VALUE, REFRESH_INTERVAL_MS) {
            @Override
            public void onTick(long l) {
                // No refresh while editing, so the rows and their checked positions stay the ones
                // the user is selecting from.
                if (actionMode == null) {
                    refreshList();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        refreshTimer.start();
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (refreshTimer != null) {
            // Stops polling while the screen is paused; onResume creates a new timer each time.
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (actionMode != null) {
            // Leaving the screen ends edit mode, so the list is polled in normal mode when the
            // screen resumes.
            actionMode.finish();
            actionMode = null;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cache_main, menu);
        optionsMenu = menu;
        // Edit stays hidden until the data observer sees at least one task.
        optionsMenu.findItem(R.id.action_edit).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_edit:
                startEditMode();
                break;

            default:
                // Any other menu item throws IllegalStateException.
                throw new IllegalStateException();
        }

        return true;
    }


    private void startEditMode() {
        // Starts the action mode on the activity with the same listener the list uses for long
        // presses.
        startActionMode(multiChoiceListener);
    }

    private void selectAll() {
        // Starts at row 1 so the placeholder keeps its own checked state; clearing works the same
        // way below.
        for (int i = 1; i < binding.listView.getCount(); i++) {
            binding.listView.setItemChecked(i, true);
        }
    }

    private void deselectAll() {
        for (int i = 1; i < binding.listView.getCount(); i++) {
            binding.listView.setItemChecked(i, false);
        }
    }

    private void deleteSelected() {
        List<Long> selected = Lists.newArrayList();
        int checkedItemCount = binding.listView.getCount();
        // Row i holds task i - 1. Example: rows 1 and 3 checked collect the ids of tasks 0 and 2.
        for (int i = 1; i < checkedItemCount; i++) {
            if (binding.listView.isItemChecked(i)) {
                selected.add(downloadTasks.get(i - 1).id);
            }
        }

        // With nothing checked, a toast is shown and edit mode stays open. Otherwise the downloads
        // are removed, a refresh is requested and edit mode closes.
        if (selected.isEmpty()) {
            Toaster.showStringRes(R.string.cache_toast_delete_empty);
        } else {
            VideoDownloadManager.getInstance().removeDownloads(Longs.toArray(selected));
            refreshList();
            actionMode.finish();
        }
    }


    private void refreshList() {
        Observable.fromCallable(new Callable<List<VideoDownloadManager.DownloadTask>>() {
            @Override
            public List<VideoDownloadManager.DownloadTask> call() throws Exception {
                // Runs on an io thread because of subscribeOn; the result is delivered on the main
                // thread, where the adapter can be changed.
                return VideoDownloadManager.getInstance().queryAllTasks();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DeprecatedSafeObserver() {
                    @Override
                    public void onNext(Object object) {
                        @SuppressWarnings("unchecked") List<VideoDownloadManager.DownloadTask> result = (List<VideoDownloadManager.DownloadTask>) object;
                        handleResult(result);
                    }

                    private void handleResult(List<VideoDownloadManager.DownloadTask> result) {
                        updateList(result);
                    }
                });
    }

    private void updateList(List<VideoDownloadManager.DownloadTask> downloadTasks) {
        // Replaces the reference rather than copying the list; notifyDataSetChanged redraws the
        // rows and runs the empty-state observer.
        this.downloadTasks = downloadTasks;
        adapter.notifyDataSetChanged();
    }
}
