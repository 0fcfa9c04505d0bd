/*
 * Shows course packs for one subject, stage, publisher and semester in two switchable lists: a
 * sync list of chapter-section packs filtered by the user's ladder level, and a feature list of
 * packs filtered by publisher and semester. onCreate reads the intent extras and starts two
 * requests: the chapter tree, which builds the chapter tabs, and the user's ladder level. Choosing
 * a chapter sets sectionId, and the ladder response sets ladderLevel. The sync list loads only
 * once both are known. Each list zips a catalogue request with a user-status request and joins the
 * two by key, so bindPackItem can overlay progress, badge and action state on each catalogue row.
 * The last chosen chapter is stored in PreferenceStore and selected again on the next launch.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Space;

import com.facebook.common.internal.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConstants;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.CoursePackListBinding;
import com.prinerel.android.phone.databinding.DialogCoursePackLevelChangeBinding;
import com.prinerel.android.phone.databinding.EditionItemBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.ChapterCommonPackageStatus;
import com.prinerel.android.phone.recap.request.ChapterCommonPackages;
import com.prinerel.android.phone.recap.request.ChapterTreeRequest;
import com.prinerel.android.phone.recap.request.LadderUserLevelRequest;
import com.prinerel.android.phone.recap.request.SpecialListRequest;
import com.prinerel.android.phone.recap.request.SpecialStatusRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.utils.ViewUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CoursePackListActivity extends RxActivity {
    /**
     * Keys of the intent extras read in onCreate; the course pack type picks the initial tab, and
     * the origin drives back navigation and the analytics label.
     */
    public static final String EXTRA_STAGE_ID = "extra_stage_id";
    public static final String EXTRA_SUBJECT_ID = "extra_subject_id";
    public static final String EXTRA_PUBLISHER_ID = "extra_publisher_id";
    public static final String EXTRA_SEMESTER_ID = "extra_semester_id";
    public static final String EXTRA_COURSE_PACK_TYPE = "extra_course_pack_type";
    public static final String EXTRA_FROM = "extra_from";

    /**
     * Values of EXTRA_COURSE_PACK_TYPE; they equal the tab indexes used in onCreate and also
     * select the row styling in bindPackItem.
     */
    public static final int COURSE_PACK_TYPE_SYNC = 0;
    public static final int COURSE_PACK_TYPE_FEATURE = 1;

    /**
     * Values of EXTRA_FROM, turned into analytics labels by referralSource, which throws for any
     * other value.
     */
    public static final int FROM_UNDEFINED = 0;
    public static final int FROM_TRAINING = 1;
    public static final int FROM_RECOMMENDED = 2;
    public static final int FROM_NEW_COURSE_PACK = 3;

    private CoursePackListBinding binding;
    private int subjectId;
    private int stageId;
    private int publisherId;
    private int semesterId;
    /**
     * Id of the chapter chosen in the chapter tabs, set by saveSelectedSection; while it is null,
     * loadSectionPacks does nothing.
     */
    private String sectionId;
    /**
     * Current ladder tier id, first taken from the ladder response's "type" field and later from
     * the picker; while it is null, loadSectionPacks does nothing.
     */
    private String ladderLevel;
    private int coursePackType;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() must be non-null here; the id extras have no default, so any that are absent
        // read as 0.
        subjectId = getIntent().getExtras().getInt(EXTRA_SUBJECT_ID);
        stageId = getIntent().getExtras().getInt(EXTRA_STAGE_ID);
        publisherId = getIntent().getExtras().getInt(EXTRA_PUBLISHER_ID);
        semesterId = getIntent().getExtras().getInt(EXTRA_SEMESTER_ID);
        // A missing type defaults to sync; any value other than 0 or 1 reaches the switch's
        // default branch below and throws.
        coursePackType = getIntent().getExtras().getInt(EXTRA_COURSE_PACK_TYPE, 0);
        from = getIntent().getExtras().getInt(EXTRA_FROM, FROM_UNDEFINED);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_pack_list);
        binding.actionLevelChange.setVisibility(View.GONE);
        // Empty Space views serve as header and footer padding around each list; getView positions
        // in the adapters are not shifted by them.
        binding.listSync.addHeaderView(new Space(this));
        binding.listSync.addFooterView(new Space(this));
        binding.listFeature.addHeaderView(new Space(this));
        binding.listFeature.addFooterView(new Space(this));

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The initial tab is selected before the listener is attached, so the listener does not
        // fire for it and the matching content is shown directly.
        switch (coursePackType) {
            case COURSE_PACK_TYPE_FEATURE:
                binding.tabsCoursePack.getTabAt(1).select();
                showFeatureTab();
                break;
            case COURSE_PACK_TYPE_SYNC:
                binding.tabsCoursePack.getTabAt(0).select();
                showSyncTab();
                break;
            default:
                throw new IllegalStateException();
        }

        // Position 0 shows the sync content; every other position shows the feature content.
        binding.tabsCoursePack.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showSyncTab();
                } else {
                    showFeatureTab();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The chapter tree is read local-first; setupTabs turns it into chapter tabs, whose
        // selection eventually sets sectionId and triggers loadSectionPacks.
        new ChapterTreeRequest(subjectId, stageId, publisherId, semesterId)
                .setPolicy(CachePolicy.LOCAL_FIRST)
                .bindToActivity(this)
                .load()
                .subscribe(new Consumer<List<Map<String, Object>>>() {
                    @Override
                    public void accept(@NonNull List<Map<String, Object>> chapters) throws Exception {
                        setupTabs(chapters);
                    }
                });

        // Runs alongside the chapter request; whichever of the two supplies the last missing
        // prerequisite (sectionId or ladderLevel) is the one that lets loadSectionPacks proceed.
        new LadderUserLevelRequest(subjectId, stageId, publisherId, semesterId)
                .bindToActivity(this)
                .load()
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(@NonNull Map<String, Object> ladderInfo) throws Exception {
                        applyLadderInfo(ladderInfo);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both lists reload their user status on every resume; on the first resume the sync load
        // returns early until the chapter and the ladder level are known.
        loadSectionPacks();
        loadFeaturePacks();
    }

    @Override
    public void onBackPressed() {
        // Coming from the new-course-pack flow, back (including the toolbar arrow, which routes
        // here) opens MainActivity on the ladder tab instead of calling super.onBackPressed.
        if (from == FROM_NEW_COURSE_PACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("extra_goto_tab", MainActivity.TabId.LADDER.ordinal());
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The level button is re-wired on every sync load, so the picker always works with the most
     * recently loaded pack and status lists.
     */
    private void bindSections(final List<Map<String, Object>> chapters, final List<Map<String, Object>> userPacks) {
        binding.actionLevelChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLadderPicker(chapters, userPacks);
            }
        });

        bindSectionList(chapters, userPacks);
    }

    private void bindBookPacks(final List<Map<String, Object>> bookPacks, final List<Map<String, Object>> userPacks) {
        bindBookList(bookPacks, userPacks);
    }

    /**
     * Adds one tab per chapter in list order and records the index of the chapter whose id equals
     * the stored one; if nothing matches or nothing is stored, the index stays 0.
     */
    private void setupTabs(final List<Map<String, Object>> chapters) {
        final String lastChapterId = PreferenceStore.getString("key_course_pack_list_last_chapter");
        int lastTabIndex = 0;
        for (int i = 0; i < chapters.size(); i++) {
            JsonPath chapter = JsonPath.of(chapters.get(i));

            String chapterId = chapter.get("id").asString();
            String chapterName = chapter.get("name").asString();
            TabLayout.Tab tabIndicator = binding.tabsChapter.newTab().setText(chapterName);
            binding.tabsChapter.addTab(tabIndicator);
            if (TextUtils.equals(chapterId, lastChapterId)) {
                lastTabIndex = i;
            }
        }

        final int finalLastTabIndex = lastTabIndex;
        // TabLayout has already selected the first added tab, and select() on an already selected
        // tab does not reach onTabSelected, so the posted step saves that case explicitly. For
        // example, a stored match at index 0 is saved directly, while a match at index 3 goes
        // through select() and the listener.
        binding.tabsChapter.post(new Runnable() {
            @Override
            public void run() {
                if (binding.tabsChapter.getSelectedTabPosition() == finalLastTabIndex) {
                    saveSelectedSection(chapters, finalLastTabIndex);
                }

                TabLayout.Tab tabLayout = binding.tabsChapter.getTabAt(finalLastTabIndex);
                if (tabLayout != null) {
                    tabLayout.select();
                }
            }
        });
        // This listener is attached synchronously, before the posted runnable runs, so the
        // runnable's select() call reaches it.
        binding.tabsChapter.setOnTabSelectedListener(new ChapterListFragment.TabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                saveSelectedSection(chapters, tab.getPosition());
            }
        });
    }

    /**
     * The ladder response's "type" becomes the current level. The level button appears only while
     * the sync content is visible, the same rule showSyncTab uses. The reload runs because the
     * ladder level may have been the last missing prerequisite.
     */
    private void applyLadderInfo(Map<String, Object> ladderInfo) {
        ladderLevel = JsonPath.of(ladderInfo).get("type").asString();
        updateLadderTitle();
        if (ViewUtils.isVisible(binding.contentSync)) {
            binding.actionLevelChange.setVisibility(View.VISIBLE);
        }
        loadSectionPacks();
    }

    private void showSyncTab() {
        binding.contentSync.setVisibility(View.VISIBLE);
        binding.contentFeature.setVisibility(View.GONE);
        // Until a ladder level is known, the level button stays hidden even on the sync tab.
        if (!TextUtils.isEmpty(ladderLevel)) {
            binding.actionLevelChange.setVisibility(View.VISIBLE);
        }
    }

    private void showFeatureTab() {
        binding.contentFeature.setVisibility(View.VISIBLE);
        binding.contentSync.setVisibility(View.GONE);
        binding.actionLevelChange.setVisibility(View.GONE);
    }

    /**
     * index must lie within chapters. The chapter id is stored for the next launch, becomes the
     * current section, and the sync list is reloaded for it.
     */
    private void saveSelectedSection(final List<Map<String, Object>> chapters, int index) {
        Logger.trace(index);
        final String chapterId = JsonPath.of(chapters.get(index)).get("id").asString();
        PreferenceStore.putString("key_course_pack_list_last_chapter", chapterId);
        sectionId = chapterId;
        loadSectionPacks();
    }

    private void showLadderPicker(final List<Map<String, Object>> chapters, final List<Map<String, Object>> userPacks) {
        final DialogCoursePackLevelChangeBinding pickerBinding = DialogCoursePackLevelChangeBinding.inflate(LayoutInflater.from(this), null, false);
        // 所有阶梯列表
        final List<String> ids = Lists.newArrayList();
        final List<String> labels = Lists.newArrayList();
        // Each TIERS row holds the tier id at index 0 and the display name at index 1; ids and
        // labels stay aligned by position.
        for (Object[] result : AppConstants.LadderTier.TIERS) {
            ids.add(result[0].toString());
            labels.add(result[1] + "水平");
        }

        // Used to check and scroll to the current tier; indexOf returns -1 when ladderLevel is not
        // among the tier ids.
        final int ladderIndex = ids.indexOf(ladderLevel);
        // Resource id 0 is never used because getCount and getView are overridden; labels are read
        // from the captured list, and a new row is inflated on each call without using
        // convertView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0) {
            @Override
            public int getCount() {
                return labels.size();
            }

            @android.support.annotation.NonNull
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                EditionItemBinding pickerItemBinding = EditionItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                pickerItemBinding.textLabel.setText(labels.get(position));
                return pickerItemBinding.getRoot();
            }
        };
        pickerBinding.list.setAdapter(adapter);
        pickerBinding.list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        pickerBinding.list.setItemChecked(ladderIndex, true);
        pickerBinding.list.smoothScrollToPosition(ladderIndex);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(pickerBinding.getRoot());
        final AlertDialog dialog = builder.create();
        dialog.show();
        // In single-choice mode the clicked row is checked before this callback runs, so the
        // checked position is the clicked one. The list is then rebound from the already loaded
        // data without a new request, and the dialog closes 600 ms later with the new check mark
        // still showing.
        pickerBinding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int listPosition = pickerBinding.list.getCheckedItemPosition();
                ladderLevel = ids.get(listPosition);
                updateLadderTitle();
                bindSectionList(chapters, userPacks);

                pickerBinding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 600);
            }
        });
    }

    /**
     * Called from onResume, applyLadderInfo and saveSelectedSection; it proceeds only once both
     * the chapter selection and the ladder request have supplied their values.
     */
    private void loadSectionPacks() {
        if (sectionId == null || ladderLevel == null) {
            return;
        }

        // zip emits a pair only after both sources have emitted. The pack catalogue is read
        // local-first and may be up to one day old, while the status request sets no cache policy
        // here.
        Observable.zip(
                new ChapterCommonPackages(sectionId).setPolicy(CachePolicy.LOCAL_FIRST).setMaxAge(1L, TimeUnit.DAYS).load(),
                new ChapterCommonPackageStatus(sectionId).load(),
                new BiFunction<List<Map<String, Object>>, List<Map<String, Object>>, Pair<List<Map<String, Object>>, List<Map<String, Object>>>>() {
                    @Override
                    public Pair<List<Map<String, Object>>, List<Map<String, Object>>> apply(@NonNull List<Map<String, Object>> packs, @NonNull List<Map<String, Object>> userPacks) throws Exception {
                        return Pair.create(packs, userPacks);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Pair<List<Map<String, Object>>, List<Map<String, Object>>>>bindToLifecycle())
                .subscribe(new SafeObserver<Pair<List<Map<String, Object>>, List<Map<String, Object>>>>() {
                    @Override
                    public void onNext(Pair<List<Map<String, Object>>, List<Map<String, Object>>> packsPair) {
                        binding.contentSyncLoading.hide();
                        bindSections(packsPair.first, packsPair.second);
                    }

                    @Override
                    protected void onStart() {
                        // The spinner is shown when the subscription starts. It is hidden only in
                        // onNext, on a result.
                        binding.contentSyncLoading.show();
                    }
                });
    }

    /**
     * The empty-state text depends on whether the level equals the id in TIERS row 5;
     * Objects.equal also handles a null level without throwing.
     */
    private void updateLadderTitle() {
        String labelText = AppConstants.LadderTier.getName(ladderLevel) + "水平";
        binding.actionLevelChange.setText(labelText);
        boolean isAdvance = Objects.equal(ladderLevel, AppConstants.LadderTier.TIERS[5][0]);
        binding.contentSyncEmpty.setText(isAdvance ? "青禾学霸课程包正在研发中" : "本章节课程包正在研发中，可前往其他年级或章节进行体验。（当前支持七年级上、八年级上部分内容）");
    }

    /**
     * The chapters parameter holds the pack list from loadSectionPacks. Packs and user statuses
     * are joined on the key (sectionId, ladderLevel). For example, a status with sectionId "s1"
     * and ladderLevel "L" is keyed ("s1","L"), and a pack for "s1" whose ladderLevels contain the
     * current level "L" gets the same key, so its row shows that progress. Packs that do not offer
     * the current level are dropped, and a later duplicate key overwrites an earlier one.
     */
    private void bindSectionList(final List<Map<String, Object>> chapters, final List<Map<String, Object>> userPacks) {
        final Map<Pair<String, String>, Map<String, Object>> userPackMap = Maps.newHashMap();
        for (Map<String, Object> userPack : userPacks) {
            JsonPath jUserPack = JsonPath.of(userPack);
            userPackMap.put(Pair.create(jUserPack.get("sectionId").asString(), jUserPack.get("ladderLevel").asString()), userPack);
        }

        // A LinkedHashMap keeps the rows in the order the response gave them.
        final Map<Pair<String, String>, Map<String, Object>> sectionPackMap = Maps.newLinkedHashMap();
        for (Map<String, Object> pack : chapters) {
            JsonPath jBookPacks = JsonPath.of(pack);
            String sectionId = jBookPacks.get("sectionId").asString();
            List<Object> ladderLevels = jBookPacks.get("ladderLevels").asList();

            if (ladderLevels.contains(ladderLevel)) {
                sectionPackMap.put(Pair.create(sectionId, ladderLevel), pack);
            }
        }

        // The keys are copied to an array so each row position can look up both maps by the same
        // key.
        final Object[] keys = sectionPackMap.keySet().toArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0) {
            @Override
            public int getCount() {
                return keys.length;
            }

            @android.support.annotation.NonNull
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ItemCoursePackBinding packBinding = ItemCoursePackBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                // A failure while binding one row is logged, and the partly bound row is still
                // returned, so the rest of the list renders.
                try {
                    Object key = keys[position];
                    bindPackItem(packBinding, COURSE_PACK_TYPE_SYNC, sectionPackMap.get(key), userPackMap.get(key));
                } catch (Exception e) {
                    Logger.error(e);
                }
                return packBinding.getRoot();
            }
        };
        binding.listSync.setAdapter(adapter);

        // The empty text appears only when no pack offers the current ladder level.
        boolean visible = keys.length == 0;
        binding.contentSyncEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Depends only on the subject and stage from the intent, so it runs on every resume with no
     * prerequisite.
     */
    private void loadFeaturePacks() {
        final Observable<List<Map<String, Object>>> loadBookPacks = new SpecialListRequest(subjectId, stageId).setPolicy(CachePolicy.LOCAL_FIRST).setMaxAge(1L, TimeUnit.DAYS).load();
        final Observable<List<Map<String, Object>>> loadUserPacks = new SpecialStatusRequest(subjectId, stageId).load();
        Observable.zip(loadBookPacks, loadUserPacks, new BiFunction<List<Map<String, Object>>, List<Map<String, Object>>, Pair<List<Map<String, Object>>, List<Map<String, Object>>>>() {
            @Override
            public Pair<List<Map<String, Object>>, List<Map<String, Object>>> apply(@NonNull List<Map<String, Object>> packs, @NonNull List<Map<String, Object>> userPacks) throws Exception {
                return Pair.create(packs, userPacks);
            }
        })
                .compose(this.<Pair<List<Map<String, Object>>, List<Map<String, Object>>>>bindToLifecycle())
                .subscribe(new SafeObserver<Pair<List<Map<String, Object>>, List<Map<String, Object>>>>() {
                    @Override
                    public void onNext(Pair<List<Map<String, Object>>, List<Map<String, Object>>> packsPair) {
                        binding.contentFeatureLoading.hide();
                        bindBookPacks(packsPair.first, packsPair.second);
                    }

                    @Override
                    protected void onStart() {
                        binding.contentFeatureLoading.show();
                    }
                });

        // Sent on every call; sectionId and ladderLevel may still be null at this point, for
        // example on the first resume.
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", sectionId);
        params.put("ladderLevel", ladderLevel);
        params.put("option", referralSource());
        Analytics.trackEvent("enterReferralCheatsList", "cheats", params);
    }

    /**
     * Keeps a feature pack if at least one of its books matches the intent's publisher and
     * semester. Statuses are keyed by packageId to match pack ids. For example, pack "p1" with a
     * book {publisherId 3, semesterId 1} is kept when the intent holds 3 and 1, and a status with
     * packageId "p1" attaches to it.
     */
    private void bindBookList(final List<Map<String, Object>> bookPacks, final List<Map<String, Object>> userPacks) {
        final Map<String, Map<String, Object>> userPackMap = Maps.newHashMap();
        for (Map<String, Object> userPack : userPacks) {
            JsonPath jUserPack = JsonPath.of(userPack);
            userPackMap.put(jUserPack.get("packageId").asString(), userPack);
        }

        final Map<String, Map<String, Object>> bookPackMap = Maps.newLinkedHashMap();
        for (Map<String, Object> pack : bookPacks) {
            JsonPath jBookPacks = JsonPath.of(pack);

            String id = jBookPacks.get("id").asString();
            List<Object> objects = jBookPacks.get("books").asList();

            boolean find = false;
            for (Object book : objects) {
                JsonPath jBook = JsonPath.of(book);
                // These locals shadow the fields of the same names, which is why the comparison
                // below uses this.
                int publisherId = jBook.get("publisherId").asInt();
                int semesterId = jBook.get("semesterId").asInt();

                if (publisherId == this.publisherId && semesterId == this.semesterId) {
                    find = true;
                    break;
                }
            }

            if (find) {
                bookPackMap.put(id, pack);
            }
        }

        final Object[] keys = bookPackMap.keySet().toArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0) {
            @Override
            public int getCount() {
                return keys.length;
            }

            @android.support.annotation.NonNull
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ItemCoursePackBinding itemBinding = ItemCoursePackBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                try {
                    Object key = keys[position];
                    bindPackItem(itemBinding, COURSE_PACK_TYPE_FEATURE, bookPackMap.get(key), userPackMap.get(key));
                } catch (Exception e) {
                    Logger.error(e);
                }
                return itemBinding.getRoot();
            }
        };
        binding.listFeature.setAdapter(adapter);

        binding.contentFeatureEmpty.setVisibility(keys.length == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills one row for either list. The parameter binding shadows the activity field, and the
     * four final locals are captured by the click listener at the end.
     */
    private void bindPackItem(ItemCoursePackBinding binding, int coursePackType, Map pack, Map userPack) {
        final String coursePackId;
        final String ladderLevel;
        final String sectionId;
        final int coursePackType2;

        switch (coursePackType) {
            case COURSE_PACK_TYPE_SYNC: {
                // The sync title and icon come from the activity's current ladder level, not from
                // the pack. The pack id is known only when the user has a status record for this
                // row.
                String title = AppConstants.LadderTier.getName(this.ladderLevel) + "升星秘籍";
                binding.textTitle.setText(title);
                binding.imageLevel.setImageResource(AppConstants.LadderTier.getInt(this.ladderLevel, AppConstants.LadderTier.INDEX_ICON));
                binding.textLevelRange.setVisibility(View.GONE);
                binding.textName.setText(JsonPath.of(pack).get("sectionName").asString());
                binding.progress.setBackColor(Color.parseColor("#5CB5F0"));
                binding.actionStudy.setTextColor(getResources().getColor(R.color.yc_blue5));
                sectionId = JsonPath.of(pack).get("sectionId").asString();
                ladderLevel = this.ladderLevel;
                coursePackId = userPack != null ? JsonPath.of(userPack).get("packageId").asString() : null;
                coursePackType2 = COURSE_PACK_TYPE_SYNC;
                break;
            }
            case COURSE_PACK_TYPE_FEATURE: {
                binding.textTitle.setText("专项秘籍");
                binding.imageLevel.setVisibility(View.GONE);
                binding.textName.setText(JsonPath.of(pack).get("name").asString());
                binding.progress.setBackColor(Color.parseColor("#99CD50"));
                binding.actionStudy.setTextColor(getResources().getColor(R.color.yc_green5));
                // The range label uses the first and last entries of ladderLevels; an empty list
                // throws at get(0), and getView's catch logs it.
                List<Object> ladders = JsonPath.of(pack).get("ladderLevels").asList();
                String start = AppConstants.LadderTier.getName(ladders.get(0).toString());
                String end = AppConstants.LadderTier.getName(ladders.get(ladders.size() - 1).toString());
                binding.textLevelRange.setText(String.format("[%s~%s]", start, end));
                sectionId = null;
                ladderLevel = null;
                coursePackType2 = COURSE_PACK_TYPE_FEATURE;
                coursePackId = JsonPath.of(pack).get("id").asString();
                break;
            }
            default:
                throw new IllegalStateException();
        }

        binding.cover.setBackgroundResource(CoursePackDetailActivity.CoursePackTypeStyle.getCoverLarge(coursePackType));

        // The badge is hidden first, then shown only when the user's source type for this pack
        // maps to a drawable; an unknown type throws inside badgeResource and is logged by
        // getView.
        binding.imageBadge.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coursePackId)) {
            String freeType = UserSession.current().getPackageSourceType(coursePackId);
            int resourceId = badgeResource(freeType);
            if (resourceId > 0) {
                binding.imageBadge.setVisibility(View.VISIBLE);
                binding.imageBadge.setImageResource(resourceId);
            }
        }

        // Without a status record, the row shows the not-started label instead of the study
        // button, progress bar or finished mark.
        binding.actionStudy.setVisibility(userPack != null ? View.VISIBLE : View.GONE);
        binding.labelNotStarted.setVisibility(userPack == null ? View.VISIBLE : View.GONE);
        if (userPack != null) {
            JsonPath jUserPack = JsonPath.of(userPack);
            if (jUserPack.get("finished").asBoolean()) {
                binding.imageFinished.setVisibility(View.VISIBLE);
                binding.progress.setVisibility(View.GONE);
            } else {
                binding.imageFinished.setVisibility(View.GONE);
                binding.progress.setVisibility(View.VISIBLE);

                // Example: study 2 of 4 done, practice 1 of 3 done, exam not finished gives
                // allCount 4+3+1 = 8 and readCount 2+1+0 = 3, so the bar shows 3 of 8.
                int readCount = 0;
                int allCount = 0;

                // study and practice items plus the final exam
                allCount += jUserPack.get("study", "totalCount").asInt();
                // Practice counts use asInt, so a pack with no practice block adds nothing.
                allCount += jUserPack.get("practice", "totalCount").asInt();
                allCount++;

                readCount += jUserPack.get("study", "doneCount").asInt();
                readCount += jUserPack.get("practice", "doneCount").asInt();
                // The exam counts as one item and adds 1 to readCount only when its "finished"
                // flag is true.
                readCount += jUserPack.get("exam", "finished").asBoolean() ? 1 : 0;

                binding.progress.setMax(allCount);
                binding.progress.setProgress(readCount);
            }
            // Only the states "study" and "quit" are accepted; any other state throws, and the row
            // stays partly bound after getView logs the error.
            switch (jUserPack.get("useState").asString()) {
                case "study":
                    binding.actionStudy.setText("修炼秘籍");
                    break;
                case "quit":
                    binding.actionStudy.setText("继续修炼");
                    break;
                default:
                    throw new IllegalStateException();
            }
        } else {
            binding.progress.setVisibility(View.GONE);
            binding.imageFinished.setVisibility(View.GONE);
        }

        // The button and the whole card share this listener. The pack id is sent under
        // "extra_subject_id" and the section id under "extra_stage_id". It is null for sync rows
        // without a status, and feature rows send null for both section and ladder level.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CoursePackListActivity.this, CoursePackDetailActivity.class);
                intent.putExtra("extra_subject_id", coursePackId);
                intent.putExtra("extra_ladder_level", ladderLevel);
                intent.putExtra("extra_stage_id", sectionId);
                intent.putExtra("extra_course_pack_type", coursePackType2);
                intent.putExtra("extra_from", FROM_RECOMMENDED);
                startActivity(intent);

                Map<String, Object> params = new HashMap<>();
                params.put("packageId", coursePackId);
                params.put("sectionId", sectionId);
                params.put("ladderLevel", ladderLevel);
                params.put("type", CoursePackDetailActivity.getCoursePackTypeText(coursePackType2));
                Analytics.trackEvent("ClickRCLStudy", "cheats", params);
            }
        };

        binding.actionStudy.setOnClickListener(onClickListener);
        binding.card.setOnClickListener(onClickListener);
    }

    /**
     * Maps a package source type to a badge drawable; null or empty returns 0, which bindPackItem
     * treats as no badge, and an unlisted type throws.
     */
    private static int badgeResource(String type) {
        int resourceId;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "buy":
                    resourceId = R.drawable.course_pack_badge_payed;
                    break;
                case "vip":
                    resourceId = R.drawable.course_pack_badge_vip_payed;
                    break;
                case "freeTime":
                    resourceId = R.drawable.course_pack_badge_free;
                    break;
                case "trialChance":
                    resourceId = R.drawable.course_pack_badge_free_chance;
                    break;
                default:
                    throw new IllegalStateException("unexpected type: " + type);
            }
        } else {
            resourceId = 0;
        }
        return resourceId;
    }

    /**
     * Turns the origin extra into the "option" value of the feature-list analytics event; values
     * outside the four constants throw.
     */
    private String referralSource() {
        final String from;
        switch (this.from) {
            case FROM_UNDEFINED:
                from = "undefined";
                break;
            case FROM_TRAINING:
                from = "lthome";
                break;
            case FROM_RECOMMENDED:
                from = "fail";
                break;
            case FROM_NEW_COURSE_PACK:
                from = "new";
                break;
            default:
                throw new IllegalStateException();
        }
        return from;
    }
}
