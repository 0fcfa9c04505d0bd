/*
 * Shows a list of JSON banner items as an endlessly swiping image carousel with one indicator dot
 * per item, and advances it automatically. setData builds a NetworkImageView per item, makes its
 * click open a video player or a web page and log the click, hands the views to PageAdapter, and
 * starts a background thread. That thread sleeps for the interval and posts to the handler, which
 * calls showNext on the handler's thread. PageAdapter reports a huge page count and maps each
 * position to a view by modulo, while PageChangeListener records the selected position and
 * recolors the dots. release stops the loop and drops all references.
 */
package com.prinerel.android.phone.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.c.EventTracker;
import com.prinerel.android.phone.helpers.ImageLoaderProvider;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.ui.activity.WebViewBannerActivity;
import com.prinerel.android.phone.ui.activity.YCVideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * banner循环滚动
 *
 */
public class LoopViewPage extends FrameLayout implements Runnable {

    private ViewPager viewPager;
    private PageAdapter adapter;
    private List<View> viewList;
    private List<ImageView> indicators;
    private LinearLayout indicatorLayout;
    /**
     * Also decides whether setData creates a fresh indicators list; the listener only recolors
     * dots while this is true.
     */
    private boolean autoPlay = true;
    /**
     * run multiplies this by 1000 for its sleep, so 5 gives 5000 ms between pages.
     */
    private int intervalSeconds = 5;//消息发送时间间隔
    /**
     * Last selected pager position, written by PageChangeListener and stepped by showNext and
     * showPrevious.
     */
    private int currentPosition = 0;
    /**
     * Copied from PageAdapter.getCount each time the pager asks, so it is Integer.MAX_VALUE when
     * there is more than one page.
     */
    private int pageCount = 0; //位置` 总数
    /**
     * The current auto-play thread. run exits once this field points at another thread, so a later
     * setData call ends the earlier loop after its current sleep.
     */
    private Thread loopThread = null;
    private boolean running = true;
    private Context context;
    private PageChangeListener pageChangeListener;
    private List<JSONObject> data = new ArrayList<JSONObject>();

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the view, and
     * showNext runs there rather than on the loop thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNext();
        }
    };

    public LoopViewPage(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_loopviewpage, this, true);
        pageChangeListener = new PageChangeListener();
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        viewList = new ArrayList<View>();
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
        // The cast assumes the inflated layout places layout_indicator inside a RelativeLayout;
        // the margins are changed on its existing params in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        viewPager.setOnPageChangeListener(pageChangeListener);
        setBackgroundColor(0x345CCC);
    }

    public LoopViewPage(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_loopviewpage, this, true);
        pageChangeListener = new PageChangeListener();
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        viewList = new ArrayList<View>();
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        viewPager.setOnPageChangeListener(pageChangeListener);
        setBackgroundColor(0x345CCC);
    }

    public void setData(final List<JSONObject> data) {
        // Null or empty input returns at once and leaves the current pages, dots and thread as
        // they were.
        if (data == null || data.size() < 1) {
            return;
        }
        this.data = data;
        viewList.clear();
        if (indicators != null) {
            indicators.clear();
        }
        indicatorLayout.removeAllViews();
        if (autoPlay) {
            indicators = new ArrayList<ImageView>();
        }
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.setMargins(5, 0, 5, 0);



        List<View> smallView = new ArrayList<View>();
        // 展示数据data不为空时，添加标签
        for (int i = 0; i < data.size(); i++) {
            final JSONObject item = data.get(i);
            if (autoPlay || data.size() > 1) {
                ImageView imageDot = new ImageView(context);
                // The first dot gets hot_white and the rest hot_yellow until onPageSelected
                // recolors them on the first page change.
                imageDot.setBackgroundResource(i == 0 ? R.drawable.hot_white : R.drawable.hot_yellow);
                imageDot.setLayoutParams(indicatorParams);
                indicators.add(imageDot);
                indicatorLayout.addView(imageDot);
            }

            NetworkImageView img = new NetworkImageView(context);
            img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader imageLoader = ImageLoaderProvider.getInstance(this.context).getImageLoader();
            img.setDefaultImageResId(R.drawable.img_placeholder);
            // The placeholder drawable shows until the image at the item's url arrives.
            img.setImageUrl(MapUtils.getString("url", item),imageLoader);
            // 轮播标签点击处理
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video takes precedence when an item has both video and webview; with
                    // neither, params stays empty and an empty map is still logged.
                    Map<String, Object> params = new HashMap<String, Object>();
                    JSONObject video = MapUtils.getJSONObject("video", item);
                    JSONObject webview = MapUtils.getJSONObject("webview", item);
                    if (video != null) {
                        HashMap<String, Object> videoDataMap = new HashMap<String, Object>();
                        videoDataMap.put("type", MapUtils.getString("type", video));
                        videoDataMap.put("chapterId", MapUtils.getString("chapterId", video));
                        videoDataMap.put("videoName", MapUtils.getString("name", video));
                        videoDataMap.put("videoUrl", MapUtils.getString("url", video));
                        videoDataMap.put("videoId", MapUtils.getString("videoId", video));
                        // The player opens only when the video has a url, but the banner type and
                        // name are recorded for logging either way.
                        if (MapUtils.getString("url", video) != null) {
                            Intent intent = new Intent(context, YCVideoPlayerActivity.class);
                            intent.putExtra("bannerType", "video");
                            intent.putExtra("video_data_map", videoDataMap);

                            // Stores 1 under the video's id before the player starts.
                            PreferenceStore.putLong((String) videoDataMap.get("videoId"), 1L);
                            ((Activity) context).startActivity(intent);
                        }
                        params.put("bannerType", "video");
                        params.put("bannerName", MapUtils.getString("name", video));
                    } else if (webview != null) {
                        HashMap<String, Object> webviewDataMap = new HashMap<>();
                        webviewDataMap.put("title", MapUtils.getString("title", webview));
                        webviewDataMap.put("url", MapUtils.getString("url", webview));
                        // The map travels as a Serializable extra that WebViewBannerActivity reads
                        // for its title and url. Both branches cast context to Activity, so the
                        // view must be created with an Activity context.
                        Intent intent = new Intent(context, WebViewBannerActivity.class);
                        intent.putExtra(WebViewBannerActivity.BANNER_DATA_KEY, webviewDataMap);
                        ((Activity) context).startActivity(intent);
                        params.put("bannerType", "webview");
                        params.put("bannerName", MapUtils.getString("title", webview));
                    }
                    EventTracker.logBannerClick(context, params);
                }
            });

            viewList.add(img);

            // With two items, position % size would give the same View for a page's left and right
            // neighbours, so a second view is made per item. The copies are appended after all
            // originals: views 0,1,2,3 show items 0,1,0,1.
            if(data.size() == 2) {
                NetworkImageView smallImg = new NetworkImageView(context);
                smallImg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                smallImg.setDefaultImageResId(R.drawable.img_placeholder);
                smallImg.setImageUrl(MapUtils.getString("url", item),imageLoader);
                smallView.add(smallImg);
                // 轮播标签点击处理
                // A copy acts as its original does.
                smallImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img.performClick();
                    }
                });
            }

        }
        if (smallView.size() > 0) {
            viewList.addAll(smallView);
        }
        // Each call builds a new adapter over viewList, which was cleared and refilled above.
        adapter = new PageAdapter(viewList);
        viewPager.setAdapter(adapter);

        if (viewList.size() > 1) {
            // Starting far from zero leaves room to swipe backwards: with 3 views, 3 × 1000 =
            // 3000, and 3000 % 3 = 0, so the first item shows.
            viewPager.setCurrentItem(viewList.size() * 1000);
        }
        // A new thread starts on every call; see loopThread for how the earlier one ends.
        loopThread = new Thread(this);
        loopThread.start();
    }

    public void showPrevious() {
        int pos;
        if (viewPager != null) {
            // Steps back from the last selected position; at zero or below it jumps to pageCount.
            --currentPosition;
            pos = currentPosition <= 0 ? pageCount : currentPosition;
            viewPager.setCurrentItem(pos);
        }
    }

    public void showNext() {
        int pos;
        if (viewPager != null) {
            // currentPosition follows the pager through PageChangeListener, so auto-play continues
            // from wherever the user swiped; reaching pageCount wraps to 0.
            ++currentPosition;
            pos = currentPosition >= pageCount ? 0 : currentPosition;
            viewPager.setCurrentItem(pos);
        }
    }

    public void setCurrentPage(int index) {
        if (data.size() > 0) {
            // Picks a position whose remainder is the item index: with 3 items and index 1, 3 ×
            // 100 + 1 = 301, and 301 % 3 = 1. With two items there are four views, and 201 % 4 = 1
            // still shows item 1.
            viewPager.setCurrentItem(data.size() * 100 + index);
        }
    }

    @Override
    public void run() {
        Logger.debug("loop view run ");
        Thread thisThread = Thread.currentThread();
        // Runs until release clears running, this thread is interrupted, or setData replaces
        // loopThread with a newer thread.
        while (running && !thisThread.interrupted() && thisThread == loopThread) {
            try {
                Thread.sleep(intervalSeconds * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Sets the interrupt flag again after the exception cleared it, so the loop
                // condition ends the loop on its next check; one more message is still sent if
                // handler is set.
                if (loopThread != null) {
                    loopThread.interrupt();
                }
            }

            if (handler != null) {
                // Each message makes the handler call showNext, one page per interval.
                handler.sendMessage(Message.obtain(handler));
            }
        }
    }

    /**
     * Afterwards the view holds no pager, lists or handler, so setData and the paging methods must
     * not be called again.
     */
    public void release() {
        if (loopThread != null) {
            // Clearing running as well as interrupting ends the loop even when the thread is
            // already past its sleep.
            running = false;
            loopThread.interrupt();
            loopThread = null;
        }
        context = null;
        viewPager = null;
        adapter = null;
        if (viewList != null) {
            viewList.clear();
            viewList = null;
        }
        if (indicators != null) {
            indicators.clear();
            indicators = null;
        }
        pageChangeListener = null;
        indicatorLayout = null;
        data = null;
        // The loop checks handler before sending, so once it is null no further page changes are
        // posted.
        handler = null;
    }

    /**
     * Serves the views by position modulo their count, reusing the same View objects on every lap
     * instead of creating new pages.
     */
    class PageAdapter extends PagerAdapter {

        List<View> views;

        public PageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // One view gives a count of 1 and no scrolling; more views give Integer.MAX_VALUE, so
            // in practice the pager never reaches an end.
            int ret = views.size();
            if (views.size() > 1) {
                ret = views == null ? 0 : Integer.MAX_VALUE;
            }
            pageCount = ret;
            return ret;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page objects are the Views themselves, as instantiateItem returns them.
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup vp, int position) {
            View ret = views.get(position % views.size());
            try {
                // The same View can be requested for a new position while it is still attached,
                // and destroyItem removes nothing, so it is detached first because a view can have
                // only one parent.
                vp.removeView(ret);
                vp.addView(ret, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return views.get(position % views.size());
        }

        @Override
        public void destroyItem(ViewGroup vp, int position, Object object) {

        }
    }

    /**
     * Keeps currentPosition in step with the pager and marks the dot of the item now shown.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            if (autoPlay && indicators != null) {
                for (int i = 0; i < indicators.size(); i++) {
                    // Position 7 with 3 dots gives 7 % 3 = 1, so dot 1 gets hot_yellow and the
                    // others hot_white.
                    indicators.get(i).setBackgroundResource(
                            position % indicators.size() != i ? R.drawable.hot_white : R.drawable.hot_yellow);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
