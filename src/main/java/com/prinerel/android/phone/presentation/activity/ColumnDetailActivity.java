/*
 * Shows one column of a show, picked by the column id that the launching intent carries. onCreate
 * sets up a back-arrow toolbar, clears the text and shows a loading indicator. On every resume a
 * show request runs, and its result flows through showColumns into showColumnHeader and
 * showVideos, which all write into the shared binding. Tapping a video row opens
 * VideoCommentActivity for that video and logs an analytics event.
 */
package com.prinerel.android.phone.presentation.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityColumnDetailBinding;
import com.prinerel.android.phone.databinding.ItemColumnDetailBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.TeacherShowRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ColumnDetailActivity extends RxActivity {

    /**
     * Intent key for the column id; showColumns matches this string against each column's "_id".
     */
    public static String EXTRA_COLUMN_ID = "extra_column_id";

    private String columnId;

    private ActivityColumnDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation and kept for every later resume, so each reload looks for the same
        // column.
        columnId = getIntent().getStringExtra(EXTRA_COLUMN_ID);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_column_detail);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_gray);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Description and summary start empty with the spinner showing; onResult hides the spinner
        // after the data is drawn.
        binding.desc.setText(null);
        binding.summary.setText(null);
        binding.loading.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back to this screen reloads and
        // redraws the column; the cache policy and the 30-minute max age are set on the request
        // before load.
        new TeacherShowRequest()
                .setPolicy(CachePolicy.LOCAL_FIRST)
                .setMaxAge(30, TimeUnit.MINUTES)
                .bindToActivity(this)
                .load()
                .subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> source) {
                        onResult(source);
                    }

                    // Called only from onNext here, so the spinner stays visible until a result
                    // arrives.
                    public void onResult(Map<String, Object> source) {
                        showColumns(source);
                        binding.loading.hide();
                    }
                });
        // Logged on every resume, whatever the request later returns.
        Analytics.trackEvent("enterShowExplain", "show");

    }

    /**
     * Scans the columns in order and draws only the first whose "_id" equals columnId, then
     * returns; if none matches it logs an IllegalStateException, the views stay empty and the
     * caller still hides the spinner.
     */
    private void showColumns(Map<String, Object> source) {
        JsonPath showData = JsonPath.of(source);
        int columnSize = showData.get("columns").asList().size();
        for (int i = 0; i < columnSize; i++) {
            if (TextUtils.equals(showData.get("columns", i, "_id").asString(), columnId)) {
                showColumnHeader(showData.get("columns", i));
                showVideos(showData.get("columns", i, "videos"));
                return;
            }
        }
        Logger.error(new IllegalStateException());
    }

    private void showColumnHeader(JsonPath columnData) {
        String name = columnData.get("name").asString();
        String cover = columnData.get("imgUrl").asString();
        String desc = columnData.get("description").asString();
        // The video count comes from the size of the column's "videos" list and fills the summary
        // text.
        int videoNumber = columnData.get("videos").asList().size();

        // cover is cropped to the screen width with a fixed aspect ratio
        int w = AppUtils.getScreenWidth();
        // Height is the width divided by 2.69 and rounded: a 1080-pixel-wide screen gives
        // round(401.49) = 401, so the query becomes "thumbnail/1080x/gravity/north/crop/1080x401".
        int h = Math.round(w / 2.69f);
        // The size is part of the URL, so screens of different widths request and cache different
        // images.
        String url = cover + String.format("?imageMogr2/thumbnail/%sx/gravity/north/crop/%sx%s", w, w, h);
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(binding.cover);
        binding.desc.setText(desc);
        binding.summary.setText(String.format("全部%s个视频", videoNumber));
    }

    private void showVideos(JsonPath videos) {
        // Needed because this runs on each resume; without it every reload would append a second
        // copy of all rows.
        binding.list.removeAllViews();
        // One inflated row per video, added in list order.
        for (int i = 0; i < videos.asList().size(); i++) {
            // Declared final because the click listener below captures it, together with name.
            final String videoId = videos.get(i, "_id").asString();
            String cover = videos.get(i, "info", "thumbnail").asString();
            final String name = videos.get(i, "info", "name").asString();
            String summary = videos.get(i, "info", "subTitle").asString();
            ItemColumnDetailBinding item = ItemColumnDetailBinding.inflate(LayoutInflater.from(this));
            item.title.setText(name);
            item.subtitle.setText(summary);
            Glide.with(this)
                    .load(cover)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(item.cover.getBinding().image);
            item.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the comment screen for this row's video, then logs the video id and
                    // name.
                    VideoCommentActivity.intentTo(ColumnDetailActivity.this, videoId);
                    Map<String, Object> map = new HashMap<>();
                    map.put("VideoId", videoId);
                    map.put("VideoName", name);
                    Analytics.trackEvent("clickSEVideo", "show", map);
                }
            });
            binding.list.addView(item.getRoot());
        }
    }
}
