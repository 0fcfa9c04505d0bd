/*
 * Shows one video with its comment thread. On create it reads the video id, wires the scroll,
 * swipe, keyboard and touch listeners, then zips a video-detail request with a first-page comment
 * request, so one callback builds the player fragment, the video header and the comment sections.
 * Later pages are requested with timeLine as the cursor: it holds the createdTime of the last
 * normal comment added. Posting, deleting, starring and reporting a comment each send one
 * remote-only request. The static report methods send analytics events. Orientation changes switch
 * the player container between full screen and a fixed-height strip, and hide or show the comment
 * input.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.CommentAdapter;
import com.prinerel.android.phone.databinding.ActivityVideoCommentBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.player.InfoPlayerFragment;
import com.prinerel.android.phone.player.util.ScreenUtils;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.presentation.view.CustomLinearLayout;
import com.prinerel.android.phone.presentation.view.KeyboardInputLayout;
import com.prinerel.android.phone.presentation.view.swipetoloadlayout.LoadMoreListener;
import com.prinerel.android.phone.presentation.view.swipetoloadlayout.RefreshListener;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.CommentReportRequest;
import com.prinerel.android.phone.recap.request.CommentStarRequest;
import com.prinerel.android.phone.recap.request.DeleteCommentRequest;
import com.prinerel.android.phone.recap.request.HyperVideoRequest;
import com.prinerel.android.phone.recap.request.TeacherShowCommentRequest;
import com.prinerel.android.phone.recap.request.TeacherShowCommentRequest2;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.support.share2.ShareHelper;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.KeyboardUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.NetworkUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for the comment adapter, the touch-intercepting layout, the keyboard input
 * bar and both swipe-layout callbacks, so all user actions on the screen arrive here.
 */
public class VideoCommentActivity extends RxActivity implements CommentAdapter.CommentListener, CustomLinearLayout.ActionDownListener, KeyboardInputLayout.OnSendListener, LoadMoreListener, RefreshListener {

  /**
   * Key under which intentTo stores the video id and loadVideoId reads it back.
   */
  public static final String EXTRA_VIDEO_ID = "videoId";
  /**
   * Video detail from the first zipped response. It is null until that response arrives, and
   * shareVideo and the share analytics read it later.
   */
  private Map<String, Object> videoMap;

  private ActivityVideoCommentBinding binding;
  /**
   * Paging cursor for load-more. It starts null, and loadComments turns null into the empty
   * string.
   */
  private String timeLine;
  private RecyclerView commentList;
  private CommentAdapter commentAdapter;
  private String videoId;
  /**
   * Set only by showPlayerFragment. While it is non-null, back presses go to its release() instead
   * of the default behaviour.
   */
  private InfoPlayerFragment playerFragment;

