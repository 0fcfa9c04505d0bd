/*
 * Shows a chapter list screen. It has subject tabs built from a subject tree, one tab per book of
 * the loaded catalog, and a RecyclerView of theme rows, plus a banner, a first-pay entry, a task
 * entry with a badge and a one-time guide overlay. The user's choices are kept in PreferenceStore:
 * subject and stage, publisher and semester per subject-stage, chapter per full selection, and
 * theme per book. loadChapterData reads these stored choices rather than taking them as arguments,
 * so a caller must save a new choice before it reloads. A tab change goes through selectSemester
 * to applySelection and loadChapterData, whose catalog reaches showChapters, selectChapter and
 * showCourseList, which refills the list shared with ThemeAdapter. ThemeAdapter is handed this
 * fragment, and public methods such as openTheme, isThemeDownloaded and isThemeSelected answer
 * per-row questions.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.ThemeAdapter;
import com.prinerel.android.phone.adapter.ThemeAdapter.ThemeItem;
import com.prinerel.android.phone.adapter.ThemeAdapter.ThemeItemType;
import com.prinerel.android.phone.databinding.ChapterListBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.TaskActivity;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.webpage.MessageWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.presentation.widget.Banner;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.BannerRequest;
import com.prinerel.android.phone.recap.request.CurrentTextbookRequest;
import com.prinerel.android.phone.recap.request.EnterThemeRequest;
import com.prinerel.android.phone.recap.request.GoodsListRequest;
import com.prinerel.android.phone.recap.request.PracticeRecordRequest;
import com.prinerel.android.phone.recap.request.RecapContentLoader;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest;
import com.prinerel.android.phone.recap.request.TasksProgressesRequest;
import com.prinerel.android.phone.recap.request.ThemeCourseTreeRequest;
import com.prinerel.android.phone.recap.request.VideoProgressRequest;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view state of the screen in fields shared by its callbacks; most preference-backed
 * lookups are static so they can be called without an instance.
 */
public class ChapterListFragment extends LazyLoadFragment {

    /**
     * Data-binding root for the inflated layout; every view access in this class goes through it,
     * so it is only valid after onCreateView has run.
     */
    private ChapterListBinding binding;

    /**
     * The same list instance is given to ThemeAdapter, so rows are changed by mutating this list
     * in place and then notifying the adapter, never by replacing the field.
     */
    private List<ThemeItem> chapterItems;

    /**
     * Filled on a background thread by loadChapterData and the download-complete handler, then
     * read by isThemeDownloaded when rows are bound.
     */
    private List<VideoDownloadManager.DownloadTask> downloadTasks;

    /**
     * Publisher and semester found for the current subject-stage by applySelection;
     * updateRewardEntry reads the semester's supportsSection flag and treats null as "hide the
     * task entry".
     */
    private Pair<SubjectTreeRequest.Publisher, SubjectTreeRequest.Semester> selectedSubjectStage;

    /**
     * the id of last chapter
     */
    private String lastChapterId;

    /**
     * True only when the stored first-launch flag was still unset on this creation; it hides the
     * banner and the course-pack rows on that first launch.
     */
    private boolean isFirstTime;

    /**
     * Used after the one-shot intro of the task animation: when the 0.0 to 0.4 segment ends, it
     * switches the view to a looping 0.7 to 1.0 segment.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Posting defers the restart until the current end callback has returned, rather than
            // starting a new playback from inside the animator's own callback.
            binding.taskAnimationView.post(new Runnable() {
                @Override
                public void run() {
                    binding.taskAnimationView.loop(true);
                    binding.taskAnimationView.setMinAndMaxProgress(0.7f, 1.0f); binding.taskAnimationView.playAnimation();
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first-launch flag is read and then cleared at once, so isFirstTime is true only on
        // the first creation after the flag was unset; later creations read false.
        super.onCreateView(inflater, container, savedInstanceState);

        isFirstTime = PreferenceStore.getBooleanOrDefault("KEY_FIRST_TIME", true);
        if (isFirstTime) {
            PreferenceStore.putBoolean("KEY_FIRST_TIME", false);
        }

        // The screen starts in a neutral state: the publisher text stays invisible until
        // applySelection fills it, and the task entry stays hidden behind its placeholder until
        // updateRewardEntry decides.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.guideView.setVisibility(View.GONE);
        binding.publisherSemesterText.setVisibility(View.INVISIBLE);

        binding.taskEntry.setVisibility(View.GONE);
        binding.taskEntryPlaceholder.setVisibility(View.VISIBLE);

        // Created before the adapter so the adapter and the fill methods share this one list.
        chapterItems = new ArrayList<>();
        binding.chapterList.setHasFixedSize(true);
        binding.chapterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.chapterList.setAdapter(new ThemeAdapter(this, chapterItems));
        // Reports one analytics event per scroll gesture, when scrolling settles, labelled by the
        // sign of the last vertical delta seen.
        binding.chapterList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Holds the direction of the most recent onScrolled call; the last value before the
            // idle state decides the reported label.
            boolean scrollingDown;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("button", scrollingDown ? "downward" : "upward");
                    Analytics.trackEvent("slideChapterList", "learn", params);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A negative dy is labelled downward here; a zero dy also counts as not downward.
                scrollingDown = dy < 0;
            }
        });

        binding.taskEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the task screen was entered once; updateRewardEntry then skips the
                // intro animation and hint and shows the badge path instead.
                PreferenceStore.putBoolean("key_did_enter_task", true);

                TaskActivity.intentTo(getContext());

                Map<String, Object> params = new HashMap<>();
                // The badge tag holds the unclaimed count set by updateRewardEntry, or 0 when no
                // count has been shown.
                params.put("index", binding.taskBadge.getTag());
                Analytics.trackEvent("clickChapterListTask", "learn", params);
            }
        });

        binding.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openUserSettings(getActivity());
                Analytics.trackEvent("clickChapterSetting", "learn");
            }
        });

        binding.extraEntry.setVisibility(View.GONE);

        binding.messageBadge.setVisibility(View.GONE);
        binding.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening messages hides the badge locally; a later ToggleEvent can show it again.
                MessageWebViewActivity.navigateTo(getContext());
                binding.messageBadge.setVisibility(View.GONE);
            }
        });

        binding.messageButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so it does nothing and does not also
                // fire a click.
                return true;
            }
        });

        // The subject tree is loaded cache-first; the tabs and the publisher and semester text are
        // built only once it arrives.
        new SubjectTreeRequest().setPolicy(CachePolicy.LOCAL_FIRST).load().subscribe(new Consumer<SubjectTreeRequest.SubjectTree>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull SubjectTreeRequest.SubjectTree subjectTree) throws Exception {
                setupSubjectTabs(subjectTree);
            }
        });

        setupBanner();

        // The first load uses cached catalog data and shows the loading indicator; loadData later
        // reloads without cache preference and without the indicator.
        loadChapterData(true, true);

        return binding.getRoot();
    }

    /**
     * Refreshes everything that can change while the screen is away: the catalog, the guide, the
     * task entry, the first-pay entry and banner scrolling.
     */
    @Override
    public void loadData() {
        super.loadData();

        loadChapterData(false, false);

        // Must run before updateRewardEntry, because that method hides the task entry while the
        // guide overlay is visible.
        showUserGuide();

        updateRewardEntry();

        checkFirstPayEntrance();

        if (ViewUtils.isVisible(binding.banner)) {
            binding.banner.startAutoScroll();
        }

        Map<String, Object> params = new HashMap<>();
        // Both parameters carry the same value.
        params.put("chapterId", getLastChapterId());
        params.put("newChapterId", getLastChapterId());
        Analytics.trackEvent("enterChapterList", "learn", params);
    }

