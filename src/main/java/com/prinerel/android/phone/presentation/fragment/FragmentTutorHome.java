/*
 * Drives the tutor home screen. It inflates a fixed five-section RecyclerView and loads the
 * chapter list for the publisher and semester stored in PreferenceStore. It then zips the selected
 * chapter's tutorial with its status into a TutorHomeState, which the adapter reads back through
 * getTutorState. Data loads at view creation from local cache with the loading view, and again on
 * every resume, on each TutorRefreshEvent and after a chapter or publisher switch. On each resume
 * a finished-history request fills reportJson and reportSize and redraws only the Report section.
 * The public show and open methods read the current state, so they expect a load to have completed
 * first.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.common.base.Preconditions;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.TutorHomeAdapter;
import com.prinerel.android.phone.adapter.TutorPacketAdapter;
import com.prinerel.android.phone.databinding.DialogNotificationBinding;
import com.prinerel.android.phone.databinding.DialogTutorDoneBinding;
import com.prinerel.android.phone.databinding.FragmentTutorHomeBinding;
import com.prinerel.android.phone.databinding.ListItemTutorChapterBinding;
import com.prinerel.android.phone.databinding.RedPacketListDialogBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.presentation.IntroVideoActivity;
import com.prinerel.android.phone.presentation.activity.ConfirmTutorChapterActivity;
import com.prinerel.android.phone.presentation.activity.PurchaseActivity;
import com.prinerel.android.phone.presentation.activity.SetTutorTargetActivity;
import com.prinerel.android.phone.presentation.activity.TutorCoverActivity;
import com.prinerel.android.phone.presentation.activity.TutorialDetailActivity;
import com.prinerel.android.phone.presentation.activity.TutorialReportDetailActivity;
import com.prinerel.android.phone.presentation.activity.TutorialReportListActivity;
import com.prinerel.android.phone.presentation.decoration.BottomSpaceDecoration;
import com.prinerel.android.phone.presentation.dialog.RedPacketRewardDialog;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest;
import com.prinerel.android.phone.recap.request.TutorialChaptersRequest;
import com.prinerel.android.phone.recap.request.TutorialFinishedHistoriesRequest;
import com.prinerel.android.phone.recap.request.TutorialShowVideoConfigRequest;
import com.prinerel.android.phone.recap.request.TutorialStatusEndRequest;
import com.prinerel.android.phone.recap.request.TutorialStatusGetRequest;
import com.prinerel.android.phone.recap.request.TutorialsByChapterRequest;
import com.prinerel.android.phone.recap.request.LastSelectedTutorialsPutRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.utils.ExerciseStatusUtils;
import com.prinerel.android.phone.utils.TutorData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends RxFragment so requests can tie themselves to this fragment's lifecycle through
 * bindToComponent and bindUntilEvent. The class-wide unchecked suppression also covers the raw
 * Pair used in getSemesterLabel.
 */
@SuppressWarnings("unchecked")
public class FragmentTutorHome extends RxFragment {

    /**
     * Weekly target multiplier: applyTutorData sets targetTopics to weeks times this value, so a
     * four-week tutorial needs 12 done topics to reach its target.
     */
    public static final int TOPICS_PER_WEEK = 3;

    /**
     * Set in onCreateView. Later methods use it without a null check, so they assume the view has
     * been created.
     */
    private FragmentTutorHomeBinding binding;
    /**
     * One placeholder item per entry of sectionTypes, in the same order. The items carry only a
     * type, and refreshSection scans this list by type to find the adapter position to notify.
     */
    private List<TutorHomeAdapter.Item> sectionItems;
    /**
     * Fixed on-screen order of the sections. An index here is the adapter position, so Report sits
     * at position 3.
     */
    private final TutorHomeAdapter.ItemType[] sectionTypes = {

            TutorHomeAdapter.ItemType.Header,
            TutorHomeAdapter.ItemType.Plan,
            TutorHomeAdapter.ItemType.Summary,
            TutorHomeAdapter.ItemType.Report,
            TutorHomeAdapter.ItemType.Footer,
    };

    /**
     * Gson JSON of the last finished-history list, handed to the history activity by
     * openReportHistory. It is null until the first report load.
     */
    private String reportJson;
    /**
     * Size of the last finished-history list. It stays 0 until a report load completes.
     */
    private int reportSize;
    /**
     * Snapshot built by applyTutorData and replaced whole on every successful load. It is null
     * until the first one.
     */
    private TutorHomeState state;
    /**
     * Subject tree read synchronously at view creation. The publisher/semester picker and
     * getSemesterLabel both use it to resolve the stored ids.
     */
    private SubjectTreeRequest.SubjectTree chapterRepository;
    /**
     * Reward list dialog while it is open. Its dismiss listener sets this back to null, so
     * claimReward, showMessageDialog and showRewardListDialog can close it before they continue.
     */
    private AlertDialog dialog;
    /**
     * Set by a TutorRefreshEvent and cleared only when applyTutorData installs new state, so a
     * reload that fails leaves it true. Exposed through isNeedsRefresh.
     */
    private boolean needsRefresh;
    /**
     * Null until the config request emits, and openIntroVideo does nothing while it is null.
     */
    private Map<String, Object> introParams; // 短视频参数