  public static void intentTo(Context context, String videoId) {
    Intent intent = new Intent(context, VideoCommentActivity.class);
    intent.putExtra(VideoCommentActivity.EXTRA_VIDEO_ID, videoId);
    // Starting an activity from a non-Activity context, such as the application, needs
    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_video_comment);
    // Order matters: videoId must be set before initComments starts requests, and bindListeners
    // assigns commentList, which initComments then configures.
    loadVideoId();
    bindListeners();
    initComments();
  }

  private void loadVideoId() {
    videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
  }

  private void bindListeners() {
    commentList = binding.swipeTarget;
    binding.keyboardInputLayout.setOnKeyboardInputLayoutListener(this);
    binding.customLinearLayout.setActionDownListener(this);
    binding.swipeToLoadLayout.setOnRefreshListener(this);
    binding.swipeToLoadLayout.setOnLoadMoreListener(this);
    commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The bottom check runs only when scrolling settles, not on every scroll frame. The
        // isLoadingMore guard stays true until showComments or the load-more error path clears it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // 滑到底部且未在加载时，自动加载更多
          if (!ViewCompat.canScrollVertically(recyclerView, 1) && !binding.swipeToLoadLayout.isLoadingMore()) {
            binding.swipeToLoadLayout.setLoadingMore(true);
          }
        }
      }
    });
  }

  private void showPlayerFragment(Fragment fragment) {
    playerFragment = (InfoPlayerFragment) fragment;
    // Runs the orientation logic for the current configuration first, so the container size and
    // window flags match before the fragment is attached.
    onConfigurationChanged(getResources().getConfiguration());
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(binding.playerContainer.getId(), fragment);
    fragmentTransaction.setTransition(4097);
    // commitAllowingStateLoss is used because this runs from a network callback that may arrive
    // after state has been saved, when commit() would throw.
    fragmentTransaction.commitAllowingStateLoss();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // In landscape the window goes full screen, the container fills its parent and the input bar
    // is hidden. In portrait the flags are cleared, the container height comes from
    // ScreenUtils.get16By9Height, and the input bar is shown.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      binding.playerContainer.setLayoutParams(params);
      updateBackNavigation(false);
    } else {
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      int maxHeight = ScreenUtils.get16By9Height(this);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
      binding.playerContainer.setLayoutParams(params);
      updateBackNavigation(true);
    }
  }

  @Override
  public void onBackPressed() {
    if (playerFragment != null) {
      playerFragment.release();
    } else {
      super.onBackPressed();
    }
  }

  private void initComments() {
    // Without a network, the failed view is shown and its retry click reruns loadVideoDetail. The
    // adapter and list below are set up either way.
    if (NetworkUtils.isNetworkConnected()) {
      loadVideoDetail();
    } else {
      binding.contentLoadView.showFailed();
      binding.contentLoadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
        @Override
        public void onLoadFailed(ContentLoadView loadFailedView) {
          loadVideoDetail();
        }
      });
    }
    commentAdapter = new CommentAdapter(this);
    commentAdapter.setListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    commentList.setLayoutManager(layoutManager);
    commentList.addItemDecoration(new CommentAdapter.CommentItemDecoration(this, commentAdapter));
    commentList.setAdapter(commentAdapter);
  }

  private void loadVideoDetail() {
    // zip waits for both responses and calls apply once with the pair. If either request fails,
    // onError runs instead, and neither showVideo nor showComments is called.
    Observable.zip(
        new HyperVideoRequest(videoId).setPolicy(CachePolicy.REMOTE_ONLY).load(),
        new TeacherShowCommentRequest(videoId, "").setPolicy(CachePolicy.REMOTE_ONLY).load(),
        new BiFunction<Map<String, Object>, Map<String, Object>, Object>() { // 合并两个API获得回调，一个回调中处理两个请求的结果
          @Override
          public Object apply(@io.reactivex.annotations.NonNull Map<String, Object> jsonPath, @io.reactivex.annotations.NonNull Map<String, Object> jsonPath2) throws Exception {
            showVideo(jsonPath);
            showComments(jsonPath2, true);
            // RxJava 2 does not allow null emissions, so a placeholder object is returned to reach
            // onNext.
            return new Object();
          }
        }
    )
        .compose(bindToLifecycle())
        .subscribe(new SafeObserver<Object>() {
          @Override
          public void onNext(Object o) {
            super.onNext(o);
            // The content view is revealed only after both the video and the comments have been
            // built.
            binding.contentLoadView.showContent();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            Logger.debug("VideoCommentActivity onError");
          }
        });
  }

  private void refreshComments() {
    // An empty cursor with refresh=true rebuilds both comment sections, as for the first page.
    loadComments("", true);
  }

  /**
   * The parameter shadows the field. Load-more passes the field in, and an empty string is the
   * same cursor loadVideoDetail uses for the first page.
   */
  private void loadComments(String timeLine, final boolean refresh) {
    if (timeLine == null) {
      timeLine = "";
    }
    new TeacherShowCommentRequest(videoId, timeLine)
        .setPolicy(CachePolicy.REMOTE_ONLY)
        .bindToActivity(this)
        .load()
        .subscribe(new DeprecatedSafeObserver() {
          @Override
          public void onNext(Object o) {
            handleResult((Map) o);
          }

          public void handleResult(Map<String, Object> jsonPath) {
            showComments(jsonPath, refresh);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            Logger.debug("VideoCommentActivity onError");
            // A refresh leaves the spinner alone. A failed load-more must stop it, or the
            // isLoadingMore guard in the scroll listener would block every later page.
            if (!refresh) {
              binding.swipeToLoadLayout.setLoadingMore(false);
            }
          }
        });
  }

  private void showVideo(Map<String, Object> jsonPath) {
    // The field is assigned even when null. The analytics call below still runs, and
    // reportEnterShowVideo skips null itself.
    this.videoMap = jsonPath;
    if(videoMap == null) {
      Logger.error("mVideoMap == null");
    } else {
      Map<String, Object> topic = new HashMap<>();
      // The player fragment expects the details nested under "info" in a topic map.
      topic.put("info", this.videoMap);
      Fragment f = InfoPlayerFragment.newInstance(topic);
      showPlayerFragment(f);
      showVideoInfo(this.videoMap);
    }


    reportEnterShowVideo(videoId, this.videoMap);
  }

  private void showVideoInfo(Map<String, Object> value) {
    // Called on each successful detail load, including retries from the failed view.
    commentAdapter.addHeaderIfMissing(0, value);
  }

  private void showComments(Map<String, Object> jsonPath, final boolean refresh) {
    List<CommentAdapter.CommentItem> comments = new ArrayList<>();
    // Either list may be missing, and a null list and an empty list are treated alike.
    List<Object> goodComments = (List<Object>) JsonPath.of((Object) jsonPath).get(new Object[]{"goodComments"}).asList();
    List<Object> normalComments = (List<Object>) JsonPath.of((Object) jsonPath).get(new Object[]{"normalComments"}).asList();

    Log.d("aa", "goodComments = " + goodComments + " normalComments = " + normalComments);
    // 列表项类型：1/2 为精选/普通评论标题，4/3 为精选/普通评论，6/5 为对应的空提示
    if(refresh) {
      if (goodComments == null || goodComments.size() == 0) {
        comments.add(new CommentAdapter.CommentItem(6, null, 2));
      } else {
        comments.add(new CommentAdapter.CommentItem(1, null, 0));
        addComments(comments, 4, goodComments);

      }


      if (normalComments == null || normalComments.size() == 0) {
        comments.add(new CommentAdapter.CommentItem(5, null, 2));
      } else {
        comments.add(new CommentAdapter.CommentItem(2, null, 0));
        addComments(comments, 3, normalComments);

      }

    } else {
      if (normalComments != null && normalComments.size() > 0) {
        addComments(comments, 3, normalComments);
      }
    }

    commentAdapter.addItems(comments, refresh);
    // Only the load-more path stops its indicator here. Refreshes are ended at once in onRefresh.
    if (!refresh) {
      binding.swipeToLoadLayout.setLoadingMore(false);
      Logger.debug("VideoCommentActivity onEnd");
    }
  }


  /**
   * 根据评论列表数据生成对应的列表项，并记录最后一条普通评论的时间
   *
   * @param items 列表项
   * @param commentType 评论类型
   * @param comments 评论列表
   */
  private void addComments(List<CommentAdapter.CommentItem> items, int commentType, List<Object> comments) {
    // Comments the adapter already holds are skipped. The last-item marker and cursor update
    // depend on the index in the incoming list. Example: with 3 normal comments where the third is
    // already shown, two items at position 1 are added and timeLine is unchanged.
    int size = comments.size();
    for (int i = 0; i < size; i++) {
      Object comment = comments.get(i);
      if (!commentAdapter.hasComment(commentType, comment)) {
        boolean isLast = false;
        int position;
        if (i == size - 1) {
          position = 2;
          isLast = true;
          // Only normal comments move the cursor, matching load-more, which appends only normal
          // comments.
          if (commentType == 3) {
            updateTimeLine(JsonPath.of(comment).get(new Object[]{"createdTime"}).asString());
          }
        } else {
          position = 1;
        }
        items.add(new CommentAdapter.CommentItem(commentType, comment, position, isLast));
      }
    }
  }


  private void updateTimeLine(String newTime) {
    timeLine = newTime;
    Logger.debug("timeLine = " + MapUtils.parseDate(timeLine).getTime());
  }


  @Override
  public void actionDown() {
    // Any touch-down on the custom layout hides the soft keyboard.
    KeyboardUtils.hideKeyboard(this);
  }

  @Override
  public void sendMsg(String msg) {
    // On success, the server's returned comment is inserted locally, with no reload. Both outcomes
    // tell the input layout and analytics whether the send worked.
    new TeacherShowCommentRequest2(videoId, msg).setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(this).load().subscribe(new SafeObserver() {
      @Override
      public void onNext(Object o) {
        handleResult((Map) o);
      }

      public void handleResult(Map<String, Object> comment) {
        binding.keyboardInputLayout.onCommentSent(true, comment);

        commentAdapter.insertMyComment(comment);
        reportClickSVSumbitCommemt(true);
        Toaster.showStringRes(R.string.comment_success);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        reportClickSVSumbitCommemt(false);
        Toaster.showStringRes(R.string.comment_fail);
        binding.keyboardInputLayout.onCommentSent(false, null);
      }

      @Override
      public void onComplete() {
        super.onComplete();
      }
    });

  }

  private void updateBackNavigation(boolean visible) {
    boolean visibleState = binding.keyboardInputLayout.getVisibility() == View.VISIBLE;
    // Visibility changes only when it differs. Hiding uses GONE, so the bar takes no space in
    // landscape.
    if (visibleState != visible) {
      binding.keyboardInputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onShare() {
    // The player gets its command before the share sheet opens. The share runs even when no player
    // fragment exists.
    if(playerFragment != null) {
      playerFragment.sendCommand();
    }

    shareVideo();

    reportClickSVShare(videoId, videoMap);
  }

  @Override
  public void onDelete(final String commentId) {
    // The analytics event is sent before the request, whatever its outcome. The adapter row is
    // removed only on success.
    reportClickSVDeleteCommemt(commentId);
    new DeleteCommentRequest(commentId).setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(this).load().subscribe(new DeprecatedSafeObserver() {
      @Override
      public void onNext(Object o) {
        handleResult((Map) o);
      }

      public void handleResult(Map<String, Object> comment) {
        commentAdapter.removeComment(commentId);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
    });
  }

  @Override
  public void onFavor(final String commentId) {
    // The analytics event is sent before the request. The response body is not read, and the
    // adapter is not changed here.
    reportClickSVPraise(commentId);
    new CommentStarRequest(videoId, commentId).setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(this).load().subscribe(new SafeObserver() {
      @Override
      public void onNext(Object o) {
        handleResult((Map) o);
      }

      public void handleResult(Map<String, Object> value) {

      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
    });
  }

  @Override
  public void onReport(View v, final String commentId) {
    PopupMenu popupMenu = new PopupMenu(this, v);
    popupMenu.getMenuInflater().inflate(R.menu.menu_video_comment, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Any item in the popup sends the report, because the clicked item is not checked.
        // Returning true consumes the click.
        new CommentReportRequest(videoId, commentId).setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(VideoCommentActivity.this).load().subscribe(new SafeObserver() {
          @Override
          public void onNext(Object o) {
            handleResult((Map) o);
          }

          public void handleResult(Map<String, Object> value) {
            int ok = JsonPath.of((Object) value).get(new Object[]{"ok"}).asInt();

            // The success toast appears only when the response's "ok" field equals 1. Other values
            // show nothing.
            if (ok == 1) {
              Toaster.showStringRes(R.string.report_success);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });
        return true;
      }

    });
    popupMenu.show();
  }

  private void shareVideo() {
    // Name, thumbnail and description are read from videoMap, so their values depend on the detail
    // response having arrived.
    Map<String, Object> params = new HashMap<>();
    params.put("type", "people");
    params.put("videoId", videoId);
    params.put("videoName", JsonPath.of((Object)videoMap).get(new Object[]{"name"}).value());
    params.put("thumbnail", JsonPath.of((Object)videoMap).get(new Object[]{"thumbnail"}).value());
    params.put("desc", JsonPath.of((Object)videoMap).get(new Object[]{"desc"}).value());
    ShareHelper.shareVideo(this, params);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards activity results to the UMeng share SDK, so it can finish the callbacks of share
    // screens it started.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onLoadMore() {
    Logger.debug("VideoCommentActivity onLoadMore");
    // Uses the cursor left by the last normal comment added. A null cursor becomes an empty string
    // in loadComments.
    loadComments(timeLine, false);
  }

  @Override
  public void onRefresh() {
    Logger.debug("VideoCommentActivity onRefresh");
    // Only stops the pull-to-refresh indicator; no request is sent here.
    binding.swipeToLoadLayout.setRefreshing(false);
  }


  /**
   * 记录进入展示视频事件
   */
  public static void reportEnterShowVideo(String videoId, Map<String, Object> v) {
    // No event is sent without video details. A missing name is sent as an empty string.
    if(v != null) {
      Map<String, Object> params = new HashMap<>();
      params.put("VideoId", videoId);
      params.put("VideoName", JsonPath.of((Object)v).get(new Object[]{"name"}).asStringOr(""));
      Analytics.trackEvent("enterShowVideo", "show", params);
    }
  }


  /**
   * 记录进入全屏模式事件
   */
  public static void reportClickSVFullScreen(String videoId, Map<String, Object> v) {
    // Same guard and name fallback as reportEnterShowVideo.
    if(v != null) {
      Map<String, Object> params = new HashMap<>();
      params.put("VideoId", videoId);
      params.put("VideoName", JsonPath.of((Object)v).get(new Object[]{"name"}).asStringOr(""));
      Analytics.trackEvent("clickSVFullScreen", "show", params);
    }
  }


  /**
   * 记录分享点击事件
   */
  public static void reportClickSVShare(String videoId, Map<String, Object> v) {
    if(v != null) {
      Map<String, Object> params = new HashMap<>();
      params.put("VideoId", videoId);
      params.put("VideoName", JsonPath.of((Object)v).get(new Object[]{"name"}).asStringOr(""));
      Analytics.trackEvent("clickSVShare", "show", params);
    }
  }

  /**
   * 记录点赞行为
   */
  public static void reportClickSVPraise(String commentId) {
    Map<String, Object> params = new HashMap<>();
    params.put("commentId", commentId);
    Analytics.trackEvent("clickSVPraise", "show", params);
  }


  /**
   * 记录删除评论行为
   */
  public static void reportClickSVDeleteCommemt(String commentId) {
    Map<String, Object> params = new HashMap<>();
    params.put("commentId", commentId);
    Analytics.trackEvent("clickSVDeletePraise", "show", params);
  }


  /**
   * 记录提交评论行为
   */
  public static void reportClickSVSumbitCommemt(boolean isSuccess) {
    Map<String, Object> params = new HashMap<>();
    // The flag goes in as a boxed Boolean in the event parameters.
    params.put("isSuccess", isSuccess);
    Analytics.trackEvent("clickSVSumbitPraise", "show", params);
  }


  /**
   * 记录对话框按钮点击事件
   */
  public static void reportClickSVDButton(String commentId, boolean isCannel) {
    Map<String, Object> params = new HashMap<>();
    // The button value is "cannel" when isCannel is true, and "ok" otherwise.
    params.put("button", isCannel ? "cannel" : "ok");
    params.put("commentId", commentId);
    Analytics.trackEvent("clickSVDButton", "show", params);
  }

  /**
   * 查看评论介绍
   */
  public static void reportEnterSVHowCommemt() {
    Analytics.trackEvent("enterSVHowPraise", "show");
  }

  /**
   * 查看评论介绍页面事件
   */
  public static void reportClickSVHKnow() {
    Analytics.trackEvent("clickSVHKnow", "show");
  }
}
