/*
 * Shows one course pack in a fixed six-row list and drives the flow for enrolling in it, for
 * either of two pack types. Each resume reloads the pack data in the background, and the sync type
 * may first resolve its package id from the section and ladder level. bindPackData then turns the
 * pack map and the optional usage map into a CoursePackData snapshot, which the action button,
 * toolbar menu, toasts, lead dialogs and analytics events all read. The enroll path chooses, from
 * that snapshot, between activating an authorized pack, unlocking it for free, or showing a
 * purchase dialog. Every successful server action reloads the data through loadCoursePack while
 * the activity is resumed.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.CoursePackDetailAdapter;
import com.prinerel.android.phone.databinding.CoursePackDetailBinding;
import com.prinerel.android.phone.databinding.DialogCourseVipFeaturePurchaseBinding;
import com.prinerel.android.phone.databinding.DialogCoursePackSyncPurchaseBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.fragment.TrainingFragment;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.ApplyCommonPackage;
import com.prinerel.android.phone.recap.request.CommonPackage;
import com.prinerel.android.phone.recap.request.CommonPackageMe;
import com.prinerel.android.phone.recap.request.CommonPackageStatus;
import com.prinerel.android.phone.recap.request.PackagePrice;
import com.prinerel.android.phone.recap.request.QuitCommonPackage;
import com.prinerel.android.phone.recap.request.SpecialPackageRequest;
import com.prinerel.android.phone.recap.request.SpecialPackageStatus;
import com.prinerel.android.phone.recap.request.SpecialStudyRequest;
import com.prinerel.android.phone.recap.request.StudyCommonPackage;
import com.prinerel.android.phone.recap.request.TrialChanceRemainingRequest;
import com.prinerel.android.phone.recap.request.TrialChanceUpdateRequest;
import com.prinerel.android.phone.recap.request.UnlockPackageRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.HighlightTextBuilder;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.PreferenceStore;

import io.reactivex.Observable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 秘籍详情页
 */

public class CoursePackDetailActivity extends RxActivity {

    /**
     * Intent extra keys. The key strings differ from the constant names: EXTRA_PACKAGE_ID is
     * stored under "extra_subject_id", and EXTRA_SECTION_ID uses the same "extra_stage_id" string
     * that onActionNewCoursePack writes as a literal key.
     */
    public static final String EXTRA_SECTION_ID = "extra_stage_id";
    public static final String EXTRA_LADDER_LEVEL = "extra_ladder_level";
    public static final String EXTRA_PACKAGE_ID     = "extra_subject_id";
    public static final String EXTRA_COURSE_PACK_TYPE = "extra_course_pack_type";
    public static final String EXTRA_FROM = "extra_from";

    /**
     * Pack type codes. They select the loader, the style row in CoursePackTypeStyle and the
     * analytics text. Any other value throws IllegalStateException wherever a switch or table
     * lookup meets it.
     */
    public static final int COURSE_PACK_TYPE_SYNC = 0;
    public static final int COURSE_PACK_TYPE_FEATURE = 1;

    /**
     * Entry point codes, read from EXTRA_FROM. getFromText turns them into analytics text.
     * FROM_RECOMMENDED also changes what the back button does.
     */
    public static final int FROM_UNDEFINED = 0;
    public static final int FROM_TRAINING = 1;
    public static final int FROM_LIST = 2;
    public static final int FROM_HOME = 3;
    public static final int FROM_RECOMMENDED = 4;
    public static final int FROM_H5 = 5;

    /**
     * The menu titles also serve as identifiers: the toolbar click listener tells items apart by
     * comparing title text, so changing a title here changes both the label and the match.
     */
    private static final String MENU_VIEW_INTRO = "查看简介";
    private static final String MENU_QUIT_PACK  = "退出秘籍";

    /**
     * Makes the expired-pack toast appear at most once per activity instance, even though
     * bindPackData runs again on every resume.
     */
    private boolean expiredTipShown;

    private String sectionId;
    private String ladderLevel;
    /**
     * May start empty for the sync type. loadCommonPack then fills it from the apply response on
     * the io thread, and later loads reuse the stored id.
     */
    private String packageId;
    /**
     * Stays null until the first successful bind. Later methods dereference it without a null
     * check, so they must run after the first bind.
     */
    private CoursePackData coursePackData;
    private CoursePackDetailBinding binding;
    /**
     * Six placeholder rows with null payloads in a fixed order. The list content changes only
     * through the notifyDataSetChanged call in bindPackData.
     */
    private List<CoursePackDetailAdapter.CoursePackItem> items;
    private int coursePackType;
    private int from;