    @Override
    public void unloadData() {
        super.unloadData();

        // Auto-scroll is only stopped when the banner is showing, matching the start condition in
        // loadData.
        if (ViewUtils.isVisible(binding.banner)) {
            binding.banner.stopAutoScroll();
        }
    }

    /**
     * Either hides the banner for good in this view or wires its listeners and fills it with the
     * banners from BannerRequest.
     */
    private void setupBanner() {
        if (!shouldShowBanner()) {
            binding.banner.setVisibility(View.GONE);
        } else {
            binding.banner.setListener(new Banner.BannerListener() {
                @Override
                public void onBannerClick(Banner v) {
                    // Closing stores the time, so shouldShowBanner keeps the banner hidden for the
                    // next three days.
                    PreferenceStore.putLong("key_banner_last_close_time", System.currentTimeMillis());
                    binding.banner.clear();
                    ViewUtils.hide(binding.banner, 0);

                    Analytics.trackEvent("clickCLBShut", "learn");
                }

                @Override
                public void onItemClick(Banner banner, int index) {
                    // The item is picked by the index the banner reports, so that index must lie
                    // inside the banner's current item list.
                    Banner.BannerItem bannerItem = (Banner.BannerItem) banner.getItems().get(index);

                    UrlRouter.getInstance().openUrl(getActivity(), bannerItem.targetUrl);

                    Map<String, Object> params = new HashMap<>();
                    params.put("noticeId", bannerItem.title);
                    params.put("noticeName", bannerItem.subtitle);
                    Analytics.trackEvent("clickCLBRealize", "learn", params);
                }

                @Override
                public void onPageSelected(Banner banner, int index) {
                    Banner.BannerItem bannerItem = (Banner.BannerItem) banner.getItems().get(index);

                    Map<String, Object> params = new HashMap<>();
                    params.put("noticeId", bannerItem.title);
                    params.put("noticeName", bannerItem.subtitle);
                    Analytics.trackEvent("getChapterListBanner", "learn", params);
                }
            });

            binding.banner.setVisibility(View.VISIBLE);
            binding.banner.setItems(BannerRequest.getBanners());
        }
    }

    /**
     * The banner needs all of the following: the last close was more than three days ago, banners
     * exist, and this is not the first launch.
     */
    private boolean shouldShowBanner() {
        // 1000 * 3600 * 24 * 3 = 259,200,000 ms, which is three days; the product still fits in an
        // int before it is widened for the comparison.
        final long SHOW_BANNER_PERIOD = 1000 * 3600 * 24 * 3;
        // When the banner was never closed, the default close time of 0 makes the elapsed time
        // huge, so this condition holds.
        boolean condition1 = System.currentTimeMillis() - PreferenceStore.getLongOrDefault("key_banner_last_close_time", 0L) > SHOW_BANNER_PERIOD;
        boolean condition2 = BannerRequest.getBanners() != null;
        boolean condition3 = !isFirstTime;

        return condition1 && condition2 && condition3;
    }

