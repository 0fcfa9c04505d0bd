/*
 * Drives a training screen that shows the user's ladder rank, an entry card for starting out, and
 * progress cards for the synced course pack and the practice zone. reloadData first loads the
 * subject tree, then showTraining zips three background loads (ladder level, current course pack
 * with its status, and the special list with its status) into one map, which applyLadder stores
 * and routes to the guidance view, showStageCard or showLadderCard. The chosen publisher and
 * semester are kept in preferences and feed every request and intent. One-time dialogs and tips
 * (guide, segment, locate, secret tip, switch help) each check a boolean preference and then set
 * it, so each shows at most once per install. Switching textbook or semester may ask for
 * confirmation and reset the ladder before saving the new pair and reloading.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.CoursePackAdapter;
import com.prinerel.android.phone.AppConstants.LadderTier;
import com.prinerel.android.phone.databinding.FragmentTrainingBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.activity.CoursePackListActivity;
import com.prinerel.android.phone.presentation.activity.LadderRankActivity;
import com.prinerel.android.phone.presentation.activity.TrainingRewardActivity;
import com.prinerel.android.phone.presentation.activity.TrainingTargetActivity;
import com.prinerel.android.phone.presentation.dialog.ClearSegmentDialog;
import com.prinerel.android.phone.presentation.dialog.HowToAddCourseDialog;
import com.prinerel.android.phone.presentation.dialog.LocateOccasionDialog;
import com.prinerel.android.phone.presentation.dialog.LocateStartDialog;
import com.prinerel.android.phone.presentation.dialog.SecretTipDialog;
import com.prinerel.android.phone.presentation.dialog.SwitchTextbookDialog;
import com.prinerel.android.phone.presentation.dialog.TrainingSegmentDialog;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CommonPackageMe;
import com.prinerel.android.phone.recap.request.CommonPackageStatus;
import com.prinerel.android.phone.recap.request.LadderUserLevelInitRequest;
import com.prinerel.android.phone.recap.request.LadderUserLevelRequest;
import com.prinerel.android.phone.recap.request.SpecialListRequest;
import com.prinerel.android.phone.recap.request.SpecialStatusRequest;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingFragment extends LazyLoadFragment {

    /**
     * Preference keys. The first stores the selected publisher/semester as a JSON object; the
     * others are show-once flags that are set to true right after the matching dialog or tip is
     * shown.
     */
    private static final String KEY_LAST_PUBLISHER_SEMESTER = "preference_key_last_publisher_semester";
    private static final String KEY_SHOWN_SEGMENT = "preference_key_shown_segment";
    private static final String KEY_SHOWN_LOCATION = "preference_key_shown_location";
    private static final String KEY_SHOWN_GUIDE = "preference_key_shown_guide";
    private static final String KEY_SHOWN_SWITCH_SEMESTER = "preference_key_shown_switch_semester";
    private static final String KEY_SHOWN_COURSE_PACKET = "preference_key_shown_course_packet";

    private FragmentTrainingBinding binding;
    private JsonPath ladderData;    // 包含完整的 ladder + sync + syncStatus + feature + featureStatus 数据
    private JsonPath ladder;        // 天梯情况
    /**
     * Created on the first showLadderCard call and reused on later reloads; only its data is
     * replaced each time.
     */
    private CoursePackAdapter ladderAdapter;

    /**
     * Fixed for the life of the fragment and passed to every request, intent and stored-selection
     * lookup.
     */
    private int subjectId = 1;
    private int stageId = 2;

    /**
     * Guide tips are shown in index order: 0 by isGuideShown, 1 by showSecondTip, 2 by
     * onSecondTipClick.
     */
    String[] tips = {
        "欢迎来到星火试炼场，在这里可以检测自己的真实实力，快速提升水平。你准备好了么？",
        "在试炼场进行天梯测试，提升段位。段位越高，数学实力越强，奖励越丰厚！",
        "根据当前段位，星火君为你量身定制了学习计划。学完同步课程包，再进行天梯测试，轻松获得更高段位，快速提高自己的数学实力！当前课程正在研发中，敬请期待哦～"
    };

    /**
     * Closes the first tip. If showSegmentTipIfNeeded opens the segment dialog, that dialog's
     * button shows the second tip instead, so the second tip appears exactly once on either path.
     */
    private View.OnClickListener onFirstTipClick = v -> {
        binding.guideLayout.setVisibility(View.GONE);
        if (!showSegmentTipIfNeeded(ladder)) {
            showSecondTip();
        }
    };

    /**
     * Reuses the same overlay for the last tip and moves both the overlay and its next button over
     * to the last-tip handler.
     */
    private View.OnClickListener onSecondTipClick = v -> {
        binding.guideText.setText(tips[2]);

        binding.guideLayout.setVisibility(View.VISIBLE);
        binding.guideLayout.setOnClickListener(this.onLastTipClick);
        binding.guideNext.setOnClickListener(this.onLastTipClick);
    };

    /**
     * Ends the guide chain. The locate button visibility and the locate dialog are only set up
     * here, because isGuideShown returned true and the card code skipped updateLocationTip during
     * the guide.
     */
    private View.OnClickListener onLastTipClick = v -> {
        binding.guideLayout.setVisibility(View.GONE);
        updateLocationTip(ladder);
    };

    /**
     * Set by updateTitle and sent with the guidance analytics event when the selection is outside
     * the ladder.
     */
    private String publisherName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Before the guide has ever been seen, the chapter list's last publisher/semester is
        // copied in as this screen's starting selection. After that the stored pair stays
        // independent of the chapter list.
        if (!isGuideShownFlag()) {
            saveLastPublisherSemester(ChapterListFragment.getLastPublisherId(subjectId, stageId),
                    ChapterListFragment.getLastSemesterId(subjectId, stageId));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_training, container, false);
        setupViews();
        return binding.getRoot();
    }

    /**
     * Hides every card, locate button and the guide overlay, so nothing shows until applyLadder
     * decides which layout fits the data.
     */
    private void setupViews() {
        binding.guideLayout.setVisibility(View.GONE);
        binding.stageCard.container.setVisibility(View.GONE);
        binding.stageCard.locate.setVisibility(View.GONE);
        binding.ladderCard.container.setVisibility(View.GONE);
        binding.ladderCard.locate.setVisibility(View.GONE);

        // The failure view set by hideLoading retries through here, which reruns the full load.
        binding.contentLoadView.setOnClickLoadingFailedListener(view -> reloadData());
    }

    /**
     * Every load starts a full reload. unloadData releases nothing and keeps the current views and
     * data.
     */
    @Override
    public void loadData() {
        reloadData();
    }

    @Override
    public void unloadData() {
    }

    /**
     * Runs in two stages: the subject tree loads first (cache first), and only when it arrives
     * does showTraining start the ladder requests, since the title and switch picker need the
     * tree.
     */
    private void reloadData() {
        showLoading();

        new SubjectTreeRequest()
            .setPolicy(CachePolicy.LOCAL_FIRST)
            .load()
            .subscribe(new Consumer<SubjectTreeRequest.SubjectTree>() {
                @Override
                public void accept(@NonNull SubjectTreeRequest.SubjectTree subjectTree) throws Exception {
                    // Each tree emission starts a fresh ladder load, so a tree emitted from cache
                    // and then from the network would load the ladder twice.
                    showTraining(subjectTree);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable e) throws Exception {
                    // A tree failure shows the retry view; the ladder requests are never started.
                    hideLoading();
                    Logger.log(e);
                }
            });
    }

    /**
     * The publisher/semester pair is read once here and captured by the title click listener, so
     * the picker opens with the pair that was in effect when this load started.
     */
    private void showTraining(SubjectTreeRequest.SubjectTree subjectTree) {
        // 整个天梯使用的教辅、年级
        Pair<Integer, Integer> ps = getLastPublisherSemester(subjectId, stageId);

        // Updates the header text and also sets publisherName.
        updateTitle(subjectTree, subjectId, stageId, ps.first, ps.second);

        // Each load installs a new listener that replaces the previous one, so the picker always
        // receives the latest tree and pair.
        binding.publisherSemester.setOnClickListener(v -> {
            trackPublisherSemesterClick();
            switchPublisherSemester(subjectTree, subjectId, stageId, ps.first, ps.second);
        });

        // 天梯等级信息
        LadderUserLevelRequest llr = new LadderUserLevelRequest(subjectId, stageId, ps.first, ps.second);
        // Emits the ladder-level map, which includes includeladder, type, stage, star and the
        // other keys read later.
        io.reactivex.Observable<Map<String, Object>> ladder = llr.load();

        // 当前教辅下的数据
        io.reactivex.Observable<Pair<Map<String, Object>, Map<String, Object>>> sync = io.reactivex.Observable.fromCallable(() -> {
            // Both maps stay empty when the user has no current course pack. applyLadder and
            // showLadderCard read an empty sync map as "not started" and show the entry card
            // instead of the pack.
            Map<String, Object> packageInfo = Maps.newHashMap();
            Map<String, Object> packageStatus = Maps.newHashMap();

            CommonPackageMe cpm = new CommonPackageMe();
            // The blocking calls run on the io scheduler that subscribeOn sets for the whole zip,
            // so they do not block the main thread.
            Optional<Map<String, Object>> packageOptional = cpm.load().blockingFirst();
            if (packageOptional.isPresent()) {
                packageInfo = packageOptional.get();
                // The pack status request needs the id from the pack info, which is why these two
                // calls run in sequence inside one callable instead of being zipped.
                String id = JsonPath.of(packageInfo).get("id").asString();

                CommonPackageStatus cps = new CommonPackageStatus(id);
                // A missing status becomes an empty map, which computeProgress treats as not
                // started (max 1, progress 0).
                packageStatus = cps.load().blockingFirst().or(Maps.newHashMap());
            }

            // first is the pack info and second its status; the outer zip stores them under sync
            // and syncStatus.
            return Pair.create(packageInfo, packageStatus);
        });

        // 补练专区信息 / 进度
        io.reactivex.Observable<Pair<List<Map<String, Object>>, List<Map<String, Object>>>> feature =
            io.reactivex.Observable.zip(new SpecialListRequest(subjectId, stageId).load(),
                     new SpecialStatusRequest(subjectId, stageId).load(),
                     this::buildFeaturePair);

        // 同时加载：天梯等级、同步课程包、补练专区等信息
        io.reactivex.Observable.zip(ladder, sync, feature, (l, s, f) -> {
                // The zip emits once all three sources have emitted, and an error from any source
                // goes to onError. The keys written here are the ones applyLadder, showLadderCard
                // and the pack click listener read back.
                Map<String, Object> result = Maps.newHashMap();
                result.put("ladder", l);
                result.put("sync", s.first);
                result.put("syncStatus", s.second);
                result.put("feature", f.first);
                result.put("featureStatus", f.second);
                return result;
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindToLifecycle())
        .subscribe(new SafeObserver<Map<String, Object>>() {

            // Shows the spinner when the chain subscribes, which only happens before any ladder
            // data is present (see showLoading).
            @Override
            protected void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onNext(Map<String, Object> value) {
                super.onNext(value);
                // Results arrive on the main thread because of observeOn, so applyLadder can
                // update views directly.
                applyLadder(JsonPath.of(value));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                Logger.log(e);
            }
        });
    }

    /**
     * Skipped once ladder data exists, so a reload after switching semester keeps the old content
     * on screen until the new data replaces it.
     */
    private void showLoading() {
        if (ladder == null) {
            binding.contentLoadView.showLoading(true);
            binding.guidanceLayout.setVisibility(View.GONE);
            binding.ladderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, it switches to the retry view and hides both content layouts; the retry
     * tap runs reloadData.
     */
    private void hideLoading() {
        binding.contentLoadView.showFailed();
        binding.guidanceLayout.setVisibility(View.GONE);
        binding.ladderLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the full map in ladderData and its ladder part in ladder. Click listeners and later
     * switch checks read these fields at click time, so they always see the most recent load.
     */
    private void applyLadder(JsonPath ladderData) {
        this.ladderData = ladderData;
        ladder = this.ladderData.get("ladder");

        // 标记是否在天梯范围
        boolean includeLadder = ladder.get("includeladder").asBoolean();

        // 课程包学习状态
        Map<String, Object> sync = this.ladderData.get("sync").asMap();
        List<Map<String, Object>> featureStatus = this.ladderData.get("featureStatus").asList();

        // The user counts as started if a current course pack exists or any practice-zone status
        // entry exists; either one is enough to show the full ladder card.
        boolean isStarted = !sync.isEmpty() || !featureStatus.isEmpty();

        // Only one card container is made visible; the other is hidden so a reload that moves from
        // not started to started does not leave both on screen.
        if (includeLadder) {
            // 在天梯范围内的学习路径
            trackEnterLadderHome(ladder.get("type").asString(), isStarted);

            if (isStarted) {
                binding.stageCard.container.setVisibility(View.GONE);
                binding.ladderCard.container.setVisibility(View.VISIBLE);
                showLadderCard(ladder, this.ladderData);  // 实际天梯界面
            } else {
                binding.stageCard.container.setVisibility(View.VISIBLE);
                binding.ladderCard.container.setVisibility(View.GONE);
                showStageCard(ladder);  // 天梯引导界面
            }
        } else {
            // Outside the ladder, the content view shows right away with only the guidance layout;
            // no animations are loaded on this path.
            trackEnterGuidance(publisherName);

            // 出天梯范围的引导路径
            binding.contentLoadView.showContent();
            binding.guidanceLayout.setVisibility(View.VISIBLE);
            binding.ladderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners are set before the animations load, but the layout itself stays hidden until both
     * Lottie files are loaded, so the card appears complete at once.
     */
    private void showStageCard(JsonPath ladder) {
        setupStageCardClicks();

        // Two loads are nested: the looping ranking animation first, then the star animation for
        // this tier type.
        loadRankingAnimation(composition -> {
            binding.rankAnimation.setComposition(composition);
            binding.rankAnimation.loop(true);
            binding.rankAnimation.playAnimation();

            String type = ladder.get("type").asString();
            // The second argument is passed as true here, which differs from no other call in this
            // file; the asset path is resolved by LadderUserLevelRequest.
            LottieComposition.Factory.fromAssetFileName(getContext(), LadderUserLevelRequest.getStarsAnimationPath(type, true), composition1 -> {
                // 加载等级图标，然后加载内容
                binding.contentLoadView.showContent();
                binding.guidanceLayout.setVisibility(View.GONE);
                binding.ladderLayout.setVisibility(View.VISIBLE);

                // The scholar type shows a plain star count such as "x12" in place of the star
                // animation; the loaded star composition is left unused on that path.
                if (TextUtils.equals(type, "scholar")) {
                    // 大学士
                    binding.stageCard.scholarLayout.setVisibility(View.VISIBLE);
                    binding.stageCard.starAnimation.setVisibility(View.GONE);
                    binding.stageCard.scholarStar.setText(String.format("x%s", ladder.get("star").asInt()));
                } else {
                    // 其他
                    binding.stageCard.scholarLayout.setVisibility(View.GONE);
                    binding.stageCard.starAnimation.setVisibility(View.VISIBLE);
                    binding.stageCard.starAnimation.setComposition(composition1);
                    // Moves the star animation to the fraction of stars earned in this stage (see
                    // setProgressBar).
                    setProgressBar(binding.stageCard.starAnimation, ladder.get("star").asInt(), ladder.get("stageStar").asInt());
                }

                // The tier icon and label come from helper lookups by type; the label also uses
                // the stage number.
                binding.stageCard.tierIcon.setImageDrawable(ResourceHelper.getDrawable(LadderUserLevelRequest.getTierMinStars(type)));
                binding.stageCard.tierLabel.setText(LadderUserLevelRequest.getTierLabel(type, ladder.get("stage").asInt()));

                // The reward button and the reward help button are exclusive: the reward button
                // shows only while a reward is waiting.
                boolean rewardToAccept = ladder.get("hasReward").asBoolean();
                binding.stageCard.reward.setVisibility(rewardToAccept ? View.VISIBLE : View.GONE);
                binding.stageCard.rewardHelp.setVisibility(rewardToAccept ? View.GONE : View.VISIBLE);

                binding.stageCard.description.setText(ladder.get("dcrp").asString());
                binding.stageCard.season.setText(ladder.get("season").asString());

                // isGuideShown starts the guide when it has never been seen and returns true; then
                // the locate setup waits until the last tip is closed.
                if (!isGuideShown()) {
                    updateLocationTip(ladder);
                }
            });
        });
    }

    /**
     * All the entry card's handlers read the ladder field when tapped, not when set, so they
     * follow the latest data after a reload.
     */
    private void setupStageCardClicks() {
        binding.stageCard.rewardHelp.setOnClickListener(v -> {
            trackGiftBoxClick();
            TrainingRewardActivity.intentTo(getContext());
        });

        binding.stageCard.reward.setOnClickListener(v -> {
            trackGiftBoxClick();
            TrainingRewardActivity.intentTo(getContext());
        });

        binding.stageCard.test.setOnClickListener(v -> {
            trackTestClick();
            openTrainingTarget();
        });

        binding.stageCard.locate.setOnClickListener(v -> {
            trackLocateClick();
            LocateStartDialog.newInstance().show(getFragmentManager(), null);
        });

        // The course pack type passed here is 0, the same value the ladder card's pack entry uses.
        binding.stageCard.liftCheats.setOnClickListener(v -> {
            trackLiftCheats(ladder.get("type").asString());
            startCoursePack(0);
        });

        // The ranking animation is shared with the ladder card; whichever card was shown last owns
        // this listener.
        binding.rankAnimation.setOnClickListener(v -> {
            trackRankClick();
            Bundle bundle = new Bundle();
            bundle.putString("rank.season.name", ladder.get("season").asString());
            LadderRankActivity.navigate(getContext(), bundle);
        });
    }

    /**
     * Loads asynchronously from assets; the listener runs once the composition is ready.
     */
    private void loadRankingAnimation(OnCompositionLoadedListener listener) {
        LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/ladder/ranking.json", listener);
    }

    /**
     * The secret tip shows only on the first call while the user is still at the initial tier. Its
     * two buttons lead to the course pack list or the training target, and any later call opens
     * the list directly.
     */
    public void startCoursePack(int coursePackType) {
        // 首次进入且处于初始段位时，先弹出秘籍提示
        if (!isCoursePacketShown() && !isNotInitialBronze(ladder)) {

            // Both choices use the type given to this call.
            android.support.v4.app.DialogFragment dialog = SecretTipDialog.newInstance(
                (dialog1, which) -> openCoursePackList(coursePackType),
                (dialog12, which) -> openTrainingTarget());
            dialog.show(getFragmentManager(), null);

            // The flag is set as soon as the dialog is shown, so dismissing it without choosing
            // still counts as shown.
            PreferenceStore.putBoolean(KEY_SHOWN_COURSE_PACKET, true);

        } else {
            // Reached when the tip was already shown or when the user has moved past the initial
            // tier.
            openCoursePackList(coursePackType);
        }
    }

    /**
     * Reads the stored publisher/semester again at tap time, so a switch saved since the last load
     * is already used. Starting through getActivity() requires the fragment to be attached.
     */
    public void openTrainingTarget() {
        Pair<Integer, Integer> ps = getLastPublisherSemester(subjectId, stageId);

        Intent intent = new Intent(getActivity(), TrainingTargetActivity.class);
        intent.putExtra(TrainingTargetActivity.EXTRA_TYPE, 0);
        intent.putExtra(TrainingTargetActivity.EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(TrainingTargetActivity.EXTRA_STAGE_ID, stageId);
        intent.putExtra(TrainingTargetActivity.EXTRA_PUBLISHER_ID, ps.first);
        intent.putExtra(TrainingTargetActivity.EXTRA_SEMESTER_ID, ps.second);

        getActivity().startActivity(intent);
    }

    /**
     * Sends the stored selection plus the pack type to the list screen; extra_from is set to 1,
     * the same value the detail intent uses.
     */
    private void openCoursePackList(int coursePackType) {
        Pair<Integer, Integer> ps = getLastPublisherSemester(subjectId, stageId);
        Intent intent = new Intent(getContext(), CoursePackListActivity.class);
        intent.putExtra("extra_subject_id", subjectId);
        intent.putExtra("extra_stage_id", stageId);
        intent.putExtra("extra_publisher_id", ps.first);
        intent.putExtra("extra_semester_id", ps.second);
        intent.putExtra("extra_course_pack_type", coursePackType);
        // Uses string literal extra keys, which must match what CoursePackListActivity reads.
        intent.putExtra("extra_from", 1);

        this.startActivity(intent);
    }

    /**
     * Zip combiner for the special list and its status; both lists pass through unchanged as first
     * and second.
     */
    private Pair<List<Map<String, Object>>, List<Map<String, Object>>> buildFeaturePair(@NonNull List<Map<String, Object>> feature, @NonNull List<Map<String, Object>> featureStatus) throws Exception {
        return Pair.create(feature, featureStatus);
    }

    /**
     * Fills the full ladder card after the ranking animation loads. ladder is the ladder part and
     * ladderInfo the whole merged map from applyLadder.
     */
    private void showLadderCard(JsonPath ladder, JsonPath ladderInfo) {
        // Listeners are reinstalled on every call, replacing the previous ones; they read fields
        // at tap time.
        setupCardClicks();

        loadRankingAnimation(composition -> {
            binding.rankAnimation.setComposition(composition);
            binding.rankAnimation.loop(true);
            binding.rankAnimation.playAnimation();

            // Values missing from the map still give JsonPath objects here; emptiness is checked
            // through asMap below.
            JsonPath sync = ladderInfo.get("sync");
            JsonPath syncStatus = ladderInfo.get("syncStatus");
            JsonPath feature = ladderInfo.get("feature");
            JsonPath featureStatus = ladderInfo.get("featureStatus");

            // Unlike the entry card, only the ranking animation is awaited before the content
            // shows.
            binding.contentLoadView.showContent();
            binding.guidanceLayout.setVisibility(View.GONE);
            binding.ladderLayout.setVisibility(View.VISIBLE);

            // 天梯头部卡片
            String type = ladder.get("type").asString();

            // Icon, badge and star color each come from a different per-type lookup in
            // LadderUserLevelRequest.
            binding.ladderCard.tierIcon.setImageDrawable(ResourceHelper.getDrawable(LadderUserLevelRequest.getTierMinStars(type)));
            binding.ladderCard.tierLabel.setText(LadderUserLevelRequest.getTierLabel(type, ladder.get("stage").asInt()));

            // The same button changes icon: a gift when a reward is waiting, a help icon
            // otherwise; either way it opens the reward screen.
            boolean rewardToAccept = ladder.get("hasReward").asBoolean();
            binding.ladderCard.reward.setImageDrawable(ResourceHelper.getDrawable(
                    rewardToAccept ? R.drawable.ic_ladder_gift_small : R.drawable.ic_ladder_ic_help));
            binding.ladderCard.season.setText(ladder.get("season").asString());

            binding.ladderCard.tierBadge.setImageDrawable(ResourceHelper.getDrawable(LadderUserLevelRequest.getTierMaxStars(type)));

            // With stageStar 0 the text is a plain count, for example star 7 gives "x7"; otherwise
            // it is a fraction, for example 3 of 5 gives "3/5".
            int star = ladder.get("star").asInt();
            int stageStar = ladder.get("stageStar").asInt();
            String starExp = stageStar == 0 ? String.format("x%s", star) : String.format("%s/%s", star, stageStar);
            binding.ladderCard.starText.setText(starExp);
            binding.ladderCard.starText.setTextColor(ResourceHelper.getColor(LadderUserLevelRequest.getTierBaseStars(type)));

            // 同步课程包
            if (sync.asMap().isEmpty()) {
                // With no current pack, the lift-cheats entry appears in its place and leads to
                // the course pack list.
                binding.ladderCard.liftCheats.setVisibility(View.VISIBLE);
                binding.ladderCard.syncPack.setVisibility(View.GONE);
            } else {
                binding.ladderCard.liftCheats.setVisibility(View.GONE);
                binding.ladderCard.syncPack.setVisibility(View.VISIBLE);
                
                // The pack's ladder level is a key into LadderTier for the display name and icon
                // resource; it is separate from the user's own tier type.
                String ladderType = sync.get("ladderLevel").asString();     // 等级
                String name = LadderTier.getName(ladderType);
                int nameIcon = LadderTier.getInt(ladderType, LadderTier.INDEX_ICON);
                String chapter = sync.get("sectionName").asString();        // 章节
                // first is the total step count and second the done count.
                Pair<Integer, Integer> progress = computeProgress(syncStatus);      // 进度

                binding.ladderCard.syncTitle.setText(String.format("%s升星秘籍", name));
                binding.ladderCard.syncIcon.setImageResource(nameIcon);
                binding.ladderCard.syncChapter.setText(chapter);

                // Only the (1, 1) pair from computeProgress means finished and shows the done
                // badge. Not started gives (1, 0), which shows an empty bar with max 1.
                if (progress.first == 1 && progress.second == 1) {
                    binding.ladderCard.syncFinished.setVisibility(View.VISIBLE);
                    binding.ladderCard.syncProgress.setVisibility(View.GONE);
                } else {
                    binding.ladderCard.syncFinished.setVisibility(View.GONE);
                    binding.ladderCard.syncProgress.setVisibility(View.VISIBLE);

                    // The bar's max is the total number of steps, so one finished step out of nine
                    // fills one ninth.
                    binding.ladderCard.syncProgress.setMax(progress.first);
                    binding.ladderCard.syncProgress.setProgress(progress.second);
                }
            }

            // 补练专区
            if (ladderAdapter == null) {
                // Horizontal list, set up once together with the adapter.
                binding.ladderCard.featureList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));

                // The adapter gets this fragment, so it can call the public methods such as
                // startCoursePack and trackSpecialCheats.
                ladderAdapter = new CoursePackAdapter(getContext(), this);
                binding.ladderCard.featureList.setAdapter(ladderAdapter);
            }

            // New lists are given to the adapter on every load, followed by a full refresh.
            ladderAdapter.setData(feature, featureStatus);
            ladderAdapter.notifyDataSetChanged();

            // Same guide and locate order as on the entry card.
            if (!isGuideShown()) {
                updateLocationTip(ladder);
            }
        });
    }

    /**
     * Returns (total, done) for the pack. Not started gives (1, 0) and finished gives (1, 1).
     * Otherwise the total is the study steps plus the practice count plus one exam. For example, 3
     * study steps with 2 finished, practice 5 total with 2 done, and the exam not finished give
     * (9, 4).
     */
    private Pair<Integer, Integer> computeProgress(JsonPath syncStatus) {
        // The status map is empty when there is no pack or when the status request returned
        // nothing (see showTraining).
        if (syncStatus.asMap().isEmpty()) {
            // 未开始
            return Pair.create(1, 0);
        } else if (syncStatus.get("finished").asBoolean()) {
            // 已完成
            return Pair.create(1, 1);
        } else {
            // Counts one unit per study step and per practice question, plus one for the final
            // exam.
            int ptotal = 0;
            int pdone = 0;

            // 课程学习 - 进度
            ptotal += syncStatus.get("study").asList().size();
            // Each study entry is wrapped in JsonPath and counts toward done only when its
            // finished value is true.
            for (Object step : syncStatus.get("study").asList()) {
                JsonPath stepStatus = JsonPath.of(step);
                pdone += stepStatus.get("finished").asBoolean() ? 1 : 0;
            }

            // 随堂小测 - 进度
            ptotal = ptotal + syncStatus.get("practice", "totalCount").asInt();
            // Practice counts are taken as given from the nested practice object.
            pdone = pdone + syncStatus.get("practice", "doneCount").asInt();

            // 课末考（1次）- 进度
            ptotal += 1;
            // The final exam counts as one step, done or not.
            pdone += syncStatus.get("exam", "finished").asBoolean() ? 1 : 0;

            // A partly done pack could also total 1 with 1 done (no study steps, no practice, exam
            // finished), which the caller would then show as finished.
            return Pair.create(ptotal, pdone);
        }
    }

    /**
     * Installs the ladder card's handlers. Most of them match the entry card's; the extra ones are
     * for the synced course pack.
     */
    private void setupCardClicks() {
        binding.ladderCard.reward.setOnClickListener(v -> {
            trackGiftBoxClick();
            TrainingRewardActivity.intentTo(getContext());
        });

        binding.ladderCard.test.setOnClickListener(v -> {
            trackTestClick();
            openTrainingTarget();
        });

        binding.ladderCard.locate.setOnClickListener(v -> {
            trackLocateClick();
            LocateStartDialog.newInstance().show(getFragmentManager(), null);
        });

        binding.ladderCard.liftCheats.setOnClickListener(v -> {
            trackLiftCheats(ladder.get("type").asString());
            startCoursePack(0);
        });

        binding.rankAnimation.setOnClickListener(v -> {
            trackRankClick();
            Bundle bundle = new Bundle();
            bundle.putString("rank.season.name", ladder.get("season").asString());
            LadderRankActivity.navigate(getContext(), bundle);
        });

        // Reads ladderData when tapped, so it opens the pack from the most recent load. The pack
        // id, ladder level and section id travel under extra keys whose names the detail screen
        // must match.
        View.OnClickListener coursePackListener = v -> {
            JsonPath sync = ladderData.get("sync");
            String id = sync.get("id").asString();
            String ladderLevel = sync.get("ladderLevel").asString();
            String sectionId = sync.get("sectionId").asString();

            Intent intent = new Intent(getContext(), CoursePackDetailActivity.class);
            intent.putExtra("extra_subject_id", id);
            intent.putExtra("extra_ladder_level", ladderLevel);
            intent.putExtra("extra_stage_id", sectionId);
            intent.putExtra("extra_course_pack_type", 0);
            intent.putExtra("extra_from", 1);

            startActivity(intent);
        };
        // Both the pack entry and the pack body open the same detail screen.
        binding.ladderCard.syncPackEntry.setOnClickListener(coursePackListener);
        binding.ladderCard.syncPack.setOnClickListener(coursePackListener);
    }

    /**
     * Returns false only for the exact starting position: type bronze with stage 3 and star 1. Any
     * other type, stage or star returns true, and so does a missing value, since it won't match
     * these.
     */
    private boolean isNotInitialBronze(JsonPath ladder) {
        // Several callers negate this to mean "still at the initial tier".
        return !TextUtils.equals(ladder.get("type").asString(), "bronze")
                || ladder.get("stage").asInt() != 3
                || ladder.get("star").asInt() != 1;
    }

    /**
     * Returns true only when it opened the segment dialog; the first-tip handler then leaves the
     * second tip to that dialog's button.
     */
    private boolean showSegmentTipIfNeeded(JsonPath ladder) {
        boolean showSegmentTip = false;

        // 铜牌三级第一星
        if (!PreferenceStore.getBoolean(KEY_SHOWN_SEGMENT) && !isNotInitialBronze(ladder)) {
            // Marked shown before the dialog opens, so the dialog appears at most once.
            PreferenceStore.putBoolean(KEY_SHOWN_SEGMENT, true);

            // The dialog's button continues the guide chain with the second tip.
            TrainingSegmentDialog d = TrainingSegmentDialog.newInstance((dialog, which) -> showSecondTip());
            d.show(getFragmentManager(), null);
            showSegmentTip = true;
        }

        return showSegmentTip;
    }

    /**
     * Locate buttons on both cards follow includeLocation, even though only one card is visible at
     * a time.
     */
    private void updateLocationTip(JsonPath ladder) {
        final boolean locateEnable = ladder.get("includeLocation").asBoolean();
        binding.stageCard.locate.setVisibility(locateEnable ? View.VISIBLE : View.GONE);
        binding.ladderCard.locate.setVisibility(locateEnable ? View.VISIBLE : View.GONE);

        // 未曾见过定位引导，弹出引导
        if (locateEnable && !isLocationShown()) {
            // Shown once, and only when locating is enabled; the flag is set right after showing.
            LocateOccasionDialog d = LocateOccasionDialog.newInstance();
            d.show(getFragmentManager(), null);

            PreferenceStore.putBoolean(KEY_SHOWN_LOCATION, true);
        }
    }

    /**
     * Despite the name, this starts the first guide tip and returns true when the guide was never
     * seen, and returns false with no effect when it was. The flag is set at once, so a reload
     * during the guide won't start it again.
     */
    private boolean isGuideShown() {
        boolean showGuideDialog = false;

        // 未曾见过引导，弹出引导
        if (!isGuideShownFlag()) {
            // First tip of three; clicking the overlay or the next button goes to onFirstTipClick.
            binding.guideText.setText(tips[0]);

            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(onFirstTipClick);
            binding.guideNext.setOnClickListener(onFirstTipClick);

            trackGuidePopup();

            // onCreate also reads this flag, so the first-run seeding of the stored selection
            // happens only before the guide is first shown.
            PreferenceStore.putBoolean(KEY_SHOWN_GUIDE, true);
            showGuideDialog = true;
        }

        return showGuideDialog;
    }

    /**
     * Read-only check with no side effects, unlike isGuideShown.
     */
    private boolean isGuideShownFlag() {
        return PreferenceStore.getBooleanOrDefault(KEY_SHOWN_GUIDE, false);
    }

    /**
     * Swaps the overlay text and both click targets over to the second-tip handler.
     */
    private void showSecondTip() {
        binding.guideText.setText(tips[1]);

        binding.guideLayout.setVisibility(View.VISIBLE);
        binding.guideLayout.setOnClickListener(onSecondTipClick);
        binding.guideNext.setOnClickListener(onSecondTipClick);
    }

    /**
     * Opens the picker only after the first ladder load, since the switch rules compare against
     * the current ladder. After a choice, the selected pair's ladder level is fetched to see
     * whether that selection is inside the ladder before anything is saved.
     */
    private void switchPublisherSemester(SubjectTreeRequest.SubjectTree subjectTree, int sId, int stId, int pId, int semesterId) {
        // Before ladder data arrives, the user only gets a toast and no picker.
        if (ladderData == null) {
            Toaster.show("等待数据返回中");
            return;
        }

        DialogHelper.showTaskDifficultyPickerDialog(getContext(), subjectTree, sId, stId, pId, semesterId, false, new Consumer<Pair<Integer, Integer>>() {
            @Override
            public void accept(@NonNull Pair<Integer, Integer> selected) throws Exception {
                // The stored pair is read when the choice is made; comparing it with the selection
                // gives what changed.
                Pair<Integer, Integer> current = TrainingFragment.getLastPublisherSemester(subjectId, stageId);

                // Fetches the level for the selected pair only to read includeladder; nothing is
                // saved until one of the branches below applies the switch.
                new LadderUserLevelRequest(subjectId, stageId, selected.first, selected.second)
                        .load()
                        .subscribe(new SafeObserver<Map<String, Object>>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Toaster.show("切换教材年级失败了");
                            }

                            @Override
                            public void onNext(Map<String, Object> value) {
                                super.onNext(value);

                                // Uses equals on the boxed Integer values, so equal ids always
                                // compare as unchanged.
                                boolean publisherChanged = !current.first.equals(selected.first);
                                boolean semesterChanged = !current.second.equals(selected.second);
                                boolean includeLadder = JsonPath.of(value).get("includeladder").asBoolean();
                                // True when the user has moved past the initial tier on the
                                // current data, meaning a publisher switch would lose that
                                // progress.
                                boolean isCurrentLadder = isNotInitialBronze(ladder);

                                // A publisher change into a ladder selection, with progress to
                                // lose, needs two confirmations (textbook switch, then clear
                                // segment) before the reset request runs.
                                if (publisherChanged && includeLadder && isCurrentLadder) {
                                    // 切换教辅抹杀天梯
                                    android.support.v4.app.DialogFragment initDialog = SwitchTextbookDialog.newInstance((dialog, which) -> {

                                        android.support.v4.app.DialogFragment clearSegmentDialog = ClearSegmentDialog.newInstance((dialog1, which1) -> {

                                            // The reset request for the new pair has to report
                                            // success before the switch is saved and the screen
                                            // reloads; failure only shows a toast.
                                            LadderUserLevelInitRequest init = new LadderUserLevelInitRequest(subjectId, stageId, selected.first, selected.second);

                                            init.load().subscribe(new SafeObserver<Map<String, Object>>() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    Toaster.show("切换教材年级失败了");
                                                }

                                                @Override
                                                public void onNext(Map<String, Object> value) {
                                                    super.onNext(value);

                                                    // A response without a true success keeps the old
                                                    // selection.
                                                    if (JsonPath.of(value).get("success").asBoolean()) {
                                                        onSemesterChanged(selected);
                                                    } else {
                                                        Toaster.show("切换教材年级失败了");
                                                    }
                                                }
                                            });

                                            // 引导弹窗
                                            if (!isSwitchSemesterShown()) {
                                                // The one-time help dialog opens as soon as the
                                                // reset request starts, without waiting for its
                                                // result.
                                                HowToAddCourseDialog.newInstance((DialogInterface.OnClickListener) null).show(TrainingFragment.this.getFragmentManager(), null);
                                                PreferenceStore.putBoolean(KEY_SHOWN_SWITCH_SEMESTER, true);
                                            }
                                        });
                                        clearSegmentDialog.show(TrainingFragment.this.getFragmentManager(), null);

                                    });
                                    // Order of operations: switch dialog, clear-segment dialog,
                                    // reset request, then save and reload.
                                    initDialog.show(TrainingFragment.this.getFragmentManager(), null);
                                } else if (!publisherChanged && semesterChanged || publisherChanged && includeLadder && !isCurrentLadder) {
                                    // 只切换年级，或切换教辅但处于初始段位
                                    if (!isSwitchSemesterShown()) {
                                        // Read with precedence as (semester only) or (publisher
                                        // changed into the ladder while still at the initial
                                        // tier); both show the one-time help and switch with no
                                        // reset.
                                        HowToAddCourseDialog.newInstance((DialogInterface.OnClickListener) null).show(TrainingFragment.this.getFragmentManager(), null);
                                        PreferenceStore.putBoolean(KEY_SHOWN_SWITCH_SEMESTER, true);
                                    }

                                    // The remaining case below covers any other change, such as a
                                    // new publisher outside the ladder, which switches silently.
                                    // Picking the same pair does nothing.
                                    onSemesterChanged(selected);
                                } else if (publisherChanged || semesterChanged) {
                                    // 其他情况，只切换教辅年级
                                    onSemesterChanged(selected);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Saving must come first: reloadData reads the stored pair for the title, the requests and the
     * later intents.
     */
    private void onSemesterChanged(Pair<Integer, Integer> selected) {
        // 保存选择结果
        saveLastPublisherSemester(selected.first, selected.second);
        // 重新加载数据
        reloadData();
    }

    /**
     * Looks up the display names for the given ids in the tree; the header shows publisher name
     * followed by semester name.
     */
    private void updateTitle(SubjectTreeRequest.SubjectTree subjectTree, int sId, int stId, int pId, int semesterId) {
        Pair<SubjectTreeRequest.Publisher, SubjectTreeRequest.Semester> ps = subjectTree.findSemester(sId, stId, pId, semesterId);

        String text = ps.first.name + ps.second.name;
        binding.publisherSemester.setText(text);

        // Kept for the guidance analytics event.
        publisherName = ps.first.name;
    }

    /**
     * Public and static so other screens can read the same selection. Each id falls back on its
     * own to the chapter list's last value when missing from the stored JSON, so an empty store
     * gives the chapter list's pair.
     */
    public static Pair<Integer, Integer> getLastPublisherSemester(int subjectId, int stageId) {
        // A new empty object is the default when nothing is stored.
        JSONObject obj = PreferenceStore.getJsonObjectOrDefault(KEY_LAST_PUBLISHER_SEMESTER, new JSONObject());
        int publisherId = obj.optInt("publisherId", ChapterListFragment.getLastPublisherId(subjectId, stageId));
        int semesterId = obj.optInt("semesterId", ChapterListFragment.getLastSemesterId(subjectId, stageId));
        return new Pair<>(publisherId, semesterId);
    }

    /**
     * Stores both ids in one JSON object under a single key, replacing any earlier pair.
     */
    private void saveLastPublisherSemester(int publisherId, int semesterId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("publisherId", publisherId);
            obj.put("semesterId", semesterId);
            PreferenceStore.putJsonObject(KEY_LAST_PUBLISHER_SEMESTER, obj);
        } catch (JSONException e) {
            // On a JSON error the previous pair stays stored and the error is logged.
            Logger.error(e);
        }
    }

    /**
     * Sets the star animation to the fraction of the stage's stars earned. For example 2 of 5
     * gives 0.4, and 1 of 3 gives 0.333, rounded to 0.33.
     */
    private void setProgressBar(LottieAnimationView animationView, int star, int stageStar) {
        // A stage with no star target shows the animation at its end, which also avoids dividing
        // by zero.
        if (stageStar == 0) {
            animationView.setProgress(1f);
        } else {
            // Float math, so whole-number ratios do not truncate to 0.
            float value = star * (1f / stageStar);
            animationView.setProgress(AppUtils.roundToDecimals(value, 2));
        }
    }

    /**
     * Show-once flags default to false, so a fresh install shows each dialog.
     */
    private boolean isLocationShown() {
        return PreferenceStore.getBooleanOrDefault(KEY_SHOWN_LOCATION, false);
    }

    private boolean isCoursePacketShown() {
        return PreferenceStore.getBooleanOrDefault(KEY_SHOWN_COURSE_PACKET, false);
    }

    private boolean isSwitchSemesterShown() {
        return PreferenceStore.getBooleanOrDefault(KEY_SHOWN_SWITCH_SEMESTER, false);
    }

    /**
     * Sent whenever a load lands inside the ladder, with the tier type and whether the user has
     * started.
     */
    private void trackEnterLadderHome(String pattern, boolean isStarted) {
        HashMap<String, Object> properties = Maps.newHashMap();
        // Booleans are sent as the strings "true" and "false".
        properties.put("includeladder", String.valueOf(true));
        properties.put("pattern", pattern);
        properties.put("courseState", isStarted ? "start" : "unstart");
        Analytics.trackEvent("enterLTHome", "athletics", properties);
    }

    /**
     * Sent for loads outside the ladder, with the current publisher name.
     */
    private void trackEnterGuidance(String publisherName) {
        HashMap<String, Object> properties = Maps.newHashMap();
        properties.put("publisher", publisherName);
        properties.put("includeladder", String.valueOf(false));
        Analytics.trackEvent("enterLTGuidance", "athletics", properties);
    }

    /**
     * The click and popup trackers below send an event name with a fixed category and no
     * properties.
     */
    private void trackGuidePopup() {
        Analytics.trackEvent("popupLTHGuide", "athletics");
    }

    private void trackPublisherSemesterClick() {
        Analytics.trackEvent("clickLTHPublisherSemester", "athletics");
    }

    private void trackTestClick() {
        Analytics.trackEvent("clickLTHTest", "athletics");
    }

    private void trackLocateClick() {
        Analytics.trackEvent("clickLTHLocate", "athletics");
    }

    private void trackGiftBoxClick() {
        Analytics.trackEvent("clickLTHGiftBox", "athletics");
    }

    private void trackRankClick() {
        Analytics.trackEvent("clickLTHRank", "athletics");
    }

    /**
     * Sends the user's tier type, which both cards pass in when lift-cheats is tapped.
     */
    private void trackLiftCheats(String ladderLevel) {
        HashMap<String, Object> properties = Maps.newHashMap();
        properties.put("ladderLevel", ladderLevel);
        Analytics.trackEvent("clickLTHLiftCheats", "athletics", properties);
    }

    /**
     * Public so the practice-zone adapter can report taps. It reads the ladder field, so
     * applyLadder must have run first.
     */
    public void trackSpecialCheats() {
        HashMap<String, Object> properties = Maps.newHashMap();
        // Sends the user's current tier type under the level property.
        properties.put("level", ladder.get("type").asString());
        Analytics.trackEvent("clickLTHomeSpecialCheats", "athletics", properties);
    }
}