    /**
     * Builds the section list before the adapter is created, because the adapter is given that
     * same list object.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentTutorHomeBinding.inflate(inflater, container, false);

        sectionItems = new ArrayList<>();
        for (TutorHomeAdapter.ItemType type : sectionTypes) {
            TutorHomeAdapter.Item item = new TutorHomeAdapter.Item();
            item.type = type;
            sectionItems.add(item);
        }

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(new TutorHomeAdapter(this, sectionItems));
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw sections in
        // place, with no change animation.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.addItemDecoration(new BottomSpaceDecoration(AppUtils.dpToPx(12.0F)));

        binding.purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseActivity.intentTo(getContext());
                Analytics.trackEvent("clickCoachToBuy", "coach");
            }
        });

        // The guide overlay starts hidden, and only showUserGuide makes it visible.
        binding.guideLayout.setVisibility(View.GONE);
        // The intro video parameters load once per view creation, and the result is kept in
        // introParams.
        new TutorialShowVideoConfigRequest().bindToComponent(this).load().subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> object) {
                FragmentTutorHome.this.introParams = object;
            }
        });

        // blockingFirst makes view creation wait for the subject tree. This keeps
        // chapterRepository non-null for the picker and for getSemesterLabel before the view is
        // returned.
        chapterRepository = (SubjectTreeRequest.SubjectTree) new SubjectTreeRequest().setPolicy(CachePolicy.LOCAL_FIRST)
                .setRunOnMain(false).load().blockingFirst();
        // The first load reads local cache only and shows the loading view. With LOCAL_ONLY, a
        // cache that has no selected chapter ends quietly instead of failing.
        loadTutorData(true, true);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing only between onStart and onStop means a refresh event posted while the
        // fragment is stopped is not received. onResume reloads in any case.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 冻结布局, 下一帧再解冻
        binding.recyclerView.setLayoutFrozen(true);
        // The unfreeze is posted to the view's queue, so it runs after onResume returns. Layout
        // requested in the meantime is deferred until then.
        binding.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                binding.recyclerView.setLayoutFrozen(false);
            }
        });

        // On resume the data reloads remote-first without the loading view. The inner tutorial and
        // status requests are bound to end at PAUSE.
        loadTutorData(false, false);
        // 加载报告
        Pair<Integer, Integer> pair = getLastPublisherSemester();
        // Finished histories are fetched for the same stored publisher and semester on every
        // resume, and each result replaces reportJson and reportSize.
        new TutorialFinishedHistoriesRequest(pair.first, pair.second)
                .bindToComponent(this).load().subscribe(new io.reactivex.functions.Consumer<List<Map<String, Object>>>() {
            @Override
            public void accept(List<Map<String, Object>> data) throws Exception {
                onReportLoaded(data);
            }
        });

        // The purchase bar shows only for users failing isVipUser, and this is checked again on
        // every resume so it follows a purchase made elsewhere.
        binding.purchaseBar.setVisibility(isVipUser() ? View.GONE : View.VISIBLE);
        Analytics.trackEvent("enterCoach", "coach");
    }

    /**
     * Delivered on the main thread. It marks needsRefresh, then reloads remote-first without the
     * loading view.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorRefreshEvent event) {
        needsRefresh = true;
        loadTutorData(false, false);
    }

    /**
     * suggestLocal switches all three requests between LOCAL_ONLY and REMOTE_FIRST, and it also
     * decides what happens when no chapter is selected. showLoading only controls showing the
     * loading view at subscribe time; onNext hides it either way. The three results are gathered
     * in one TutorData holder that the zip function fills, so the holder is complete only at the
     * zipped emission, which is exactly where onNext applies it.
     */
    private void loadTutorData(boolean suggestLocal, final boolean showLoading) {

        // Final so that the anonymous Rx callbacks below can fill and read this one holder.
        final TutorData<List<Map<String, Object>>, Map<String, Object>, Map<String, Object>> tutorData
                = new TutorData<>();
        Pair<Integer, Integer> pair = getLastPublisherSemester();
        // The stored pair chooses the chapter list, and it is -1 for either id that was never
        // saved.
        new TutorialChaptersRequest(pair.first, pair.second).setPolicy(suggestLocal ? CachePolicy.LOCAL_ONLY : CachePolicy.REMOTE_FIRST)
                .bindToComponent(this).load().flatMap(new io.reactivex.functions.Function<List<Map<String, Object>>, io.reactivex.Observable<Object>>() {
            @Override
            public io.reactivex.Observable<Object> apply(List<Map<String, Object>> chapters) throws Exception {

                // An empty chapter list throws here, so the error goes to the observer and onNext
                // is never called.
                Preconditions.checkState(!chapters.isEmpty());
                io.reactivex.Observable<Object> objectObservable;
                for (Map<String, Object> map : chapters) {
                    JsonPath json = JsonPath.of(map);
                    // Only the first chapter marked selected is used, because the loop returns
                    // inside its body on that match.
                    if (!json.get("selected").asBoolean()) {
                        continue;
                    }
                    // chapters is stored only once a selected chapter exists, since applyTutorData
                    // walks the full list.
                    tutorData.chapters = chapters;
                    String chapterId = json.get("_id").asString();
                    String tutorialId = json.get("tutorialId").asString();

                    // Zip waits for both the tutorial and its status and pairs them in order, and
                    // each pair triggers one onNext. Both requests stop at PAUSE, while the outer
                    // chapters request follows the component binding.
                    objectObservable = io.reactivex.Observable.zip(
                            new TutorialsByChapterRequest(chapterId)
                                    .bindUntilEvent(FragmentTutorHome.this, com.trello.rxlifecycle2.android.FragmentEvent.PAUSE)
                                    .setPolicy(suggestLocal ? CachePolicy.LOCAL_ONLY : CachePolicy.REMOTE_FIRST).load(),
                            new TutorialStatusGetRequest(tutorialId)
                                    .bindUntilEvent(FragmentTutorHome.this, com.trello.rxlifecycle2.android.FragmentEvent.PAUSE)
                                    .setPolicy(suggestLocal ? CachePolicy.LOCAL_ONLY : CachePolicy.REMOTE_FIRST).load(),
                            new io.reactivex.functions.BiFunction<Map<String, Object>, Map<String, Object>, Object>() {
                                @Override
                                public Object apply(Map<String, Object> tutorial, Map<String, Object> status) throws Exception {
                                    tutorData.tutorial = tutorial;
                                    tutorData.progress = status;
                                    // The emitted object is only a signal; the actual data travels
                                    // through tutorData.
                                    return new Object();
                                }
                            });
                    return objectObservable;
                }
                // With no selected chapter, remote-first data turns into an error. Local-only
                // data, which may simply be a cold cache, completes empty with no onNext, so
                // nothing is applied.
                if (!suggestLocal) {
                    throw new IllegalStateException("no selected chapter found in " + chapters);
                }
                objectObservable = io.reactivex.Observable.empty();
                return objectObservable;
            }
        }).subscribe(new SafeObserver<Object>() {
            @Override
            protected void onStart() {
                if (showLoading) {
                    binding.loadingView.show();
                }
            }

            @Override
            public void onNext(Object o) {
                applyTutorData(tutorData);
                binding.loadingView.hide();
            }
        });
    }