    /**
     * Shows a five-step overlay only once: the shown flag is stored as soon as the guide starts,
     * so it is not shown again even if the user leaves midway.
     */
    private void showUserGuide() {
        if (!PreferenceStore.getBooleanOrDefault("key_user_guide_shown_r2", false)) {
            PreferenceStore.putBoolean("key_user_guide_shown_r2", true);

            // ignore notifications
            ((MainActivity) getActivity()).setIgnoreNotifications();

            // AtomicInteger serves as a mutable counter that the anonymous click listener can
            // capture; steps run from 0 to 4.
            final AtomicInteger step = new AtomicInteger(0);
            showGuideStep(step.get());

            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the last step (index 4) a click hides the overlay; before that, each
                    // click advances one step, so four clicks move from step 0 to step 4 and a
                    // fifth click closes it.
                    if (step.get() == 4) {
                        binding.guideView.setVisibility(View.GONE);
                    } else {
                        showGuideStep(step.incrementAndGet());
                    }
                }
            };
            // The overlay, the next button and the next area share one listener, so a tap on any
            // of them advances the guide.
            binding.guideView.setVisibility(View.VISIBLE);
            binding.guideView.setOnClickListener(listener);
            binding.guideNextButton.setOnClickListener(listener);
            binding.guideNextArea.setOnClickListener(listener);