    /**
     * Reads the extras, checks them, and sets up the toolbar, the hidden action button and the
     * list. Data is loaded in onResume, not here. The intent must carry an extras bundle, because
     * getExtras() is dereferenced directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageId = getIntent().getExtras().getString(EXTRA_PACKAGE_ID);
        sectionId = getIntent().getExtras().getString(EXTRA_SECTION_ID);
        ladderLevel = getIntent().getExtras().getString(EXTRA_LADDER_LEVEL);
        coursePackType = getIntent().getExtras().getInt(EXTRA_COURSE_PACK_TYPE, COURSE_PACK_TYPE_SYNC);
        from = getIntent().getExtras().getInt(EXTRA_FROM, FROM_UNDEFINED);

        // The two checks together need either a packageId, or both sectionId and ladderLevel.
        // Example: packageId "", sectionId "s", ladderLevel "" passes the first check but fails
        // the second and throws.
        Preconditions.checkState(!TextUtils.isEmpty(packageId) || !TextUtils.isEmpty(sectionId));
        Preconditions.checkState(!TextUtils.isEmpty(packageId) || !TextUtils.isEmpty(ladderLevel));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_pack_detail);

        // The style lookups throw IllegalStateException for a type code missing from TYPE_TABLE,
        // so a bad EXTRA_COURSE_PACK_TYPE fails here during creation.
        binding.toolbar.setTitle(CoursePackTypeStyle.getTitle(coursePackType));
        binding.toolbar.setBackgroundColor(ActivityCompat.getColor(this, CoursePackTypeStyle.getColor(coursePackType)));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Dispatches on the title string set in updateMenu. A title that matches neither
                // constant throws.
                switch (item.getTitle().toString()) {
                    case MENU_VIEW_INTRO:
                        onActionMenuView();
                        break;
                    case MENU_QUIT_PACK:
                        onActionMenuQuit();
                        break;
                    default:
                        throw new IllegalStateException();
                }
                return true;
            }
        });
        // Hidden until bindPackData decides the button's visibility and text, so no enroll click
        // can happen before coursePackData exists.
        binding.action.setVisibility(View.GONE);
        binding.action.setBackgroundResource(CoursePackTypeStyle.getBackground(coursePackType));

        // The section rows are added up front, so the list shows its layout while loading. The
        // adapter gets this activity together with the list.
        items = new ArrayList<>();
        items.add(new CoursePackDetailAdapter.CoursePackItem( CoursePackDetailAdapter.SectionType.Header, null));
        items.add(new CoursePackDetailAdapter.CoursePackItem( CoursePackDetailAdapter.SectionType.Desc, null));
        items.add(new CoursePackDetailAdapter.CoursePackItem( CoursePackDetailAdapter.SectionType.Learning, null));
        items.add(new CoursePackDetailAdapter.CoursePackItem( CoursePackDetailAdapter.SectionType.Practice, null));
        items.add(new CoursePackDetailAdapter.CoursePackItem( CoursePackDetailAdapter.SectionType.Exam, null));
        items.add(new CoursePackDetailAdapter.CoursePackItem( CoursePackDetailAdapter.SectionType.Footer, null));

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(new CoursePackDetailAdapter(this, items));
    }

    /**
     * Reloading on every resume refreshes the state after returning from purchase, VIP or list
     * screens started from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCoursePack();
    }

    /**
     * Routes to the loader for the current type. Both loaders end in bindPackData on the main
     * thread.
     */
    private void loadCoursePack() {
        switch (coursePackType) {
            case COURSE_PACK_TYPE_SYNC:
                loadCommonPack();
                break;
            case COURSE_PACK_TYPE_FEATURE:
                loadFeaturePack();
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Runs a blocking sequence inside fromCallable on the io scheduler. It resolves packageId if
     * needed, then waits for the pack and its status together, and delivers both as one Pair.
     */
    private void loadCommonPack() {
        Observable.fromCallable(new Callable<Pair<Map<String, Object>, Map<String, Object>>>() {
            @Override
            public Pair<Map<String, Object>, Map<String, Object>> call() throws Exception {
                // Without a packageId, the id is fetched from the apply request for sectionId and
                // ladderLevel, and onCreate has already made sure both are present.
                if (TextUtils.isEmpty(packageId)) {
                    // 根据 sectionId 和 ladderLevel 获取 packageId
                    Preconditions.checkState(!TextUtils.isEmpty(sectionId));
                    Preconditions.checkState(!TextUtils.isEmpty(ladderLevel));
                    // blockingFirst is acceptable here only because the callable runs on
                    // Schedulers.io(). If it ran on the main thread, it would block the UI.
                    Map<String, Object> applyResult = new ApplyCommonPackage(sectionId, ladderLevel).load().blockingFirst();
                    // Writes the activity field from the background thread. Later code on the main
                    // thread, such as bindPackData, analytics and the enroll requests, reads this
                    // resolved id.
                    packageId = JsonPath.parse(applyResult).get("packageId").asString();
                }
                Preconditions.checkState(!TextUtils.isEmpty(packageId));
                // zip waits for both the cached pack request (local first, one-day max age) and
                // the status request, then combines their first values. Blocking on the first pair
                // keeps the callable's single return value.
                return Observable.zip(
                        new CommonPackage(packageId).setPolicy(CachePolicy.LOCAL_FIRST).setMaxAge(1L, TimeUnit.DAYS).load(),
                        new CommonPackageStatus(packageId).load(),
                        new io.reactivex.functions.BiFunction<Map<String, Object>, Optional<Map<String, Object>>, Pair<Map<String, Object>, Map<String, Object>>>() {
                            @Override
                            public Pair<Map<String, Object>, Map<String, Object>> apply(@io.reactivex.annotations.NonNull Map<String, Object> pack, @io.reactivex.annotations.NonNull Optional<Map<String, Object>> status) throws Exception {
                                // An absent status becomes null, and bindPackData treats null as
                                // not enrolled: useState null, finished false.
                                return Pair.create(pack, status.orNull());
                            }
                        }
                ).blockingFirst();
            }
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new SafeObserver<Pair<Map<String, Object>, Map<String, Object>>>() {

            @Override
            protected void onStart() {
                binding.loading.show();
            }

            @Override
            public void onNext(Pair<Map<String, Object>, Map<String, Object>> data) {
                // Binds before hiding the indicator, so the list and button are already updated
                // when the loading view goes away.
                bindPackData(data.first, data.second);
                binding.loading.hide();
            }
        });
    }

    /**
     * Same zip as the sync path, but without resolving the id: the feature type uses packageId
     * exactly as it came from the intent.
     */
    private void loadFeaturePack() {
        Observable.zip(
                new SpecialPackageRequest(packageId).setPolicy(CachePolicy.LOCAL_FIRST).setMaxAge(1L, TimeUnit.DAYS).load(),
                new SpecialPackageStatus(packageId).load(),
                new io.reactivex.functions.BiFunction<Map<String, Object>, Optional<Map<String, Object>>, Pair<Map<String, Object>, Map<String, Object>>>() {
                    @Override
                    public Pair<Map<String, Object>, Map<String, Object>> apply(@io.reactivex.annotations.NonNull Map<String, Object> pack, @io.reactivex.annotations.NonNull Optional<Map<String, Object>> status) throws Exception {
                        return Pair.create(pack, status.orNull());
                    }
                }
        )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new SafeObserver<Pair<Map<String, Object>,Map<String,Object>>>() {
            @Override
            protected void onStart() {
                binding.loading.show();
            }

            @Override
            public void onNext(Pair<Map<String, Object>, Map<String, Object>> data) {
                bindPackData(data.first, data.second);
                binding.loading.hide();
            }
        });
    }

    /**
     * Rebuilt on every bind. Clearing first keeps repeated binds from adding duplicate items. With
     * no data yet, the menu stays empty.
     */
    private void updateMenu() {
        Menu menu = binding.toolbar.getMenu();
        menu.clear();
        if (coursePackData != null) {
            if (coursePackData.opened) {
                menu.add(MENU_VIEW_INTRO);
            }
            // Only the sync type offers quitting, and only while the pack is in the study state,
            // whether or not access is still authorized.
            if (coursePackType == COURSE_PACK_TYPE_SYNC) {
                if (coursePackData.studying) {
                    menu.add(MENU_QUIT_PACK);
                }
            }
        }
    }

    /**
     * Builds a fresh CoursePackData from the two maps and the user session, then updates the
     * button, list, menu, one-time prompts and analytics. The snapshot is assigned to the field
     * before the adapter and menu are refreshed, because both work from it.
     */
    private void bindPackData(Map<String, Object> packInfo, Map<String, Object> useInfo) {
        JsonPath packData = JsonPath.parse(packInfo);

        final CoursePackData data = new CoursePackData();
        data.name        = packData.get("name").asString();
        data.description = packData.get("description").asString();
        data.freeTime    = packData.get("isFreeTime").asBoolean();
        data.priceLevel  = packData.get("priceLevel").asInt();

        // Sync packs with an empty name fall back to the section name. Feature packs keep the
        // empty name.
        if (coursePackType == COURSE_PACK_TYPE_SYNC && TextUtils.isEmpty(data.name)) {
            data.name = packData.get("sectionName").asString();
        }

        // A null useInfo (status absent) counts as never enrolled: finished false and useState
        // null.
        if (useInfo != null) {
            JsonPath useData = JsonPath.parse(useInfo);
            data.finished  = useData.get("finished").asBoolean();
            data.useState  = useData.get("useState").asString();
        } else {
            data.finished   = false;
            data.useState   = null;
        }

        data.remainingTime = UserSession.current().getPackageExpireTime(packageId);
        data.canFreeOpen   = UserSession.current().hasVipAccess(1,2);
        // The study and quit states come from exact string matches on useState. A null useState
        // makes both false.
        data.studying      = Objects.equal(data.useState, "study");
        data.quit          = Objects.equal(data.useState, "quit");
        data.authorized    = UserSession.current().hasPackageAccess(packageId);
        // "Opened" means enrolled and with current access. Example: studying true and authorized
        // false gives opened false, which is the expired case the toast below reports.
        data.opened        = data.studying && data.authorized;

        data.packageInfo  = packInfo;
        data.useInfo      = useInfo;

        // Hidden only while the pack is opened and unfinished. Example: opened true and finished
        // false gives GONE. Opened with finished true is VISIBLE, offering a new pack.
        binding.action.setVisibility(data.opened && !data.finished ? View.GONE : View.VISIBLE);
        // The first match wins: opened gives the new-pack label; else studying (expired) gives
        // continue; else a user who can open for free and has no access gets the free-open label;
        // otherwise the plain open label.
        binding.action.setText(data.opened ? "开启新秘籍" : data.studying ? "继续修炼" : data.canFreeOpen && !data.authorized ? "免费开启秘籍" : "开启秘籍");
        // For the feature type, an opened pack hides the button whether finished or not. So the
        // opened branch of the click handler below is reachable only for the sync type, which
        // matches the check in onActionNewCoursePack.
        if (coursePackType == COURSE_PACK_TYPE_FEATURE) {
            if (data.opened && data.finished) {
                binding.action.setVisibility(View.GONE);
            }
        }
        // The listener captures this bind's snapshot, data. Because only a non-opened pack reaches
        // the enroll path, the precondition in onActionEnrollCoursePack (not studying or not
        // authorized) always holds there.
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.opened) {
                    onActionNewCoursePack();
                } else {
                    onActionEnrollCoursePack();
                }
            }
        });

        coursePackData = data;

        // The adapter was given this activity, and it is notified only after coursePackData has
        // been replaced.
        binding.list.getAdapter().notifyDataSetChanged();

        updateMenu();

        // Example: studying true and authorized false on the first bind shows the toast and sets
        // the flag, so resumes after that stay silent.
        if (!expiredTipShown && !coursePackData.authorized && coursePackData.studying) {
            Toaster.show("当前秘籍已到期，如果还未掌握的话，继续修炼吧~");
            expiredTipShown = true;
        }

        // lead新人开启试用卷
        if (coursePackType == COURSE_PACK_TYPE_SYNC) {
            // The flag is stored before the dialog is shown, so this sync-only tip appears only
            // while the stored flag is still false.
            if (!PreferenceStore.getBoolean("key_course_pack_lead_trial_chance_give")) {
                PreferenceStore.putBoolean("key_course_pack_lead_trial_chance_give", true);
                showTrialTipDialog();
            }
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("packageId", packageId);
        params.put("sectionId", sectionId);
        params.put("ladderLevel", ladderLevel);
        // Null useState is reported as "close". Authorization and finish state are sent as fixed
        // string pairs.
        params.put("useState", data.useState == null ? "close" : data.useState);
        params.put("authState", data.authorized ? "use" : "unused");
        params.put("finishState", data.finished ? "finish" : "unfinish");
        params.put("type", getCoursePackTypeText());
        params.put("option", getFromText());
        // getFromText throws for an unlisted from code, so an unexpected EXTRA_FROM value makes
        // every bind fail at this point, after the UI has been updated.
        Analytics.trackEvent("enterReferralCheatDetails", "cheats", params);
    }

    /**
     * For a feature pack being studied, the first back press shows the how-to-find dialog instead
     * of leaving. That dialog's button calls back here, and by then the flag is set, so the press
     * goes through.
     */
    @Override
    public void onBackPressed() {
        if (getCoursePackType() == 1) {
            if (coursePackData != null && coursePackData.studying) {
                if (!PreferenceStore.getBoolean("key_course_pack_lead_how_to_find")) {
                    PreferenceStore.putBoolean("key_course_pack_lead_how_to_find", true);
                    showHowToFindDialog();
                    return;
                }
            }
        }

        // Coming from a recommendation, back opens MainActivity on the LADDER tab instead of
        // finishing through the normal back handling.
        if (from == FROM_RECOMMENDED) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("extra_goto_tab", MainActivity.TabId.LADDER.ordinal());
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    public void onActionMenuView() {
        showPackIntroDialog();
    }

    /**
     * Sends the quit request, then reloads only if the activity is resumed when the result
     * arrives. The reload makes updateMenu drop the quit item once useState is no longer "study".
     */
    public void onActionMenuQuit() {
        new QuitCommonPackage(packageId).load()
                .subscribe(new io.reactivex.functions.Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Map<String, Object> aVoid) throws Exception {
                        if (CoursePackDetailActivity.this.resumed) {
                            loadCoursePack();
                        }
                    }
                });
    }

    /**
     * Reached only from an opened sync pack. It opens the course pack list using the last
     * publisher and semester pair, and records the click with this pack's identifiers.
     */
    public void onActionNewCoursePack() {
        Preconditions.checkState(coursePackType == COURSE_PACK_TYPE_SYNC);
        // The pair's first and second values are passed as Serializable extras, so both must be
        // serializable for putExtra to accept them.
        Pair stageInfo = TrainingFragment.getLastPublisherSemester(1, 2);
        Intent intent = new Intent(this, CoursePackListActivity.class);
        intent.putExtra("extra_subject_id", 1);
        intent.putExtra("extra_stage_id", 2);
        intent.putExtra("extra_publisher_id", (Serializable) stageInfo.first);
        intent.putExtra("extra_semester_id", (Serializable) stageInfo.second);
        intent.putExtra(EXTRA_COURSE_PACK_TYPE, COURSE_PACK_TYPE_SYNC);
        intent.putExtra(EXTRA_FROM, FROM_HOME);
        startActivity(intent);
        final Map<String, Object> params = new HashMap<>();
        params.put("packageId", packageId);
        params.put("sectionId", sectionId);
        params.put("ladderLevel", ladderLevel);
        params.put("type", getCoursePackTypeText());
        Analytics.trackEvent("clickRCDNewtudy", "cheats", params);
    }

    /**
     * For the sync type it first asks whether the user already has a common pack. If one exists,
     * the user must confirm replacing it; otherwise enrollment starts at once. Feature packs skip
     * this check.
     */
    public void onActionEnrollCoursePack() {
        Preconditions.checkState(!coursePackData.studying || !coursePackData.authorized);
        if (getCoursePackType() == COURSE_PACK_TYPE_SYNC) {
            new CommonPackageMe().bindToActivity(this).load()
                    .subscribe(new io.reactivex.functions.Consumer<Optional<Map<String, Object>>>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Optional<Map<String, Object>> commonPackageMe) throws Exception {
                            if (commonPackageMe.isPresent()) {
                                showConfirmNewPackDialog();
                            } else {
                                enrollCoursePack();
                            }
                        }
                    });
        } else {
            enrollCoursePack();
        }
    }

    /**
     * Fetches the remaining trial count and opens the sync purchase dialog with it. The dialog
     * appears even when the count is zero.
     */
    private void fetchLeftCoupon() {
        new TrialChanceRemainingRequest(1, 2, "package").load()
                .subscribe(new io.reactivex.functions.Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Map<String, Object> data) throws Exception {
                        JsonPath jsonData = JsonPath.parse(data);
                        int remaining = jsonData.get("remaining").asInt();
                        showTrialCouponDialog(remaining);
                    }
                });
    }

    /**
     * Requests the price for this type and price level and shows the feature purchase dialog with
     * the response. It needs coursePackData to be bound.
     */
    private void fetchCheatsPopup() {
        new PackagePrice(coursePackType, coursePackData.priceLevel).load()
                .subscribe(new io.reactivex.functions.Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Map<String, Object> data) throws Exception {
                        showSpecialCheatsDialog(data);
                    }
                });
    }

    /**
     * The sync purchase dialog. Its three buttons lead to VIP purchase, to spending one trial
     * chance, or to the explanation screen, and each logs a click event.
     */
    private void showTrialCouponDialog(int leftCoupon) {

        final DialogCoursePackSyncPurchaseBinding dialogBinding = DialogCoursePackSyncPurchaseBinding.inflate(LayoutInflater.from(this), null, false);
        dialogBinding.actionUseCoupon.setText(String.format("使用体验机会（%s）", leftCoupon));
        // With zero chances, both the use-coupon button and the explanation button are hidden,
        // leaving only purchase.
        dialogBinding.actionUseCoupon.setVisibility(leftCoupon > 0 ? View.VISIBLE : View.GONE);
        dialogBinding.actionExplanation.setVisibility(leftCoupon > 0 ? View.VISIBLE : View.GONE);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogBinding.getRoot());
        final AlertDialog dialog = builder.create();
        dialog.show();

        // The map is shared by the popup event and all button clicks. Each click overwrites the
        // "button" key before logging.
        final Map<String, Object> params = new HashMap<>();
        params.put("packageId", packageId);
        params.put("sectionId", sectionId);
        params.put("ladderLevel", ladderLevel);
        params.put("leftCoupon", leftCoupon);
        params.put("type", getCoursePackTypeText());
        Analytics.trackEvent("popupRCDPay", "cheats", params);

        dialogBinding.actionPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                VipServiceActivity.intentTo(CoursePackDetailActivity.this);
                params.put("button", "pay");
                Analytics.trackEvent("clickRCDPay", "cheats", params);
            }
        });

        dialogBinding.actionUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Spends a trial chance on this pack. On success, and only while the activity is
                // resumed, it reloads and shows the success toast.
                new TrialChanceUpdateRequest(1, 2, packageId, coursePackType).load()
                        .subscribe(new io.reactivex.functions.Consumer<Map<String, Object>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Map<String, Object> map) throws Exception {
                                if (CoursePackDetailActivity.this.resumed) {
                                    loadCoursePack();
                                    showOpenSuccessToast();
                                }
                            }
                        });
                params.put("button", "leftCoupon");
                Analytics.trackEvent("clickRCDPay", "cheats", params);
            }
        });

        dialogBinding.actionExplanation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatTicketActivity.intentTo(CoursePackDetailActivity.this);
                params.put("button", "introduction");
                Analytics.trackEvent("clickRCDPay", "cheats", params);
            }
        });
    }

    /**
     * The feature purchase dialog, built from the first entry of the response's "data" array. It
     * offers a one-time purchase or VIP, and the popup event is logged after the listeners are
     * set.
     */
    private void showSpecialCheatsDialog(final Map<String, Object> data) {
        final DialogCourseVipFeaturePurchaseBinding dialogBinding = DialogCourseVipFeaturePurchaseBinding.inflate(LayoutInflater.from(this), null, false);

        final JsonPath json = JsonPath.parse(data);

        // All fields are read from index 0 of "data", so the dialog shows only the first price
        // entry.
        final String descriptionText = json.get("data", 0, "description").asString();
        // Missing highlight or strikethrough keys fall back to asStringOr rather than asString.
        final String highlight  = json.get("data", 0, "descriptionHighlight").asStringOr("");
        final String lineThrough = json.get("data", 0, "descriptionLineThrough").asStringOr("");

        // The same strikethrough text gets the gray color and the strikethrough. The highlight
        // text gets the blue color.
        final SpannableStringBuilder builderDescText = new HighlightTextBuilder(descriptionText)
                .setColor(highlight, ActivityCompat.getColor(this, R.color.yc_blue5))
                .setColor(lineThrough, ActivityCompat.getColor(this, R.color.yc_gray3))
                .setStrikethrough(lineThrough)
                .getSpannable();
        dialogBinding.description.setText(builderDescText);

        String priceText = json.get("data", 0, "vipPriceText", "vip#2-1").asString();
        dialogBinding.price.setText(String.format("%s元/每月", priceText));

        final SpannableStringBuilder builderTitle = new HighlightTextBuilder("购买初中数学金牌提分辅导 享免费开启")
                .setColor("初中数学", ActivityCompat.getColor(this, R.color.yc_blue5))
                .getSpannable();
        dialogBinding.title.setText(builderTitle);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogBinding.getRoot());
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Read once and captured: it becomes the order's price and the analytics buttonNumber for
        // both buttons.
        final int amount = json.get("data", 0, "amount").asInt();
        dialogBinding.actionPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                final String timeText = json.get("data", 0, "durationText").asString();
                // Built when the button is clicked, so it uses the name from the latest bound
                // snapshot.
                final String goodsName = String.format("专项秘籍 - %s",coursePackData.name);
                Bundle bundle = new Bundle();
                bundle.putString("good.id", packageId);
                bundle.putInt("good.price", amount);
                bundle.putString("good.time", timeText);
                bundle.putString("good.content", goodsName);
                CoursePackageOrderActivity.intentTo(CoursePackDetailActivity.this, bundle);

                final Map<String, Object> params = new HashMap<>();
                params.put("packageId", packageId);
                params.put("sectionId", sectionId);
                params.put("ladderLevel", ladderLevel);
                params.put("button", "onice");
                params.put("buttonNumber", amount);
                params.put("type", getCoursePackTypeText());
                Analytics.trackEvent("clickSpecialCheatsPay", "cheats", params);
            }
        });

        dialogBinding.actionVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                VipServiceActivity.intentTo(CoursePackDetailActivity.this);

                final Map<String, Object> params = new HashMap<>();
                params.put("packageId", packageId);
                params.put("sectionId", sectionId);
                params.put("ladderLevel", ladderLevel);
                params.put("button", "vip");
                params.put("buttonNumber", amount);
                params.put("type", getCoursePackTypeText());
                Analytics.trackEvent("clickSpecialCheatsPay", "cheats", params);
            }
        });

        final Map<String, Object> params = new HashMap<>();
        params.put("packageId", packageId);
        params.put("sectionId", sectionId);
        params.put("ladderLevel", ladderLevel);
        params.put("type", getCoursePackTypeText());
        Analytics.trackEvent("popupSpecialCheatsPay", "site", params);
    }

    /**
     * Asks whether to replace the common pack already in progress. The negative button continues
     * enrolling. The positive button either shows the one-time how-to-add tip or goes to the
     * LADDER tab.
     */
    private void showConfirmNewPackDialog() {
        new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setTitle("确定开启新的秘籍吗")
                .setMessage("当前正在修炼的升星秘籍还未完成哦~如果开启新的秘籍，将会退出正在修炼的秘籍，你确定吗？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        enrollCoursePack();
                    }
                })
                .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!PreferenceStore.getBoolean("key_course_pack_lead_how_to_add")) {
                            PreferenceStore.putBoolean("key_course_pack_lead_how_to_add", true);
                            showHowToAddDialog();
                        } else {
                            Intent intent = new Intent(CoursePackDetailActivity.this, MainActivity.class);
                            intent.putExtra("extra_goto_tab", MainActivity.TabId.LADDER.ordinal());
                            startActivity(intent);
                        }
                    }
                })
                .show();
    }

    /**
     * Whether closed by the button or dismissed, the dismiss listener navigates to the LADDER tab.
     */
    private void showHowToAddDialog() {
        new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setTitle("如何找到所有秘籍")
                .setMessage("前往试炼场首页，点击添加按钮，即可查看全部秘籍。暂时放弃开启的秘籍，之后也可以继续学习哦~")
                .setNegativeButton(R.string.common_dialog_action_confirm, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Intent intent = new Intent(CoursePackDetailActivity.this, MainActivity.class);
                        intent.putExtra("extra_goto_tab", MainActivity.TabId.LADDER.ordinal());
                        startActivity(intent);
                    }
                })
                .show();
    }

    private void showTrialTipDialog() {
        new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setTitle("请你体验付费升星秘籍")
                .setMessage("星果君送给你2次付费升星秘籍的体验机会，快来尝试吧~")
                .setNegativeButton(R.string.common_dialog_action_ok, null)
                .show();
    }

    /**
     * The confirm button calls onBackPressed again. The flag is already set by then, so that call
     * leaves normally instead of reopening this dialog.
     */
    private void showHowToFindDialog() {
        new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setTitle("如何找到已报名的专项秘籍")
                .setMessage("已报名的专项秘籍可以在星果试炼场页面下方的“我的秘籍”中找到。")
                .setNegativeButton(R.string.common_dialog_action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CoursePackDetailActivity.this.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Shown only when the unlock response has isDecreasedForVIP true. The end date comes from
     * endTime and is formatted as yyyy-MM-dd.
     */
    private void showVipExpireDialog(Map<String, Object> result) {
        final JsonPath root = JsonPath.parse(result);
        if (root.get("isDecreasedForVIP").asBoolean()) {
            Date date = MapUtils.parseDate(root.get("endTime").asString());
            // Locale.ENGLISH keeps the formatted date in ASCII digits whatever the device locale.
            String text = String.format("你的VIP即将到期，免费开启的秘籍到期时间与VIP到期时间一致，为%s", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date));
            new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                    .setMessage(text)
                    .setNegativeButton(R.string.common_dialog_action_confirm, null)
                    .show();
        }
    }

    /**
     * Reached from the intro menu item, which exists only when coursePackData is bound and opened.
     */
    private void showPackIntroDialog() {
        new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setTitle("秘籍简介")
                .setMessage(coursePackData.description)
                .setNegativeButton(R.string.common_dialog_action_confirm, null)
                .show();
    }

    public void showDialogTipsUnavailable() {
        new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setMessage("先开启秘籍，再来修炼里面的内容吧~~")
                .setNegativeButton(R.string.common_dialog_action_confirm, null)
                .show();
    }

    private void showOpenSuccessToast() {
        Toaster.show("秘籍开启成功");
    }

    /**
     * Authorized packs only need the study request. Packs without access must first be unlocked or
     * bought.
     */
    private void enrollCoursePack() {
        Preconditions.checkState(!TextUtils.isEmpty(packageId));
        if (coursePackData.authorized) {
            activateCoursePack();
        } else {
            unlockCoursePack();
        }
    }

    /**
     * Free unlocking is chosen when the pack is in free time or the user may open it free through
     * VIP. Otherwise a purchase dialog for the pack type is shown.
     */
    private void unlockCoursePack() {
        Preconditions.checkState(!coursePackData.authorized);
        if (coursePackData.freeTime || coursePackData.canFreeOpen) {
            // Free time takes precedence. Example: freeTime true and canFreeOpen true sends
            // "freeTime" and skips the VIP expiry dialog. freeTime false and canFreeOpen true
            // sends "vip".
            final boolean isVip = !coursePackData.freeTime;
            new UnlockPackageRequest(packageId, isVip ? "vip" : "freeTime").load()
                    .subscribe(new io.reactivex.functions.Consumer<Map<String, Object>>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Map<String, Object> map) throws Exception {
                            if (CoursePackDetailActivity.this.resumed) {
                                if (isVip) {
                                    showVipExpireDialog(map);
                                }
                                loadCoursePack();
                                showOpenSuccessToast();
                            }
                        }
                    });
        } else {
            switch (coursePackType) {
                case COURSE_PACK_TYPE_SYNC:
                    fetchLeftCoupon();
                    break;
                case COURSE_PACK_TYPE_FEATURE:
                    fetchCheatsPopup();
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Picks the study request for the type. Both requests yield a NullMarker, so one subscriber
     * reloads and shows the toast, and only while the activity is resumed.
     */
    private void activateCoursePack() {
        Preconditions.checkState(!TextUtils.isEmpty(packageId));
        DataLoader<DataLoader.NullMarker> loader;
        switch (coursePackType) {
            case COURSE_PACK_TYPE_SYNC:
                loader = new StudyCommonPackage(packageId);
                break;
            case COURSE_PACK_TYPE_FEATURE:
                loader = new SpecialStudyRequest(packageId);
                break;
            default:
                throw new IllegalStateException();
        }
        loader.load().subscribe(new io.reactivex.functions.Consumer<DataLoader.NullMarker>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull DataLoader.NullMarker marker) throws Exception {
                if (CoursePackDetailActivity.this.resumed) {
                    loadCoursePack();
                    showOpenSuccessToast();
                }
            }
        });
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getLadderLevel() {
        return ladderLevel;
    }

    public String getPackageId() {
        return packageId;
    }

    public int getFrom() {
        return from;
    }

    public int getCoursePackType() {
        return coursePackType;
    }

    public String getCoursePackTypeText() {
        return getCoursePackTypeText(coursePackType);
    }

    /**
     * Maps a type code to its analytics text. Unknown codes throw instead of returning a default.
     */
    public static String getCoursePackTypeText(int type) {
        switch (type) {
            case COURSE_PACK_TYPE_SYNC:
                return "common";
            case COURSE_PACK_TYPE_FEATURE:
                return "special";
            default:
                throw new IllegalStateException();
        }
    }

    public CoursePackData getCoursePackData() {
        return coursePackData;
    }

    /**
     * A mutable snapshot that bindPackData rebuilds on each load and that the rest of the activity
     * reads. opened, studying and quit are derived from useState and authorization, not read
     * directly.
     */
    public static final class CoursePackData {
        public String  name;
        public String  description;
        public String  useState;
        public boolean finished;
        public boolean freeTime;
        public boolean studying;
        public boolean quit;
        public boolean canFreeOpen;
        public boolean authorized;
        public boolean opened;
        /**
         * Taken from the user session by packageId, not from the pack response.
         */
        public long    remainingTime;
        public int     priceLevel;
        public Map<String, Object> packageInfo;
        public Map<String, Object> useInfo;
    }

    /**
     * 每种秘籍类型一行：类型、标题、颜色、按钮背景、封面、大封面
     */
    public static final class CoursePackTypeStyle {
        /**
         * One row per pack type. Column 0 holds the type code, which getColumnValue matches; the
         * other columns follow the COLUMN_* indexes.
         */
        public static final Object[][] TYPE_TABLE = new Object[][]{
                {
                        COURSE_PACK_TYPE_SYNC,
                        "升星秘籍",
                        R.color.yc_blue5,
                        R.drawable.sl_rect_blue,
                        R.drawable.course_pack_cover_ladder,
                        R.drawable.course_pack_ladder_cover_l
                },
                {
                        COURSE_PACK_TYPE_FEATURE,
                        "专项秘籍",
                        R.color.yc_green5,
                        R.drawable.sl_rect_green,
                        R.drawable.course_pack_cover_theme,
                        R.drawable.course_pack_theme_cover_l
                }
        };

        /**
         * Indexes into each TYPE_TABLE row. They must stay in step with the row order written
         * above.
         */
        public static int COLUMN_ID = 0;
        public static int COLUMN_TITLE = 1;
        public static int COLUMN_COLOR = 2;
        public static int COLUMN_BACKGROUND = 3;
        public static int COLUMN_COVER = 4;
        public static int COLUMN_COVER_LARGE = 5;

        /**
         * Scans the rows linearly and compares the boxed type code with Objects.equal, which uses
         * Integer.equals. A type with no row throws IllegalStateException with the type in the
         * message.
         */
        public static Object getColumnValue(int type, int col) {
            for (Object[] row : TYPE_TABLE) {
                if (Objects.equal(row[0], type)) {
                    return row[col];
                }
            }
            throw new IllegalStateException("unknown type: " + type);
        }

        public static String getTitle(int type) {
            return (String) getColumnValue(type, COLUMN_TITLE);
        }

        public static int getColor(int type) {
            // The int cast unboxes the Integer stored in the table. The column must hold an
            // integer resource id, or a ClassCastException follows.
            return (int) getColumnValue(type, COLUMN_COLOR);
        }

        public static int getBackground(int type) {
            return (int) getColumnValue(type, COLUMN_BACKGROUND);
        }

        public static int getCover(int type) {
            return (int) getColumnValue(type, COLUMN_COVER);
        }

        public static int getCoverLarge(int type) {
            return (int) getColumnValue(type, COLUMN_COVER_LARGE);
        }
    }

    /**
     * Maps each from code to its analytics value. Any other value, such as one from an unexpected
     * intent extra, throws IllegalStateException.
     */
    private String getFromText() {
        switch (from) {
            case FROM_UNDEFINED:
                return "undefined";
            case FROM_TRAINING:
                return "lt";
            case FROM_HOME:
                return "study";
            case FROM_LIST:
                return "list";
            case FROM_RECOMMENDED:
                return "referra";
            case FROM_H5:
                return "h5";
            default:
                throw new IllegalStateException();
        }
    }

}