    /**
     * Flattens the chapters, tutorial and status into a new TutorHomeState. It swaps that state in
     * only after every Preconditions check passes, so a failed check throws and leaves the
     * previous state and needsRefresh unchanged.
     */
    private void applyTutorData(TutorData<List<Map<String, Object>>, Map<String, Object>, Map<String, Object>> tutorData) {

        Logger.trace();
        TutorHomeState state = new TutorHomeState();
        state.tutorialIds = new ArrayList<>();
        state.tutorialNames = new ArrayList<>();
        state.tutorialMaps = new ArrayList<>();
        // Starts true and is ANDed with each chapter's tutorialFinished, so it stays true only if
        // every chapter reports finished.
        state.allFinished = true;

        for (Map<String, Object> map : tutorData.chapters) {
            JsonPath json = JsonPath.of(map);
            String chapterId = json.get("_id").asString();
            state.tutorialIds.add(chapterId);

            String chapterName = json.get("name").asString();
            state.tutorialNames.add(chapterName);

            // A HashMap copy, which is Serializable; showChapterSelector later passes it whole as
            // an intent extra.
            HashMap<String, Object> tutorialMap = new HashMap<>(map);
            state.tutorialMaps.add(tutorialMap);

            state.allFinished &= json.get("tutorialFinished").asBoolean();
            // selectedTutorialId and selectedTutorialName stay null if no chapter is marked
            // selected.
            if (json.get("selected").asBoolean()) {
                state.selectedTutorialId = chapterId;
                state.selectedTutorialName = chapterName;
            }
        }

        JsonPath tutorialJson = JsonPath.of(tutorData.tutorial);
        state.tutorialId = tutorialJson.get("_id").asString();
        state.weeks = tutorialJson.get("weeks").asInt();
        state.topicCount = tutorialJson.get("topics").asList().size();
        state.topics = tutorialJson.get("topics").asList();

        JsonPath json = JsonPath.of(tutorData.progress);
        boolean finished = json.get("finished").asBoolean();
        // For example, weeks 4 gives totalTopics 12. With 15 topics excessTopics is 3, and with 10
        // topics it is -2; the value is stored as topicDeficit.
        int totalTopics = state.weeks * TOPICS_PER_WEEK;
        int excessTopics = state.topicCount - totalTopics;
        int totalCount = json.get("topicProgresses").asList().size();
        int doneCount = 0;
        // doneCount counts the progress entries whose state ExerciseStatusUtils treats as perfect
        // or imperfect. Any other state counts as not done.
        for (int i = 0; i < totalCount; i++) {
            String progressState = json.get("topicProgresses", i, "state").asString();
            if (ExerciseStatusUtils.isPerfectOrImperfect(progressState)) {
                doneCount++;
            }
        }

        List<RewardItem> rewardItems = new ArrayList<>();
        int rewardSize = json.get("rewards").asList().size();
        String rewardId;
        String rewardState;
        String rewardType;
        int rewardPrize;
        // Every reward must have one of three types, or the check throws and the whole apply
        // aborts. voucher_100 rewards pass the check but are skipped, so rewardItems holds only
        // coin and qq_coin entries, in server order.
        for (int i = 0; i < rewardSize; i++) {
            rewardId = json.get("rewards", i, "_id").asString();
            rewardState = json.get("rewards", i, "state").asString();
            rewardType = json.get("rewards", i, "type").asString();
            rewardPrize = json.get("rewards", i, "quantity").asInt();
            Preconditions.checkState(rewardType.matches("coin|qq_coin|voucher_100"));
            if (rewardType.equals("voucher_100")) {
                continue;
            }
            RewardItem item = new RewardItem();
            item.rewardId = rewardId;
            item.rewardState = rewardState;
            item.rewardType = rewardType;
            item.quantity = rewardPrize;
            rewardItems.add(item);
        }

        // A finished tutorial must have reached its target, and the kept rewards must number
        // exactly one per week. For example, weeks 3 needs three coin or qq_coin rewards, and
        // showRewardListDialog depends on this when it indexes rewards by week.
        Preconditions.checkState(doneCount >= totalTopics || !finished);
        Preconditions.checkState(state.weeks == rewardItems.size());

        state.finished = finished;
        state.remainingDays = json.get("remainingDays").asInt();
        state.targetTopics = totalTopics;
        state.topicDeficit = excessTopics;
        state.completedTopics = doneCount;
        state.target = json.get("target").asString();
        state.rewards = rewardItems;
        state.topicProgresses = json.get("topicProgresses").asList();

        // Cleared before the rebind, so isNeedsRefresh already returns false while the sections
        // redraw.
        needsRefresh = false;
        this.state = state;
        // Full rebind, since every section may read the new state.
        binding.recyclerView.getAdapter().notifyDataSetChanged();

        // The first-finish prompt fires when the target is reached but the tutorial is not yet
        // marked finished. The flag is written right after the dialog is shown, so the prompt
        // appears at most once while the preference stays set.
        if (!finished && doneCount >= totalTopics && !PreferenceStore
                .getBoolean("key_tutor_first_finished_prompt_shown")) {
            showFinishedDialog();
            PreferenceStore.putBoolean("key_tutor_first_finished_prompt_shown", true);
        }
    }