            Analytics.trackEvent("popupCLGuide", "learn");
        }
    }

    /**
     * Decides whether the task entry or its placeholder is shown, then sets up the badge, the hint
     * and the animation for the shown entry.
     */
    private void updateRewardEntry() {
        // The entry needs a known semester that supports sections, and it is suppressed while the
        // guide overlay is visible.
        boolean showRewardEntry = selectedSubjectStage != null && selectedSubjectStage.second.supportsSection;
        final boolean guided = ViewUtils.isVisible(binding.guideView);
        showRewardEntry = showRewardEntry && !guided;

        binding.taskEntry.setVisibility(showRewardEntry ? View.VISIBLE: View.GONE);
        binding.taskEntryPlaceholder.setVisibility(showRewardEntry ? View.GONE: View.VISIBLE);

        // The badge and the hint are reset to hidden with a zero tag before either branch runs, so
        // stale values from an earlier call do not stay.
        if (showRewardEntry) {
            binding.taskBadgeBackground.setVisibility(View.GONE);
            binding.taskBadge.setVisibility(View.GONE);
            binding.taskBadge.setTag(0);
            binding.taskHint.setVisibility(View.GONE);
            binding.taskHintText.setVisibility(View.GONE);

            // Before the user has ever entered the task screen, the intro segment plays once and
            // the hint is shown; animatorListener then switches to the looping tail.
            if (!PreferenceStore.getBooleanOrDefault("key_did_enter_task", false)) {
                binding.taskAnimationView.loop(false);
                binding.taskAnimationView.setMinAndMaxProgress(0.0f, 0.4f); binding.taskAnimationView.playAnimation();
                binding.taskAnimationView.addAnimatorListener(animatorListener);

                binding.taskHint.setVisibility(View.VISIBLE);
                binding.taskHintText.setVisibility(View.VISIBLE);
            } else {
                binding.taskAnimationView.loop(true);
                binding.taskAnimationView.setMinAndMaxProgress(0.7f, 1.0f); binding.taskAnimationView.playAnimation();

                // Only on this branch is the unclaimed-reward count fetched; the result is delayed
                // 600 ms, bound to the lifecycle and handled on the main thread.
                new TasksProgressesRequest().load()
                        .delay(600, TimeUnit.MILLISECONDS)
                        .compose(this.<Map<String, Object>>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Map<String, Object>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Map<String, Object> result) throws Exception {
                                JsonPath jsonPath = JsonPath.of(result);

                                int unReceivedTaskCount = jsonPath.get("unReceivedRewardCount").asInt();
                                if (unReceivedTaskCount > 0) {
                                    binding.taskBadgeBackground.setVisibility(View.VISIBLE);
                                    binding.taskBadge.setVisibility(View.VISIBLE);
                                    binding.taskBadge.setTag(unReceivedTaskCount);
                                    // Counts of 10 or more show "N" so the badge stays one
                                    // character wide; a count of 12 shows "N" but stores 12 in the
                                    // tag.
                                    binding.taskBadge.setText(unReceivedTaskCount > 9 ? "N" : String.valueOf(unReceivedTaskCount));
                                    binding.taskAnimationView.loop(true);
                                    // With rewards to claim, the loop widens to start at 0.4
                                    // instead of 0.7.
                                    binding.taskAnimationView.setMinAndMaxProgress(0.4f, 1.0f); binding.taskAnimationView.playAnimation();

                                    Map<String, Object> params = new HashMap<>();
                                    params.put("index", unReceivedTaskCount);
                                    Analytics.trackEvent("getChapterListTask", "learn", params);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Hides the first-pay entry, then shows it with a fade-in only if the goods list says the
     * first item has not been bought.
     */
    private void checkFirstPayEntrance() {
        binding.firstPayEntrance.setVisibility(View.GONE);

        // delaySubscription waits 1200 ms before the request even starts, and bindToLifecycle
        // drops the result if the lifecycle ends first.
        new GoodsListRequest(true)
                .load()
                .delaySubscription(1200, TimeUnit.MILLISECONDS)
                .compose(this.<Map<String, Object>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Map<String, Object> result) throws Exception {
                        JsonPath jsonPath = JsonPath.of(result);

                        // The path is data[0].list[0].hasBought; a missing value defaults to true,
                        // which means bought, so the entry stays hidden unless false is stated.
                        boolean canShow = !jsonPath.get("data", 0, "list", 0, "hasBought").optBoolean(true);

                        if (canShow) {
                            binding.firstPayEntrance.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofFloat(binding.firstPayEntrance, View.ALPHA, 0f, 1f).start();

                            Analytics.trackEvent("getCLFirstPayEntrance", "learn");

                            binding.firstPayEntrance.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // AppConfig.FIRST_CHARGE_URL is a format string that takes the
                                    // current user's id.
                                    String firstPayUrl = String.format(AppConfig.FIRST_CHARGE_URL, CurrentUser.get().getId());

                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("extra.url", firstPayUrl);
                                    intent.putExtra("extra.title", "开学充值礼包");
                                    getContext().startActivity(intent);

                                    Analytics.trackEvent("clickCLFirstPayEntrance", "learn");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows only the given guide step and points the overlay's cut-out at that step's target view;
     * steps 0 and 4 have no target, so null is passed.
     */
    private void showGuideStep(int step) {
        List<ViewGroup> views = Lists.newArrayList(binding.guideStep1, binding.guideStep2, binding.guideStep3, binding.guideStep4, binding.guideStep5);
        // The theme-entry target is looked up inside the list at call time, so it is null when no
        // such row is laid out yet.
        List<View> targetViews = Lists.newArrayList(null, binding.subjectBar, binding.chapterTabs, binding.chapterList.findViewById(R.id.themeEntry), null);
        for (ViewGroup other : views) {
            other.setVisibility(View.GONE);
        }

        // The step must be between 0 and 4, the size of both lists; the click listener in
        // showUserGuide keeps it in that range.
        ViewGroup view = views.get(step);
        view.setVisibility(View.VISIBLE);

        View clipView = targetViews.get(step);
        binding.guideView.setClipView(clipView);
    }

    /**
     * EventBus delivers this on the main thread; it toggles the message badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleEvent event) {
        binding.messageBadge.setVisibility(event.visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the catalog for the stored selection, not for arguments: it reads the saved subject,
     * stage, publisher and semester, so callers must save a new choice first. cached chooses
     * local-first loading; progressIndicate shows the loading view.
     */
    private void loadChapterData(boolean cached, final boolean progressIndicate) {
        int subjectId = getLastSubjectStage().first;
        int stageId = getLastSubjectStage().second;
        int publisherId = getLastPublisherId(subjectId, stageId);
        int semesterId = getLastSemesterId(subjectId, stageId);

        io.reactivex.Observable<RecapContentLoader.Catalog> catalogObservable = new RecapContentLoader(subjectId, stageId, publisherId, semesterId).setPreferLocal(cached).load();

        // Refreshes the list of download tasks on the same background scheduler, so
        // isThemeDownloaded has current data when the new rows bind.
        io.reactivex.Observable<Object> downloadObservable = io.reactivex.Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                downloadTasks = VideoDownloadManager.getInstance().queryAllTasks();
                return true;
            }
        });

        // zip waits for both sources and then passes the catalog through. Because the download
        // side emits a single value, at most one catalog is delivered per call.
        io.reactivex.Observable.zip(catalogObservable, downloadObservable, new BiFunction<RecapContentLoader.Catalog, Object, RecapContentLoader.Catalog>() {
            @Override
            public RecapContentLoader.Catalog apply(@io.reactivex.annotations.NonNull RecapContentLoader.Catalog catalog, @io.reactivex.annotations.NonNull Object obj) throws Exception {
                return catalog;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SafeObserver<RecapContentLoader.Catalog>() {
                    @Override
                    protected void onStart() {
                        // The indicator is shown only for loads that ask for it. onNext always hides
                        // it.
                        if (progressIndicate) {
                            binding.loadingView.show();
                        }
                    }

                    @Override
                    public void onNext(RecapContentLoader.Catalog catalog) {
                        // The list is rebuilt before the indicator hides; errors are left to
                        // SafeObserver, so a failed load does not call this hide.
                        showChapters(catalog);
                        binding.loadingView.hide();
                    }
                });
    }

    /**
     * Rebuilds the subject tabs from the tree, wires selection and the publisher and semester
     * picker, and then restores the stored subject-stage.
     */
    private void setupSubjectTabs(final SubjectTreeRequest.SubjectTree subjectTree) {
        SparseArray<TabLayout.Tab> tabs = new SparseArray<>();
        for (SubjectTreeRequest.Subject subject : subjectTree.subjects) {
            for (SubjectTreeRequest.Stage stage : subject.stages) {
                TabLayout.Tab tab = binding.subjectTabs.newTab();
                // For stage 2 the stage name is left out, so the tab text is just the subject
                // name; other stages get the stage name as a prefix.
                String title = (stage.stageId == 2 ? "" : stage.name) + subject.name;
                tab.setText(title);
                tab.setTag(Pair.create(subject.subjectId, stage.stageId));

                // sorted by stage first, then by subject
                tabs.append(stage.stageId * 128 + subject.subjectId, tab);
            }
        }

        // Listeners are cleared before the tabs are removed and added, so the auto-selection of
        // the first added tab does not fire an old listener.
        binding.subjectTabs.clearOnTabSelectedListeners();
        binding.subjectTabs.removeAllTabs();
        for (int i = 0; i < tabs.size(); i++) {
            binding.subjectTabs.addTab(tabs.get(tabs.keyAt(i)));
        }

        binding.subjectTabs.setOnTabSelectedListener(new TabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Pair<Integer, Integer> pair = (Pair<Integer, Integer>)tab.getTag();
                int subjectId = pair.first;
                int stageId = pair.second;

                int publisherId = getLastPublisherId(subjectId, stageId);
                int semesterId = getLastSemesterId(subjectId, stageId);
                // Saved before selectSemester because loadChapterData reads the subject and stage
                // from preferences.
                saveLastSubjectStage(subjectId, stageId);
                selectSemester(subjectTree, subjectId, stageId, publisherId, semesterId);

                // Subject 2 with stage 2 triggers the one-time coupon dialog.
                if (subjectId == 2 && stageId == 2) {
                    showPhysicsCoupon();
                }

                Map<String, Object> params = new HashMap<>();
                params.put("subject", pair.first);
                params.put("stage", pair.second);
                Analytics.trackEvent("clickChapterListSubject", "learn", params);
            }
        });

        binding.publisherSemesterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("clickCLPublisherSemester", "learn");

                int position = binding.subjectTabs.getSelectedTabPosition();
                // Uses the tag of the currently selected tab; this assumes some tab is selected
                // when the text is clicked.
                Pair<Integer, Integer> selectedPair = (Pair<Integer, Integer>)binding.subjectTabs.getTabAt(position).getTag();
                showPublisherDialog(subjectTree, selectedPair.first, selectedPair.second);
            }
        });

        // select last pair
        Pair<Integer, Integer> lastPair = getLastSubjectStage();
        // Selecting a tab other than the auto-selected first one fires onTabSelected, which saves
        // the choice and reloads; selecting the already-selected tab only reselects, and the
        // listener does nothing.
        for (int i = 0; i < binding.subjectTabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.subjectTabs.getTabAt(i);
            if (tab.getTag().equals(lastPair)) {
                tab.select();
                break;
            }
        }
        int subjectId = lastPair.first, stageId = lastPair.second;
        // Runs unconditionally so the publisher and semester text and the task entry are set even
        // when no tab selection event fired.
        applySelection(subjectTree, subjectId, stageId, getLastPublisherId(subjectId, stageId), getLastSemesterId(subjectId, stageId));
    }

    /**
     * Shows the coupon dialog once; the flag is stored as soon as the dialog opens, whether or not
     * its button is pressed.
     */
    private void showPhysicsCoupon() {
        boolean shown = PreferenceStore.getBooleanOrDefault("key_did_lead_physics_coupon", false);
        if (!shown) {
            new AlertDialog.Builder(getContext(), R.style.AppAlertDialogStyle)
                    .setTitle("欢迎来到蓝鲸物理")
                    .setMessage("欢迎来到蓝鲸物理，你获得了8节物理课的体验机会，快来尝试吧~~")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Analytics.trackEvent("clickCLPOK", "learn");
                        }
                    })
                    .show();

            PreferenceStore.putBoolean("key_did_lead_physics_coupon", true);

            Analytics.trackEvent("popupCLPhysicsExplain", "learn");
        }
    }

    /**
     * Picks the book to open from the stored chapter id for this catalog's selection, shows its
     * rows, and rebuilds the chapter tabs to match.
     */
    private void showChapters(final RecapContentLoader.Catalog catalog) {
        // The stored chapter id comes back empty when nothing is stored, so no book matches and
        // the first book is used.
        String defaultBookId = buildChapterKey(catalog.stageId, catalog.subjectId, catalog.publisherId, catalog.semesterId);
        int defaultBookIndex = 0;
        for (int i = 0; i < catalog.books.size(); i++) {
            if (TextUtils.equals(catalog.books.get(i).id, defaultBookId)) {
                defaultBookIndex = i;
                break;
            }
        }

        // Fails only when the catalog has no books: with size 0 the index 0 is out of range, so an
        // error is logged and the tabs are left as they were.
        if (catalog.books.size() > defaultBookIndex) {
            // The rows are filled right away, before the tabs are rebuilt, so the list does not
            // wait for the posted tab selection.
            selectChapter(catalog, defaultBookIndex);

            binding.chapterTabs.removeAllTabs();
            // Cleared before the new tabs are added, so the automatic selection of the first added
            // tab does not call an old listener with a stale catalog.
            binding.chapterTabs.clearOnTabSelectedListeners();
            for (RecapContentLoader.Book book : catalog.books) {
                TabLayout.Tab tab = binding.chapterTabs.newTab().setText(book.name);
                tab.setTag(book.id);
                binding.chapterTabs.addTab(tab);
            }
            final int chapterIndex = defaultBookIndex;
            // Posted so the selection happens after the new tabs are in place. Because it runs
            // after the listener below is set, choosing a book other than the first goes through
            // onTabSelected once more.
            binding.chapterTabs.post(new Runnable() {
                @Override
                public void run() {
                    TabLayout.Tab targetTab = binding.chapterTabs.getTabAt(chapterIndex);
                    if (targetTab != null) {
                        targetTab.select();
                    }
                }
            });

            binding.chapterTabs.setOnTabSelectedListener(new TabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    selectChapter(catalog, tab.getPosition());

                    Map<String, Object> params = new HashMap<>();
                    params.put("chapterId", getLastChapterId());
                    params.put("newChapterId", getLastChapterId());
                    Analytics.trackEvent("clickCLChapter", "learn", params);
                }
            });
        } else {
            Logger.error(new IllegalStateException(String.format("%s, %s", catalog.books.size(), defaultBookIndex)));
        }
    }

    /**
     * Resolves the publisher and semester objects for the ids, shows their names, stores them in
     * selectedSubjectStage, refreshes the task entry and fires a current-textbook request without
     * handling its result.
     */
    private void applySelection(SubjectTreeRequest.SubjectTree subjectTree, int lastSubjectId, int lastStageId, int lastPublisherId, int lastSemesterId) {
        Pair<SubjectTreeRequest.Publisher, SubjectTreeRequest.Semester> pair = subjectTree.findSemester(lastSubjectId, lastStageId, lastPublisherId, lastSemesterId);
        // Depends on findSemester returning a pair with both parts set for these ids.
        String text = pair.first.name + pair.second.name;
        binding.publisherSemesterText.setVisibility(View.VISIBLE);
        binding.publisherSemesterText.setText(text);

        selectedSubjectStage = pair;

        updateRewardEntry();

        new CurrentTextbookRequest().load().subscribe();
    }

    /**
     * Rebuilds the shared row list for one book in place and notifies the adapter of a full
     * change.
     */
    private void showCourseList(RecapContentLoader.Book book) {
        chapterItems.clear();

        if (book instanceof RecapContentLoader.SectionedBook) {
            fillCoursePackList((RecapContentLoader.SectionedBook)book);
        } else {
            fillNormalCourseList(book);
        }

        binding.chapterList.getAdapter().notifyDataSetChanged();

        // The list scrolls to the top only when a different book is shown; re-showing the same
        // book keeps the scroll position, and lastChapterId then records the book.
        if (!TextUtils.equals(lastChapterId, book.id)) {
            binding.chapterList.smoothScrollToPosition(0);

            lastChapterId = book.id;
        }
    }

    /**
     * Row order: header, free themes, a separator carrying the paid theme list, paid themes, a
     * notice when there are no paid themes, then a footer. Example: two free themes and none paid
     * give 6 rows.
     */
    private void fillNormalCourseList(RecapContentLoader.Book book) {
        chapterItems.add(new ThemeItem(ThemeItemType.HEADER, null));

        for (RecapContentLoader.Theme theme : book.freeThemes) {
            ThemeItem themeItem = new ThemeItem();
            themeItem.type = ThemeItemType.ENTRY;
            themeItem.data = theme;
            chapterItems.add(themeItem);
        }

        ThemeItem separatorItem = new ThemeItem();
        separatorItem.type = ThemeItemType.SEPARATOR;
        separatorItem.data = book.payThemes;
        chapterItems.add(separatorItem);

        for (RecapContentLoader.Theme theme : book.payThemes) {
            ThemeItem themeItem = new ThemeItem();
            themeItem.type = ThemeItemType.ENTRY;
            themeItem.data = theme;
            chapterItems.add(themeItem);
        }

        if (book.payThemes.isEmpty()) {
            ThemeItem emptyNoticeItem = new ThemeItem();
            emptyNoticeItem.type = ThemeItemType.NOTICE;
            chapterItems.add(emptyNoticeItem);
        }

        chapterItems.add(new ThemeItem(ThemeItemType.FOOTER, null));
    }

    /**
     * Lays rows out as sections, then their subsections, then their themes as ENTRY2 rows, framed
     * by a course-pack row at top and bottom when allowed.
     */
    private void fillCoursePackList(RecapContentLoader.SectionedBook sectionedBook) {
        // The course-pack rows appear only after the first launch and only when the book has a
        // chapter.
        boolean includesCoursePack = !isFirstTime && sectionedBook.chapter != null;

        if (includesCoursePack) {
            chapterItems.add(new ThemeItem(ThemeItemType.COURSE_PACK, sectionedBook.chapter));
        }

        for (RecapContentLoader.Section section : sectionedBook.sections) {
            ThemeItem sectionItem = new ThemeItem();
            sectionItem.type = ThemeItemType.SECTION;
            sectionItem.data = section.name;

            chapterItems.add(sectionItem);

            for (RecapContentLoader.Subsection subsection : section.subsections) {
                ThemeItem subsectionItem = new ThemeItem();
                subsectionItem.type = ThemeItemType.SUBSECTION;
                subsectionItem.data = subsection.name;

                chapterItems.add(subsectionItem);

                for (RecapContentLoader.Theme theme: subsection.themes) {
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.type = ThemeItemType.ENTRY2;
                    themeItem.data = theme;

                    chapterItems.add(themeItem);
                }
            }
        }

        if (includesCoursePack) {
            chapterItems.add(new ThemeItem(ThemeItemType.COURSE_PACK, sectionedBook.chapter));
        }

        // The footer is always the last row, whichever fill method ran.
        chapterItems.add(new ThemeItem(ThemeItemType.FOOTER, null));
    }

    /**
     * Stores the chosen book as the last chapter for the catalog's full selection, so showChapters
     * reopens it next time, and then shows its rows.
     */
    public void selectChapter(RecapContentLoader.Catalog catalog, int index) {
        // The index must be a valid position in catalog.books; the tab listener passes the tab
        // position, which matches because tabs are added in book order.
        RecapContentLoader.Book book = catalog.books.get(index);

        saveLastChapterId(catalog.stageId, catalog.subjectId, catalog.publisherId, catalog.semesterId, book.id);
        showCourseList(book);
    }

    /**
     * Applies the selection to the header and the task entry, then reloads the catalog from the
     * remote with the loading indicator.
     */
    public void selectSemester(SubjectTreeRequest.SubjectTree subjectTree, int subjectId, int stageId, int publisherId, int semesterId) {
        applySelection(subjectTree, subjectId, stageId, publisherId, semesterId);
        loadChapterData(false, true);
    }

    /**
     * Opens the publisher and semester picker preset to the stored values; on confirm, both are
     * saved before selectSemester so the reload reads the new ids.
     */
    public void showPublisherDialog(final SubjectTreeRequest.SubjectTree subjectTree, final int subjectId, final int stageId) {
        int curPublisherId = getLastPublisherId(subjectId, stageId);
        int curSemesterId = getLastSemesterId(subjectId, stageId);

        DialogHelper.showTaskDifficultyPickerDialog(getContext(), subjectTree, subjectId, stageId, curPublisherId, curSemesterId, false, new Consumer<Pair<Integer, Integer>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Pair<Integer, Integer> pair) throws Exception {
                int publisherId = pair.first, semesterId = pair.second;
                saveLastPublisherId(subjectId, stageId, publisherId);
                saveLastSemesterId(subjectId, stageId, semesterId);
                selectSemester(subjectTree, subjectId, stageId, publisherId, semesterId);
            }
        });

        Map<String, Object> params = new HashMap<>();
        params.put("position", "chapterList");

        Analytics.trackEvent("enterPublisherSemesterSwitch", "setting", params);
    }

    public void openTheme(RecapContentLoader.Theme theme) {
        // The theme is stored per book name, so isThemeSelected marks it when the list is shown
        // again.
        saveLastThemeId(theme.getBookName(), theme.id);

        ThemeDetailActivity.intentTo(getActivity(), 0, theme.getBookName(), theme.id);

        // The enter request is sent only for themes not yet finished, and its result is ignored.
        if (!theme.finished) {
            new EnterThemeRequest(theme.id).load().subscribe();
        }
    }

    public void loadTopicDetail(String id) {
        Toaster.show("\u0e05\u0295\u2022\u032b\u0361\u2022\u0294\u0e05     \u0e05\u0295\u2022\u032b\u0361\u2022\u0294\u0e05");

        new ThemeCourseTreeRequest(id).setPolicy(CachePolicy.REMOTE_ONLY)
                .load()
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(Map<String, Object> result) throws Exception {
                        reportLearnProgress(result);
                    }
                });
    }

    /*********************** static ****************************/

    public static Pair<Integer, Integer> getLastSubjectStage() {
        // Falls back to subject 1 and stage 2 when nothing is stored.
        int subjectId = PreferenceStore.getIntOrDefault("key_last_subject_id", 1);
        int stageId = PreferenceStore.getIntOrDefault("key_last_stage_id", 2);
        return Pair.create(subjectId, stageId);
    }

    public static void saveLastSubjectStage(int subjectId, int stageId) {
        PreferenceStore.putInt("key_last_subject_id", subjectId);
        PreferenceStore.putInt("key_last_stage_id", stageId);
    }

    /**
     * Publisher ids are kept in one JSON object keyed "subject:stage", for example "2:2", and the
     * value defaults to 1 when absent.
     */
    public static int getLastPublisherId(int subjectId, int stageId) {
        String key = String.format("%s:%s", subjectId, stageId);
        JSONObject object = PreferenceStore.getJsonObjectOrDefault("key_last_publisher_id", new JSONObject());
        return object.optInt(key, 1);
    }

    /**
     * Reads, updates and writes back the whole JSON object; a JSONException from put is logged and
     * the store is left unchanged.
     */
    public static void saveLastPublisherId(int subjectId, int stageId, int publisherId) {
        try {
            String key = String.format("%s:%s", subjectId, stageId);
            JSONObject object = PreferenceStore.getJsonObjectOrDefault("key_last_publisher_id", new JSONObject());
            object.put(key, publisherId);
            PreferenceStore.putJsonObject("key_last_publisher_id", object);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    /**
     * Uses the same "subject:stage" keying as the publisher ids. With no stored value, fixed
     * defaults apply: subject 1 stage 2 gives 13, subject 1 stage 3 gives 19, subject 2 stage 2
     * gives 15, and any other pair throws IllegalStateException.
     */
    public static int getLastSemesterId(int subjectId, int stageId) {
        String key = String.format("%s:%s", subjectId, stageId);
        JSONObject object = PreferenceStore.getJsonObjectOrDefault("key_last_semester_id", new JSONObject());
        int semesterId = object.optInt(key, -1);
        if (semesterId < 0) {
            if (subjectId == 1) {
                if (stageId == 2) {
                    semesterId = 13;
                } else if (stageId == 3) {
                    semesterId = 19;
                } else {
                    throw new IllegalStateException("no default value set");
                }
            } else if (subjectId == 2) {
                if (stageId == 2) {
                    semesterId = 15;
                } else {
                    throw new IllegalStateException("no default value set");
                }
            } else {
                throw new IllegalStateException("no default value set");
            }
        }
        return semesterId;
    }

    /**
     * Same read, update and write-back pattern as saveLastPublisherId, on the semester object.
     */
    public static void saveLastSemesterId(int subjectId, int stageId, int semesterId) {
        try {
            String key = String.format("%s:%s", subjectId, stageId);

            JSONObject object = PreferenceStore.getJsonObjectOrDefault("key_last_semester_id", new JSONObject());
            object.put(key, semesterId);
            PreferenceStore.putJsonObject("key_last_semester_id", object);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    public static String getLastChapterId() {
        int stageId = getLastSubjectStage().first;
        int subjectId = getLastSubjectStage().second;
        int publisherId = getLastPublisherId(stageId, subjectId);
        int semesterId = getLastSemesterId(stageId, subjectId);
        return buildChapterKey(stageId, subjectId, publisherId, semesterId);
    }

    /**
     * Returns the stored chapter id for the key "stage:subject:publisher:semester", not the key
     * itself; optString gives an empty result when nothing is stored.
     */
    private static String buildChapterKey(int stageId, int subjectId, int publisherId, int semesterId) {
        JSONObject object = PreferenceStore.getJsonObjectOrDefault("key_last_chapter_id_r2", new JSONObject());
        return object.optString(String.format("%s:%s:%s:%s", stageId, subjectId, publisherId, semesterId));
    }

    /**
     * Writes the chapter id under the same four-part key that buildChapterKey reads; a
     * JSONException is logged.
     */
    private static void saveLastChapterId(int stageId, int subjectId, int publisherId, int semesterId, String value) {
        try {
            JSONObject object = PreferenceStore.getJsonObjectOrDefault("key_last_chapter_id_r2", new JSONObject());
            object.put(String.format("%s:%s:%s:%s", stageId, subjectId, publisherId, semesterId), value);
            PreferenceStore.putJsonObject("key_last_chapter_id_r2", object);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    /**
     * Theme ids are stored per book name in a single JSON object.
     */
    private static String getLastThemeId(String bookName) {
        JSONObject object = PreferenceStore.getJsonObjectOrDefault("key_last_theme_id_r2", new JSONObject());
        return object.optString(bookName);
    }

    private static void saveLastThemeId(String bookName, String themeId) {
        try {
            JSONObject object = PreferenceStore.getJsonObjectOrDefault("key_last_theme_id_r2", new JSONObject());
            object.put(bookName, themeId);
            PreferenceStore.putJsonObject("key_last_theme_id_r2", object);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    @WorkerThread
    private void reportLearnProgress(Map<String, Object> result) {
        Preconditions.checkState(false);

        int subjectId = getLastSubjectStage().first;
        int stageId = getLastSubjectStage().second;
        JsonPath jsonPath = JsonPath.of(result);
        List topics = jsonPath.get("topics").asList();

        for (int i = 0; i < topics.size(); i++) {
            String _topicId = jsonPath.get("topics", i, "id").asString();
            String _videoId = jsonPath.get("topics", i, "video", "id").asStringOrEmpty();
            String topicId = jsonPath.get("topics", i, "_id").asString();
            String videoId = jsonPath.get("topics", i, "video", "_id").asStringOrEmpty();

            if (!TextUtils.isEmpty(videoId)) {
                HashMap<String, Object> params = Maps.newHashMap();

                params.put("subjectId", subjectId);
                params.put("stageId", stageId);
                params.put("_topicId", _topicId);
                params.put("_videoId", _videoId);
                params.put("topicId", topicId);
                params.put("videoId", videoId);
                params.put("duration", 60);

                new VideoProgressRequest(params).setPolicy(CachePolicy.REMOTE_ONLY)
                        .load()
                        .blockingSubscribe();
            }

            List practices = jsonPath.get("topics", i, "practices").asList();

            for (int j = 0; practices != null && j < practices.size(); j++) {

                JsonPath practicePath = JsonPath.of(jsonPath.get("topics", i, "practices", j, 0).value());
                String _problemId = practicePath.get("problemId").asString();
                String problemId = practicePath.get("_id").asString();

                Map<String, Object> singleProblemRequest = Maps.newHashMap();
                singleProblemRequest.put("_problemId", _problemId);
                singleProblemRequest.put("problemId", problemId);
                singleProblemRequest.put("duration", 10);
                singleProblemRequest.put("correct", true);
                singleProblemRequest.put("answer", Lists.newArrayList("undefined"));
                singleProblemRequest.put("time", System.currentTimeMillis());
                singleProblemRequest.put("type", practicePath.get("type").asString());


                Map<String, Object> params = Maps.newHashMap();
                params.put("subjectId", subjectId);
                params.put("stageId", stageId);
                params.put("_topicId", _topicId);
                params.put("_videoId", _videoId);
                params.put("_problemId", _problemId);
                params.put("topicId", topicId);
                params.put("videoId", videoId);
                params.put("problemId", problemId);
                params.put("correct", true);
                params.put("duration", 10);
                params.put("records", Lists.newArrayList(1));
                params.put("problems", Lists.newArrayList(singleProblemRequest));

                new PracticeRecordRequest(params).setPolicy(CachePolicy.REMOTE_ONLY)
                        .load()
                        .blockingSubscribe();
            }
        }

        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                loadChapterData(false, false);
            }
        });
    }

    /**
     * Scans the download tasks for one with this video id in the SUCCESSFUL state; a task that is
     * still running or has failed does not count.
     */
    public boolean isThemeDownloaded(String _videoId) {
        for (VideoDownloadManager.DownloadTask downloadTask : downloadTasks) {
            if (TextUtils.equals(downloadTask.videoInfo.videoId, _videoId) && downloadTask.state == VideoDownloadManager.DownloadState.SUCCESSFUL) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when this theme is the one last opened through openTheme for the same book name.
     */
    public boolean isThemeSelected(String bookName, String themeId) {
        return TextUtils.equals(getLastThemeId(bookName), themeId);
    }

    /**
     * After any download completes, re-queries the tasks on the IO scheduler and then rebinds
     * every row, so download marks update without rebuilding the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoDownloadManager.DownloadCompleteEvent event) {
        io.reactivex.Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                downloadTasks = VideoDownloadManager.getInstance().queryAllTasks();
                return new Object();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeprecatedSafeObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // A range change over the whole list rebinds rows in place, which keeps
                        // the scroll position, unlike rebuilding the list.
                        binding.chapterList.getAdapter().notifyItemRangeChanged(0, chapterItems.size());
                    }
                });
    }

    /**
     * A listener with empty bodies for all three callbacks, so the anonymous subclasses above
     * override only onTabSelected.
     */
    public static class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

    }

    /**
     * Event that carries whether the message badge should be visible; onMessageEvent applies it on
     * the main thread.
     */
    public static class ToggleEvent {

        public boolean visible = false;

        public ToggleEvent(boolean visible) {
            this.visible = visible;
        }

    }

}
