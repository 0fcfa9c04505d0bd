/*
 * Shows the topics of one theme as a checklist and queues the checked videos for download. The
 * theme detail is read once into `items`, and every later step shares that list: the adapter draws
 * it, clicks flip its `checked` flags, `refreshConfirmButton` enables the cache button from it,
 * and `downloadSelected` turns it into download tasks. `loadTopics` must run before
 * `onCreateDialog`. On a fresh instance it runs in `newInstance`; on a recreated one it runs in
 * `onCreate`, rebuilt from the JSON stored in the arguments. The cancel, cache and manage buttons
 * each dismiss the dialog after their own action.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ListItemCacheBinding;
import com.prinerel.android.phone.databinding.ViewThemeDetailsDownloadBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.CacheManageActivity;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.support.download.VideoDownloadManager.DownloadState;
import com.prinerel.android.phone.support.download.VideoDownloadManager.DownloadTask;
import com.prinerel.android.phone.support.download.VideoDownloadManager.VideoInfo;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeDetailDownloadDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ViewThemeDetailsDownloadBinding binding;

    private String themeId;
    private Map<String, Object> themeDetail;
    private BaseAdapter adapter;

    /**
     * Starts empty, and only `loadTopics` appends to it. It never clears the list, so running
     * `loadTopics` twice on one instance would list every topic twice.
     */
    private List<TopicItem> items = new ArrayList<TopicItem>();

    /**
     * @param themeId     课程ID
     * @param themeDetail 课程所有信息
     */
    public static DialogFragment newInstance(String themeId, Map<String, Object> themeDetail) {

        ThemeDetailDownloadDialog dialog = new ThemeDetailDownloadDialog();
        // The theme also goes into the arguments, from which a recreated dialog lists its topics.
        dialog.loadTopics(themeId, themeDetail);
        Bundle args = new Bundle();
        args.putString("themeId", themeId);
        args.putString("themeDetail", MapUtils.toJson(themeDetail));
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads only when restoring from saved state. A fresh instance already filled `items` in
        // `newInstance`, and reloading it here would append duplicates.
        if (savedInstanceState != null) {
            loadTopics(getArguments().getString("themeId"), MapUtils.fromJson(getArguments().getString("themeDetail")));
        }
    }

    /**
     * `completed` does not count here. A topic is usable when it is free or the user has access:
     * for example `needPay=true` and `purchased=false` gives false, and any other pair gives true.
     */
    private static boolean isAvailable(boolean needPay, boolean completed, boolean purchased) {
        return !needPay || purchased;
    }

    private static boolean isDefaultChecked(boolean needPay, boolean completed, boolean purchased) {
        return isAvailable(needPay, completed, purchased);
    }

    /**
     * Already-downloaded topics are locked. For example a paid, purchased, completed topic is
     * available and checked by default but not selectable, so it shows ticked and gray and is
     * never queued again.
     */
    private boolean isSelectable(boolean needPay, boolean completed, boolean purchased) {
        return isAvailable(needPay, completed, purchased) && !completed;
    }

    /**
     * `themeDetail` here is the outer map, whose "theme" entry holds subjectId, stageId, id and
     * topics. The field keeps only that inner "theme" map.
     */
    private void loadTopics(String themeId, Map<String, Object> themeDetail) {
        this.themeId = themeId;
        this.themeDetail = JsonPath.of(themeDetail).get("theme").value();

        int subjectId = JsonPath.of(themeDetail).get("theme", "subjectId").asInt();
        int stageId = JsonPath.of(themeDetail).get("theme", "stageId").asInt();

        // The theme's own "id". `downloadSelected` stores it in `VideoInfo.themeId`, so matching
        // existing tasks on `themeId` below compares like with like.
        String courseId = JsonPath.of(this.themeDetail).get("id").asString();

        // Queried once for the whole topic loop rather than once per topic.
        List<DownloadTask> tasks = VideoDownloadManager.getInstance().queryAllTasks();

        for (Object topicObj : JsonPath.of(themeDetail).get("theme", "topics").asList()) {
            JsonPath topic = JsonPath.of(topicObj);
            String videoId = topic.get("video", "id").asString();
            // Topics without a video id get no row at all, so list positions do not line up with
            // the indexes in the raw topics list.
            if (TextUtils.isEmpty(videoId)) {
                // 没有 videoId 的不能缓存
                continue;
            }

            String topicId = topic.get("id").asString();
            boolean needPay = topic.get("pay").asBoolean();
            boolean purchased = UserSession.current().hasTopicAccess(subjectId, stageId, topicId);
            boolean completed = false;
            // A topic counts as completed when any task for the same video and theme is in a state
            // other than FAILED. This includes tasks still queued or running, so a failed download
            // can be picked again.
            for (DownloadTask task : tasks) {
                if (TextUtils.equals(task.videoInfo.videoId, videoId)
                        && TextUtils.equals(task.videoInfo.themeId, courseId)
                        && task.state != DownloadState.FAILED) {
                    completed = true;
                    break;
                }
            }

            TopicItem item = new TopicItem();
            item.topic = topicObj;
            item.name = topic.get("name").asString();
            // Free topics, and paid topics the user can access, start checked. Paid topics without
            // access start unchecked and locked.
            item.checked = isDefaultChecked(needPay, completed, purchased);
            item.selectable = isSelectable(needPay, completed, purchased);
            item.available = isAvailable(needPay, completed, purchased);
            item.vip = needPay;

            items.add(item);
        }
    }

    /**
     * Resolved once when the class loads and shared by every row drawn by the adapter.
     */
    private static final int blueColor = ResourceHelper.getColor(R.color.yc_blue5);
    private static final int grayColor = ResourceHelper.getColor(R.color.yc_gray2);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity activity = getActivity();
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_theme_details_download, null, false);
        //noinspection ConstantConditions
        setupViews(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setView(binding.getRoot());

        return builder.create();
    }

    private void setupViews(Activity activity) {
        adapter = new CacheItemAdapter(activity);
        binding.lvTopics.setAdapter(adapter);
        binding.lvTopics.setOnItemClickListener(this);

        binding.btnCancel.setOnClickListener(this);
        binding.btnCache.setOnClickListener(this);
        binding.btnManage.setOnClickListener(this);

        // Sets the initial enabled state of the cache button from the default checks computed in
        // `loadTopics`.
        refreshConfirmButton();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is backed by `items`, so this is the same object `downloadSelected` later
        // reads. Flipping `checked` on it changes what gets queued.
        TopicItem selectedItem = (TopicItem) adapter.getItem(position);
        // Locked rows never toggle. Only rows that are locked because they are paid without access
        // show the members-only toast; rows locked because they are already downloaded stay
        // silent.
        if (!selectedItem.selectable) {
            if (!selectedItem.available) {
                Toaster.show("付费视频，仅会员可缓存");
            }
            refreshConfirmButton();
            return;
        }
        selectedItem.checked = !selectedItem.checked;
        adapter.notifyDataSetChanged();
        refreshConfirmButton();
    }

    /**
     * The button is enabled if at least one row is both selectable and checked. With no rows, or
     * only downloaded ones, it stays disabled.
     */
    private void refreshConfirmButton() {
        boolean downloadable = false;
        for (TopicItem item : items) {
            if (item.selectable && item.checked) {
                downloadable = true;
                break;
            }
        }
        binding.btnCache.setEnabled(downloadable);
    }

    private class CacheItemAdapter extends ArrayAdapter<TopicItem> {

        public CacheItemAdapter(Context context) {
            // Passes `items` itself as the backing list, so `notifyDataSetChanged` redraws the
            // updated flags without copying anything.
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ListItemCacheBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.list_item_cache, parent, false);
                convertView = binding.getRoot();
                convertView.setTag(binding);
            }

            ListItemCacheBinding binding = (ListItemCacheBinding) convertView.getTag();

            TopicItem item = getItem(position);

            // Every bind first resets the button drawable, because a recycled row may still carry
            // the gray drawable from a locked topic.
            binding.checkBox.setButtonDrawable(MapUtils.buildColorDrawable(blueColor, grayColor));

            binding.checkBox.setText(item.name);
            binding.checkBox.setChecked(item.checked);

            // Locked rows show a fixed checked or unchecked background in gray instead of the
            // interactive check drawable.
            if (!item.selectable) {
                binding.checkBox.setButtonDrawable(MapUtils.buildBackgroundDrawable(
                        item.checked ? R.drawable.checked_bg_basic : R.drawable.checked_bg_default, grayColor));
            }

            // Zero clears the right-hand drawable, so a recycled row that showed a VIP badge loses
            // it when the new topic is free.
            int right = 0;
            if (item.vip) {
                right = item.available ? R.drawable.cache_item_vip_available : R.drawable.cache_item_vip_unavailable;
            }

            binding.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);

            binding.checkBox.setTextColor(item.available
                            ? android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.yc_checkbox_available, null)
                            : android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.yc_checkbox_unavailable, null)
            );

            return convertView;
        }
    }

    private static class TopicItem {
        public Object topic;
        public String name;
        public boolean checked;
        public boolean selectable;
        public boolean available;
        public boolean vip;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_cache:
                // The download is started before dismissing, while the fragment is still attached
                // and `getActivity` is still usable.
                downloadSelected();
                this.dismiss();
                break;
            case R.id.btn_manage:
                // 缓存管理
                trackManagerClick();
                startActivity(new Intent(getActivity(), CacheManageActivity.class));
                this.dismiss();
                break;
            default:
                Logger.warn("illegal state");
                break;
        }
    }

    private void downloadSelected() {
        Activity activity = getActivity();
        //noinspection ConstantConditions
        if (activity == null) {
            Logger.warn("illegal state");
            return;
        }
        final List<String> videoIds = new ArrayList<String>();
        for (TopicItem item : items) {

            // Downloaded or inaccessible topics are skipped even if checked, because their default
            // check comes from availability alone.
            if (!item.selectable) {
                continue;
            }

            if (!item.checked) {
                continue;
            }

            JsonPath topic = JsonPath.of(item.topic);

            JsonPath theme = JsonPath.of(this.themeDetail);
            VideoInfo video = new VideoInfo();
            // `courseId` receives the id passed to `newInstance`, while `themeId` receives the
            // "id" of the theme map.
            video.courseId = themeId;
            video.themeId = theme.get("id").asString();
            // `unitId` and `lessonId` are read from the second element of the theme's "icons"
            // list, from its "image" and "background" fields.
            video.unitId = theme.get("icons", 1, "image").asString();
            video.lessonId = theme.get("icons", 1, "background").asString();
            video.topicId = topic.get("id").asString();
            video.title = topic.get("name").asString();
            video.videoId = topic.get("video", "id").asString();
            // This throws if no address matches; such a topic is skipped.
            try {
                video.url = findMobileMp4Url(topic);
            } catch (IllegalStateException e) {
                Logger.warn("no mobile mp4 address");
                continue;
            }

            VideoDownloadManager.getInstance().enqueue(video);

            // Analytics records the topic's "_id", not the video id, and only for topics that were
            // actually queued.
            videoIds.add(topic.get("_id").asString());
        }
        // Sent even when nothing was queued, in which case the list is empty.
        trackDownloadStart(videoIds);
    }

    /**
     * Returns the url of the first address that is platform "mobile", clarity "middle" and format
     * "mp4". If there are no addresses, or none match all three, it throws instead of returning
     * null.
     */
    private static String findMobileMp4Url(JsonPath topic) {
        for (Object address : topic.get("video", "addresses").asList()) {
            JsonPath video = JsonPath.of(address);
            if (TextUtils.equals(video.get("platform").asString(), "mobile")
                    && TextUtils.equals(video.get("clarity").asString(), "middle")
                    && TextUtils.equals(video.get("format").asString(), "mp4")) {
                return video.get("url").asString();
            }
        }
        throw new IllegalStateException();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, so returning from another screen while the dialog is showing
        // records the event again.
        trackDialogShown();
    }

    private void trackDialogShown() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Analytics.trackEvent("enterThemeDownloadPop", "course", map);
    }

    private void trackDownloadStart(List<String> videoIds) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("videoId", videoIds);
        Analytics.trackEvent("clickTDPStart", "course", map);
    }

    private void trackManagerClick() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Analytics.trackEvent("clickTDPToManager", "course", map);
    }

}