    /**
     * Shows at most one of two guide texts, each at most once. Text B goes to users who never
     * enabled the tutor; text A goes to users who have, and who completed at least one topic,
     * which needs loaded state. The shown flag is saved before the overlay appears. If the overlay
     * is already visible, or neither case applies, nothing changes.
     */
    public void showUserGuide() {

        if (binding.guideLayout.getVisibility() != View.VISIBLE) {
            boolean hasEnabledTutor = PreferenceStore.getBooleanOrDefault("key_user_enabled_tutor_once", false);
            boolean hasShownA = PreferenceStore.getBooleanOrDefault("key_tutor_user_guide_shown_a", false);
            boolean hasShownB = PreferenceStore.getBooleanOrDefault("key_tutor_user_guide_shown_b", false);

            if (!hasEnabledTutor && !hasShownB) {
                PreferenceStore.putBoolean("key_tutor_user_guide_shown_b", true);
                binding.guideText.setText(R.string.tutor_guide_text_b);

            } else if (hasEnabledTutor && !hasShownA && state.completedTopics > 0) {
                PreferenceStore.putBoolean("key_tutor_user_guide_shown_a", true);
                binding.guideText.setText(R.string.tutor_guide_text_a);

            } else {
                return;
            }

            binding.guideLayout.setVisibility(View.VISIBLE);
            // divProgress is looked up across the whole root, so it is whichever view the bound
            // progress section currently holds. findViewById gives null if that section is not
            // bound.
            View targetView = binding.getRoot().findViewById(R.id.divProgress);
            binding.guideLayout.setClipView(targetView);
            binding.guideClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.guideLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public boolean isVipUser() {
        return UserSession.current().hasVipAccess(1, 2);
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public TutorHomeState getTutorState() {
        return state;
    }

    public int getReportSize() {
        return reportSize;
    }

    /**
     * Keeps the list as a JSON string so it can be passed as a Bundle extra, then redraws only the
     * Report section. An empty list gives reportSize 0 and the JSON "[]".
     */
    private void onReportLoaded(List<Map<String, Object>> historyList) {
        reportSize = historyList.size();
        reportJson = MapUtils.getGson().toJson(historyList);
        refreshSection(TutorHomeAdapter.ItemType.Report);
    }

    /**
     * Returns silently when the fragment is not resumed or has no chapters. The first time, while
     * the target is not yet reached, a confirmation prompt comes first; confirming it sets the
     * preference and calls back into this method. Otherwise it installs a fresh adapter on the
     * spinner inside the list and opens its dropdown.
     */
    public void showChapterSelector() {

        if (!isResumed() || state.tutorialIds == null || state.tutorialIds.isEmpty()) {
            return;
        }

        // For example, with targetTopics 12, completedTopics 5 and no prompt shown yet, the prompt
        // appears. At 12 or more completed, the spinner opens directly.
        if (PreferenceStore.getBoolean("key_tutor_chapter_select_prompt_shown")
                || state.completedTopics >= state.targetTopics) {

            Spinner spinner = (Spinner) binding.getRoot().findViewById(R.id.chapterSpinner);
            if (spinner == null) {
                Logger.error(new IllegalStateException());

            } else {

                // The closed spinner draws an empty Space at every position, so only the dropdown
                // is ever visible. Each dropdown row is inflated anew from the parallel state
                // lists.
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), 0) {
                    @Override
                    @NonNull
                    public View getView(int position, View convertView, ViewGroup parent) {

                        return new Space(getContext());
                    }

                    @Override
                    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                        String chapterName = state.tutorialNames.get(position);
                        JsonPath json = JsonPath.of(state.tutorialMaps.get(position));
                        boolean chapterFinished = json.get("tutorialFinished").asBoolean();
                        // Unfinished chapters show finished/total, for example 3/8; finished
                        // chapters show a fixed label instead.
                        int total = json.get("tutorialTopicCount").asInt();
                        int finished = json.get("tutorialFinishedCount").asInt();

                        ListItemTutorChapterBinding binding = ListItemTutorChapterBinding
                                .inflate(LayoutInflater.from(getContext()), parent, false);
                        binding.titleText.setText(chapterName);
                        binding.progressText.setText(chapterFinished ? "已完成" : finished + "/" + total);

                        // The row of the currently selected chapter gets yc_blue5 on both its
                        // texts.
                        if (TextUtils.equals(state.tutorialIds.get(position), state.selectedTutorialId)) {
                            binding.titleText.setTextColor(getResources().getColor(R.color.yc_blue5));
                            binding.progressText.setTextColor(getResources().getColor(R.color.yc_blue5));
                        }
                        return binding.getRoot();
                    }

                    @Override
                    public int getCount() {
                        // Any exception, such as a null names list, is caught and reported as zero
                        // rows.
                        try {
                            return state.tutorialNames.size();
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                };

                spinner.setAdapter(spinnerAdapter);
                // Preselects the current chapter. indexOf gives -1 when selectedTutorialId is null
                // or not in the list.
                spinner.setSelection(state.tutorialIds.indexOf(state.selectedTutorialId));
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        String chapterId = state.tutorialIds.get(position);
                        String chapterName = state.tutorialNames.get(position);

                        // Choosing the chapter that is already selected requests nothing; only the
                        // analytics event below is sent.
                        if (!TextUtils.equals(chapterId, state.selectedTutorialId)) {

                            Pair<Integer, Integer> pair = getLastPublisherSemester();
                            HashMap<String, Object> map = state.tutorialMaps.get(position);
                            boolean tutorialOpened = JsonPath.of(map).get("tutorialOpened").asBoolean();

                            // A chapter that is already opened switches immediately: the choice is
                            // saved on the server, then data reloads remote-first with the loading
                            // view. A chapter not yet opened goes through
                            // ConfirmTutorChapterActivity with its map and the stored ids.
                            if (tutorialOpened) {
                                new LastSelectedTutorialsPutRequest(pair.first, pair.second, chapterId)
                                        .bindToComponent(FragmentTutorHome.this).load().subscribe(new DeprecatedSafeObserver<DataLoader.NullMarker>() {
                                    @Override
                                    protected void onStart() {
                                        binding.loadingView.show();
                                    }

                                    @Override
                                    public void onNext(DataLoader.NullMarker object) {
                                        binding.loadingView.hide();
                                        loadTutorData(false, true);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        binding.loadingView.hide();
                                    }
                                });
                            } else {
                                Intent intent = new Intent(getActivity(), ConfirmTutorChapterActivity.class);
                                intent.putExtra(ConfirmTutorChapterActivity.EXTRA_TUTOR_INFO, map);
                                intent.putExtra(ConfirmTutorChapterActivity.EXTRA_PUBLISHER_ID, pair.first);
                                intent.putExtra(ConfirmTutorChapterActivity.EXTRA_SEMESTER_ID, pair.second);
                                startActivity(intent);
                            }
                        }

                        // The reload is asynchronous, so state still holds the old selection here,
                        // and the event logs old and new chapters side by side.
                        Map<String, Object> params = new HashMap<>();
                        params.put("chapterId", state.selectedTutorialId);
                        params.put("chapterName", state.selectedTutorialName);
                        params.put("newChapterId", chapterId);
                        params.put("newChapterName", chapterName);
                        Analytics.trackEvent("clickCCCChapter", "coach", params);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // performClick opens the dropdown directly, since the closed spinner shows nothing
                // to tap.
                spinner.performClick();

                Analytics.trackEvent("enterCoachChangeChapter", "coach");
            }

        } else {
            showChapterSelectPrompt();
        }
    }

    /**
     * Opens the picker at the stored publisher and semester. After a choice, the chapter list for
     * the new pair is fetched. If any chapter in it is selected, the pair is saved as the new
     * default and data reloads from local cache with the loading view. Otherwise the pair is not
     * saved and TutorCoverActivity starts with it. The analytics event is sent when the picker
     * opens, not when a choice is made.
     */
    public void switchPublisherSemester() {

        Pair<Integer, Integer> pair = getLastPublisherSemester();
        int publisherId = pair.first;
        int semesterId = pair.second;

        DialogHelper.showTaskDifficultyPickerDialog(getContext(), chapterRepository, 1, 2,
                publisherId, semesterId, true, new io.reactivex.functions.Consumer<Pair<Integer, Integer>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull final Pair<Integer, Integer> pair) throws Exception {
                        new TutorialChaptersRequest(pair.first, pair.second).load()
                                .subscribe(new io.reactivex.functions.Consumer<List<Map<String, Object>>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull List<Map<String, Object>> list) throws Exception {
                                for (Map<String, Object> map : list) {
                                    if (JsonPath.of(map).get("selected").asBoolean()) {
                                        // The preferences are written before loadTutorData, which
                                        // reads the new pair back through
                                        // getLastPublisherSemester.
                                        PreferenceStore.putInt("key_tutor_last_publisher_id", pair.first);
                                        PreferenceStore.putInt("key_tutor_last_semester_id", pair.second);
                                        loadTutorData(true, true);
                                        return;
                                    }
                                }
                                // 该版本下没有已选章节
                                Intent intent = new Intent(getContext(), TutorCoverActivity.class);
                                intent.putExtra(SetTutorTargetActivity.EXTRA_PUBLISHER_ID, pair.first);
                                intent.putExtra(SetTutorTargetActivity.EXTRA_SEMESTER_ID, pair.second);
                                startActivity(intent);
                            }
                        });
                    }
                });

        Map<String, Object> params = new HashMap<>();
        params.put("position", "coach");
        Analytics.trackEvent("enterPublisherSemesterSwitch", "setting", params);
    }

    /**
     * Joins the publisher and semester names with no separator. Per the casts, findSemester
     * returns a Publisher first and a Semester second for the stored ids.
     */
    public String getSemesterLabel() {

        Pair<Integer, Integer> pair = getLastPublisherSemester();
        int publisherId = pair.first;
        int semesterId = pair.second;

        Pair semesterPair = chapterRepository.findSemester(1, 2, publisherId, semesterId);
        return ((SubjectTreeRequest.Publisher) semesterPair.first).name
                + ((SubjectTreeRequest.Semester) semesterPair.second).name;
    }

    public void showChapterSelectPrompt() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        // The message gets the target count first and the completed count second as format
        // arguments.
        builder.setMessage(getString(R.string.tutor_home_dialog_chapter_select_prompt_content,
                state.targetTopics, state.completedTopics));
        // Cancel does nothing and leaves the preference unset, so the prompt comes back on the
        // next attempt.
        builder.setNegativeButton(R.string.common_dialog_action_cancel, null);
        builder.setPositiveButton(R.string.tutor_home_dialog_chapter_select_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceStore.putBoolean("key_tutor_chapter_select_prompt_shown", true);
                        showChapterSelector();
                        Analytics.trackEvent("clickCCCYes", "coach");
                    }
                });
        builder.show();
    }

    /**
     * Both buttons cancel the dialog and log which one was pressed. The finish button first starts
     * openReportDetail, whose reply opens the report. Closing the dialog any other way logs no
     * button event.
     */
    public void showFinishedDialog() {

        DialogTutorDoneBinding contentBinding = DialogTutorDoneBinding
                .inflate(LayoutInflater.from(getActivity()), null, false);
        contentBinding.content.setText(getString(R.string.tutor_home_dialog_first_finished_content,
                state.selectedTutorialName));
        contentBinding.finishButton.setText(R.string.tutor_home_dialog_first_finished_action_a);
        contentBinding.continueButton.setText(R.string.tutor_home_dialog_first_finished_action_b);
        contentBinding.continueButton.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setView(contentBinding.getRoot());
        // show builds and displays the dialog in one call, and returns the instance that the
        // button listeners cancel.
        final AlertDialog finishedDialog = builder.show();

        contentBinding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReportDetail();
                finishedDialog.cancel();

                Map<String, Object> params = new HashMap<>();
                params.put("button", "finish");
                Analytics.trackEvent("clickKEGFinishButton", "coach", params);
            }
        });
        contentBinding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishedDialog.cancel();

                Map<String, Object> params = new HashMap<>();
                params.put("button", "continue");
                Analytics.trackEvent("clickKEGFinishButton", "coach", params);
            }
        });

        Analytics.trackEvent("enterKEGFinish", "coach");
    }

    public void showRedPacketUpgradeDialog() {

        // This local binding shadows the fragment's field for the rest of the method.
        DialogNotificationBinding binding = DialogNotificationBinding
                .inflate(LayoutInflater.from(getActivity()), null, false);
        binding.image.setImageResource(R.drawable.vip_week_task_qqcoin_red_packet_illus);
        binding.title.setText(R.string.tutor_home_dialog_red_packet_upgrade_title);
        binding.action.setText(R.string.tutor_home_dialog_red_packet_upgrade_action);
        binding.actionMore.setVisibility(View.GONE);

        // Users passing isVipUser get the b content and highlight strings, others get the a
        // strings, both coloured with yc_blue5 by AppUtils.spanWithColorResource.
        Spannable fundCoin = AppUtils.spanWithColorResource(
                getString(isVipUser() ? R.string.tutor_home_dialog_red_packet_upgrade_content_b
                        : R.string.tutor_home_dialog_red_packet_upgrade_content_a),
                R.color.yc_blue5,

                new String[]{getString(isVipUser()
                        ? R.string.tutor_home_dialog_red_packet_upgrade_highlight_b
                        : R.string.tutor_home_dialog_red_packet_upgrade_highlight_a)}
        );

        binding.content.setText(fundCoin);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setView(binding.getRoot());
        final AlertDialog upgradeDialog = builder.show();

        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradeDialog.cancel();
                Analytics.trackEvent("clickKEGFContinue", "coach");
            }
        });

        Analytics.trackEvent("enterKEGFirst", "coach");
    }

    /**
     * Opens the detail screen for the selected chapter's tutorial at the given position, all taken
     * from the current state.
     */
    public void openTutorialDetail(int position) {
        String chapterId = getTutorState().selectedTutorialId;
        String chapterName = getTutorState().selectedTutorialName;
        String tutorialId = getTutorState().tutorialId;

        TutorialDetailActivity.intentTo(getActivity(), chapterId, chapterName, tutorialId, position);
    }

    public void openReportHistory() {
        Bundle bundle = new Bundle();
        // Passes the history list as JSON under history.data, which is null before the first
        // report load.
        bundle.putString("history.data", reportJson);
        TutorialReportListActivity.intentTo(getActivity(), bundle);
        Analytics.trackEvent("clickCoachHistory", "coach");
    }

    /**
     * Closes the reward list dialog first, then looks up the reward by id in the current state.
     * The reward page opens only for a reward whose state is used and whose quantity is positive.
     * A null rewards list, an unknown id or a failed check all end in the catch, which logs and
     * opens nothing.
     */
    public void claimReward(String rewardId) {

        if (dialog != null) {
            dialog.dismiss();
        }
        RewardItem rewardItem;
        try {
            Preconditions.checkNotNull(state.rewards);
            rewardItem = null;
            for (FragmentTutorHome.RewardItem item : state.rewards) {
                if (TextUtils.equals(item.rewardId, rewardId)) {
                    rewardItem = item;
                    break;
                }
            }

            // Builds the params from the reward's fields under the keys _id, state, type and
            // prize.
            Map<String, Object> params = new HashMap<>();
            params.put("_id", rewardItem.rewardId);
            params.put("state", rewardItem.rewardState);
            params.put("type", rewardItem.rewardType);
            params.put("prize", rewardItem.quantity);
            Preconditions.checkState(rewardItem.rewardState.equals("used"));
            Preconditions.checkState(rewardItem.quantity > 0);

            IntentNavigator.openRewardPage(getActivity(), params);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void openIntroVideo() {
        // Does nothing until the intro config has arrived.
        if (this.introParams != null) {
            IntroVideoActivity.intentTo(getActivity(), 1, introParams);
        }
    }

    /**
     * Keeps at most one list dialog: an existing one is dismissed and logged as an unexpected
     * state before a new one is built.
     */
    public void showRewardListDialog() {
        if (dialog != null) {
            dialog.dismiss();
            Logger.error(new IllegalStateException());
        }

        RedPacketListDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_red_packet_list, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setView(binding.getRoot());
        dialog = builder.create();
        dialog.show();
        // Added after show, but it still covers every later dismissal, nulling the field however
        // the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FragmentTutorHome.this.dialog = null;
            }
        });

        binding.chapterName.setText(state.selectedTutorialName);
        binding.suggestion.setText(getString(R.string.tutor_confirm_suggestion, state.weeks));

        // Progress is capped at the target, so the text and bar never go past it. With target 9
        // and 11 completed, it shows 9/9.
        int progress = Math.min(state.targetTopics, state.completedTopics);
        binding.progressText.setText(progress + "/" + state.targetTopics);
        binding.progressBar.setMax(state.targetTopics);
        binding.progressBar.setProgress(progress);

        List<TutorPacketAdapter.PacketData> packets = new ArrayList<>();
        // One packet per week, indexing rewards by week. applyTutorData's check that the reward
        // count equals weeks keeps these indices in range, and every packet shares the same
        // remainingDays.
        for (int i = 0; i < state.weeks; i++) {
            RewardItem item = state.rewards.get(i);
            TutorPacketAdapter.PacketData packet = new TutorPacketAdapter.PacketData();
            packet.coinType = item.rewardType;
            packet.state = item.rewardState;
            packet.remaining = state.remainingDays;
            packet.amount = item.quantity;
            packet.id = item.rewardId;
            packets.add(packet);
        }

        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        TutorPacketAdapter adapter = new TutorPacketAdapter(this, packets);
        binding.packetList.setLayoutManager(layoutManager);
        binding.packetList.setAdapter(adapter);

        Analytics.trackEvent("enterCoachAward", "coach");
    }

    /**
     * Closes the list dialog, if one is open, before the reward dialog is shown, so the two do not
     * stack.
     */
    public void showMessageDialog(String rewardId, String rewardType) {
        if (dialog != null) {
            dialog.dismiss();
        }
        RedPacketRewardDialog.newInstance(rewardId, rewardType).show(getFragmentManager(), null);
    }

    /**
     * Ends the tutorial on the server first, and opens the report detail only after the reply
     * arrives. The bundle reads the chapter and tutorial ids from state at reply time.
     */
    public void openReportDetail() {
        new TutorialStatusEndRequest(state.tutorialId).bindToComponent(FragmentTutorHome.this).load()
                .subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> object) {
                        Bundle bundle = new Bundle();
                        bundle.putString("chapterId", state.selectedTutorialId);
                        bundle.putString("tutorialId", state.tutorialId);
                        TutorialReportDetailActivity.intentTo(getActivity(), bundle);
                    }
                });
    }

    /**
     * Notifies every position whose section type matches. sectionTypes lists each type once, so
     * Report always maps to the single position 3.
     */
    private void refreshSection(TutorHomeAdapter.ItemType itemType) {
        for (int i = 0; i < sectionItems.size(); i++) {
            if (sectionItems.get(i).type == itemType) {
                binding.recyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }

    /**
     * Both ids default to -1 when nothing is stored; switchPublisherSemester writes these keys.
     */
    public static Pair<Integer, Integer> getLastPublisherSemester() {
        int s_publisherId = PreferenceStore.getIntOrDefault("key_tutor_last_publisher_id", -1);
        int s_semesterId = PreferenceStore.getIntOrDefault("key_tutor_last_semester_id", -1);
        return Pair.create(s_publisherId, s_semesterId);
    }

    /**
     * For example, publisher 5 and semester 7 give "7,5"; with nothing stored the result is
     * "-1,-1".
     */
    public static String getSemesterPublisherString() {
        // 格式: 学期,出版社
        Pair<Integer, Integer> pair = getLastPublisherSemester();
        return String.format("%s,%s", pair.second, pair.first);
    }

    /**
     * Plain holder filled by applyTutorData. tutorialIds, tutorialNames and tutorialMaps are
     * parallel lists indexed by chapter position, which the spinner relies on. tutorialId is the
     * tutorial's own id, while selectedTutorialId is a chapter id.
     */
    @SuppressWarnings("WeakerAccess")
    public static class TutorHomeState {
        public List<String> tutorialIds;
        public List<String> tutorialNames;
        public List<HashMap<String, Object>> tutorialMaps;
        public boolean allFinished;
        public String selectedTutorialId;
        public String selectedTutorialName;
        public int weeks;
        public int remainingDays;
        public int topicCount;
        /**
         * topicCount minus targetTopics, which is negative when the tutorial has fewer topics than
         * its target.
         */
        public int topicDeficit;
        public boolean finished;
        public String target;
        public int targetTopics;
        /**
         * Can exceed targetTopics, which is why the reward dialog caps its progress.
         */
        public int completedTopics;
        public String tutorialId;
        public List<RewardItem> rewards;
        public List<Map<String, Object>> topics;
        public List<Map<String, Object>> topicProgresses;
    }

    /**
     * One coin or qq_coin reward. claimReward requires rewardState to equal used and quantity to
     * be positive.
     */
    @SuppressWarnings("WeakerAccess")
    public static class RewardItem {
        public String rewardId;
        public String rewardState;
        public String rewardType;
        public int quantity;
    }

    /**
     * Empty marker event. Posting one to the default EventBus triggers a remote-first reload while
     * this fragment is started.
     */
    public static class TutorRefreshEvent {
    }
}
