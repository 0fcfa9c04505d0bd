/*
 * Renders a course-pack detail screen as a RecyclerView list where each row is one section:
 * header, description, learning map, practice, exam or footer. A row's SectionType ordinal is both
 * its view type and its index into layoutIds, so createHolder inflates the matching layout and
 * bindItem casts the generic binding back to that layout's generated class. The binders read the
 * pack state from the hosting activity's getCoursePackData rather than from the row payload, and
 * walk packageInfo and useInfo through JsonPath. The header, practice and exam buttons call back
 * into the activity or open ExerciseWebViewActivity, and each click also sends an analytics event.
 */
package com.prinerel.android.phone.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DetailDescBinding;
import com.prinerel.android.phone.databinding.ExamSectionBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailHeaderBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailLearningBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailModuleProgressBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailPracticeBinding;
import com.prinerel.android.phone.AppConstants.LadderTier;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity.CoursePackData;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity.CoursePackTypeStyle;
import com.prinerel.android.phone.presentation.activity.ExerciseWebViewActivity;
import com.prinerel.android.phone.presentation.activity.ExerciseWebViewActivity.ExerciseType;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CoursePackDetailAdapter extends RecyclerView.Adapter<CoursePackDetailAdapter.CoursePackViewHolder> {
    /**
     * The declaration order must stay in step with layoutIds, because ordinal() picks the layout.
     * Reordering one without the other inflates the wrong layout and breaks the binding cast in
     * bindItem.
     */
    public static enum SectionType {
        Header,
        Desc,
        Learning,
        Practice,
        Exam,
        Footer
    }

    private CoursePackDetailActivity activity;
    /**
     * Indexed by SectionType ordinal. A new section needs a layout added at the same position, or
     * createHolder indexes past the end of this array.
     */
    private final int[] layoutIds = new int[]{
            R.layout.item_course_pack_detail_header,
            R.layout.item_course_pack_detail_desc,
            R.layout.item_course_pack_detail_learning,
            R.layout.item_course_pack_detail_practice,
            R.layout.item_course_pack_detail_exam,
            R.layout.item_course_pack_detail_footer
    };

    /**
     * One list row: type selects the layout and the binder, and data is handed to that binder.
     */
    public static class CoursePackItem {
        public SectionType type;
        public Object data;

        public CoursePackItem() {
        }

        public CoursePackItem(SectionType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Held by reference as passed in, so changes the caller makes to this list need the usual
     * notify calls before the RecyclerView sees them.
     */
    private List<CoursePackItem> items;
    /**
     * Created on the first learning bind and reused afterwards, so the nested topic list keeps a
     * single adapter across rebinds.
     */
    private StudyTopicAdapter mapAdapter;

    public CoursePackDetailAdapter(CoursePackDetailActivity activity, List<CoursePackItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CoursePackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CoursePackViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * viewType is the SectionType ordinal coming from getItemViewType, so the binding produced
     * here is of the generated class that bindItem later casts to for that section.
     */
    public CoursePackViewHolder createHolder(final ViewGroup parent, final int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                layoutIds[viewType],
                parent,
                false);
        return new CoursePackViewHolder(binding);
    }

    /**
     * Maps the view type back to its enum constant and dispatches to the section binder. Any
     * exception, such as a wrong binding cast or a failed JSON lookup, is caught and logged, so
     * one bad section does not break the list. The row then keeps whatever was set before the
     * failure.
     */
    public void bindItem(CoursePackViewHolder holder, int position) {
        try {
            SectionType type = SectionType.values()[getItemViewType(position)];
            switch (type) {
                case Header:
                    bindHeader((ItemCoursePackDetailHeaderBinding) holder.binding, items.get(position).data);
                    break;
                case Desc:
                    bindDesc((DetailDescBinding) holder.binding, items.get(position).data);
                    break;
                case Learning:
                    bindLearning((ItemCoursePackDetailLearningBinding) holder.binding, items.get(position).data);
                    break;
                case Practice:
                    bindPractice((ItemCoursePackDetailPracticeBinding) holder.binding, items.get(position).data);
                    break;
                case Exam:
                    bindExam((ExamSectionBinding) holder.binding, items.get(position).data);
                    break;
                // The footer layout is static and has nothing to fill in.
                case Footer:
                    break;
                // All six constants have cases above, so this branch is not reached for any value
                // of the enum.
                default:
                    throw new IllegalStateException();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Colour and cover depend only on the pack type, so they are applied even before pack data
     * arrives. With no data, the text parts collapse and the method returns early. The tips row
     * uses INVISIBLE so it still keeps its space in the layout.
     */
    private void bindHeader(ItemCoursePackDetailHeaderBinding binding, Object data) {
        // 课程包上方统一样式
        int color = ActivityCompat.getColor(activity, CoursePackTypeStyle.getColor(activity.getCoursePackType()));
        binding.root.setBackgroundColor(color);
        binding.action.setTextColor(color);
        binding.image.setImageResource(CoursePackTypeStyle.getCover(activity.getCoursePackType()));
        CoursePackData coursePackData = activity.getCoursePackData();
        boolean isEmpty = coursePackData == null;
        binding.title.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.tag.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.contentClosed.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.contentOpened.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.tips.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        if (isEmpty) return;
        // 课程包各自的数据
        JsonPath root = JsonPath.of((Object) coursePackData.packageInfo);
        binding.title.setText(coursePackData.name);
        // Overrides the visibility set a few lines above: exactly one of the opened and closed
        // content blocks is shown, chosen by the opened flag.
        binding.contentOpened.setVisibility(coursePackData.opened ? View.VISIBLE : View.GONE);
        binding.contentClosed.setVisibility(!coursePackData.opened ? View.VISIBLE : View.GONE);
        // formatDate wraps the value in new Date, so remainingTime is read as milliseconds since
        // the epoch and shown as a calendar day.
        String time = formatDate(coursePackData.remainingTime);
        // An authorized pack shows its expiry date without the icon. Otherwise one of two purchase
        // prompts is shown, depending on canFreeOpen.
        binding.tipsIcon.setVisibility(coursePackData.authorized ? View.GONE : View.VISIBLE);
        binding.tipsText.setText(coursePackData.authorized ? "到期时间 " + time : coursePackData.canFreeOpen ? "已购初中数学金牌提分辅导 享受免费开启特权" : "购买初中数学金牌提分辅导 享受免费开启特权");
        // Label precedence is opened, then studying, then free-open, and the free-open label
        // applies only when the pack is not already authorized. For example, opened=false,
        // studying=false, canFreeOpen=true and authorized=true falls through to the plain open
        // label.
        binding.action.setText(coursePackData.opened ? "开启新秘籍" : coursePackData.studying ? "继续修炼" : coursePackData.canFreeOpen && !coursePackData.authorized ? "免费开启秘籍" : "开启秘籍");
        // The listener captures the coursePackData object from this bind, so if the activity
        // replaces it, the header must be rebound for the click to see the new state. Opened packs
        // go to the new-pack action and all others to enrollment, each with its own event name.
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 支撑数据埋点
                final Map<String, Object> prop = new HashMap<String, Object>();
                prop.put("packageId", activity.getPackageId());
                prop.put("sectionId", activity.getSectionId());
                prop.put("ladderLevel", activity.getLadderLevel());
                prop.put("type", activity.getCoursePackTypeText());
                if (coursePackData.opened) {
                    activity.onActionNewCoursePack();
                    Analytics.trackEvent("clickRCDunderStudy", "cheats", prop);
                } else {
                    activity.onActionEnrollCoursePack();
                    Analytics.trackEvent("clickRCDUpwardStudy", "cheats", prop);
                }
            }
        });
        // Without useInfo the progress bars are not touched here, so they keep whatever values
        // they already held.
        if (coursePackData.useInfo != null) {
            JsonPath stat = JsonPath.of((Object) coursePackData.useInfo);
            // A practice section counts as present when its name is non-null. That decides whether
            // the middle progress bar and its label are shown.
            boolean hasPracticeSection = root.get("practice", "name").value() != null;
            binding.progress1.setVisibility(hasPracticeSection ? View.VISIBLE : View.GONE);
            binding.progressText1.setVisibility(hasPracticeSection ? View.VISIBLE : View.GONE);
            // The first bar's maximum is the number of study topics and its progress is how many
            // are marked finished. For example, five topics with two finished gives max 5,
            // progress 2.
            int z1 = stat.get("study").asList().size();
            int z2 = 0;
            for (int i = 0; i < stat.get("study").asList().size(); i++) {
                z2 += stat.get("study", i, "finished").asBoolean() ? 1 : 0;
            }
            binding.progress0.setMax(z1);
            binding.progress0.setProgress(z2);
            int v1 = stat.get("practice", "totalCount").asInt();
            int v2 = stat.get("practice", "doneCount").asInt();
            binding.progress1.setMax(v1);
            binding.progress1.setProgress(v2);
            // The exam bar is binary: max 1, and progress 1 only when the exam is finished.
            boolean isExamFinished = stat.get("exam", "finished").asBoolean();
            binding.progress2.setMax(1);
            binding.progress2.setProgress(isExamFinished ? 1 : 0);
            // For a finished pack, the first and third labels give way to the done marker.
            binding.progressText0.setVisibility(coursePackData.finished ? View.GONE : View.VISIBLE);
            binding.progressText2.setVisibility(coursePackData.finished ? View.GONE : View.VISIBLE);
            binding.progressDone.setVisibility(coursePackData.finished ? View.VISIBLE : View.GONE);
        }
        // Pack type 0 shows a single ladder level with its icon, and type 1 shows a level range
        // without an icon. Any other type throws, which bindItem catches, leaving the tag and bar
        // colours as they were.
        switch (activity.getCoursePackType()) {
            case 0:
                String ladderLevel = root.get("ladderLevel").asString();
                binding.tagIcon.setVisibility(View.VISIBLE);
                binding.tagIcon.setImageResource(LadderTier.getInt(ladderLevel, LadderTier.INDEX_ICON));
                binding.tagBadge.setVisibility(coursePackData.freeTime ? View.VISIBLE : View.GONE);
                binding.tagText.setText(String.format("适合%s水平", LadderTier.getName(ladderLevel)));
                binding.progress0.setBackColor(Color.parseColor("#5CB5F0"));
                binding.progress1.setBackColor(Color.parseColor("#5CB5F0"));
                binding.progress2.setBackColor(Color.parseColor("#5CB5F0"));
                break;
            case 1:
                try {
                    // The range uses the first and last entries of ladderLevels. For example,
                    // three levels A, B and C show as A's name followed by C's. An empty or
                    // missing list throws inside this local try, so only the tag text is skipped
                    // and the rest of this case still runs.
                    List<Object> l = root.get("ladderLevels").asList();
                    String l1 = LadderTier.getName(l.get(0).toString());
                    String l2 = LadderTier.getName(l.get(l.size() - 1).toString());
                    binding.tagText.setText(String.format("适合%s~%s水平", l1, l2));
                } catch (Exception e) {
                    Logger.error(e);
                }
                binding.tagIcon.setVisibility(View.GONE);
                binding.tagBadge.setVisibility(coursePackData.freeTime ? View.VISIBLE : View.GONE);
                binding.progress0.setBackColor(Color.parseColor("#99CD50"));
                binding.progress1.setBackColor(Color.parseColor("#99CD50"));
                binding.progress2.setBackColor(Color.parseColor("#99CD50"));
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The description row is shown only while pack data exists and the pack is not yet opened. The
     * text is still filled whenever data exists.
     */
    private void bindDesc(DetailDescBinding binding, Object data) {
        CoursePackData coursePackData = activity.getCoursePackData();
        boolean isAvailable = coursePackData != null && !coursePackData.opened;
        setSectionVisible(binding, isAvailable);
        if (coursePackData != null) {
            binding.desc.setText(coursePackData.description);
        }
    }

    /**
     * Hands the package structure, the usage status, the opened flag and a common or special type
     * marker to the nested topic adapter as one JsonPath map, then refreshes it.
     */
    private void bindLearning(ItemCoursePackDetailLearningBinding binding, Object data) {
        CoursePackData coursePackData = activity.getCoursePackData();
        setSectionVisible(binding, coursePackData != null);
        if (coursePackData != null) {
            JsonPath root = JsonPath.of((Object) coursePackData.packageInfo);
            String mapName = root.get("study", "name").asString();
            String mapDescription = root.get("study", "description").asString();
            binding.name.setText(mapName);
            binding.desc.setText(mapDescription);
            if (mapAdapter == null) {
                mapAdapter = new StudyTopicAdapter(activity);
            }
            // The layout manager and adapter are attached only when the list does not already hold
            // mapAdapter, so rebinding does not reset the nested list each time.
            if (binding.list.getAdapter() != mapAdapter) {
                binding.list.setLayoutManager(new LinearLayoutManager(activity));
                binding.list.setAdapter(mapAdapter);
            }
            Map<String, Object> mapData = Maps.newHashMap();
            mapData.put("mapData", coursePackData.packageInfo);
            mapData.put("mapStatus", coursePackData.useInfo);
            mapData.put("available", coursePackData.opened);
            // Type 0 maps to common, and every other type value maps to special.
            mapData.put("type", activity.getCoursePackType() == 0 ? "common" : "special");
            mapAdapter.setData(JsonPath.of((Object) mapData));
            mapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Visibility is set twice: first hidden when there is no pack data, then hidden again when the
     * package has no practice name. The second call decides the final state.
     */
    private void bindPractice(ItemCoursePackDetailPracticeBinding binding, Object data) {
        CoursePackData coursePackData = activity.getCoursePackData();
        setSectionVisible(binding, coursePackData != null);
        if (coursePackData == null) return;
        final JsonPath root = JsonPath.of((Object) coursePackData.packageInfo);
        boolean hasPractice = root.get("practice", "name").value() != null;
        setSectionVisible(binding, hasPractice);
        if (!hasPractice) return;
        final String name = root.get("practice", "name").asString();
        String description = root.get("practice", "description").asString();
        binding.name.setText(name);
        binding.desc.setText(description);
        binding.practiceName.setText(String.format("%s·%s", coursePackData.name, name));
        int count = root.get("practice", "problems").asList().size();
        // With no useInfo, no cells are shown as done.
        int doneCount = coursePackData.useInfo == null ? 0 : JsonPath.of((Object) coursePackData.useInfo).get("practice", "doneCount").asInt();
        binding.practiceCount.setText(String.format("%s题", count));
        // Cleared before refilling so a rebind does not pile up cells. One cell is added per
        // problem, and the first doneCount cells are filled. For example, four problems with two
        // done gives filled, filled, empty, empty. The fill follows position, not which problems
        // were actually answered.
        binding.container.removeAllViews();
        for (int i = 0; i < count; i++) {
            ItemCoursePackDetailModuleProgressBinding progress = ItemCoursePackDetailModuleProgressBinding.inflate(LayoutInflater.from(activity), binding.container, true);
            progress.root.setProgress(i < doneCount ? 1 : 0);
        }
        // An opened pack launches the exercise page in package-practice mode with the whole
        // package JSON and the usage status. An unopened pack shows the unavailable dialog. The
        // analytics event is sent in both cases.
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coursePackData.opened) {
                    Map<String, Object> arr = new HashMap<String, Object>();
                    arr.put("type", ExerciseType.PACKAGE_PRACTICE.value);
                    arr.put("data", root.value());
                    arr.put("exerciseStatus", coursePackData.useInfo);
                    arr.put("packageType", activity.getCoursePackTypeText());
                    ExerciseWebViewActivity.intentTo(activity, arr);
                } else {
                    activity.showDialogTipsUnavailable();
                }
                // 支撑数据埋点
                final Map<String, Object> prop = new HashMap<String, Object>();
                prop.put("packageId", activity.getPackageId());
                prop.put("sectionId", activity.getSectionId());
                prop.put("ladderLevel", activity.getLadderLevel());
                prop.put("type", activity.getCoursePackTypeText());
                prop.put("cheatsPracticeId", root.get("practice", "id").asString());
                Analytics.trackEvent("clickRCDUPractice", "cheats", prop);
            }
        });
    }

    /**
     * Starts every bind from the locked state, so a recycled holder does not keep an earlier
     * unlocked or finished look. useInfo can then unlock the exam or mark it finished.
     */
    private void bindExam(final ExamSectionBinding binding, Object data) {
        final CoursePackData coursePackData = activity.getCoursePackData();
        setSectionVisible(binding, coursePackData != null);
        if (coursePackData == null) return;
        final JsonPath root = JsonPath.of((Object) coursePackData.packageInfo);
        final String name = root.get("exam", "name").asString();
        String description = root.get("exam", "description").asString();
        int count = root.get("exam", "problems").asList().size();
        binding.name.setText(name);
        binding.desc.setText(description);
        binding.examName.setText(String.format("%s·%s", coursePackData.name, name));
        binding.examCount.setText(String.format("%s题", count));
        binding.finishedView.setVisibility(View.GONE);
        binding.unlockedView.setVisibility(View.GONE);
        binding.lockedView.setVisibility(View.VISIBLE);
        boolean hasPractice = root.get("practice", "name").value() != null;
        // The step badge depends on whether the package has a practice section, using the same
        // non-null name test as bindPractice.
        binding.stepIcon.setImageResource(hasPractice ? R.drawable.course_pack_num_3 : R.drawable.course_pack_num_2);
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as practice, but in package-exam mode and with the activity's origin
                // added as originFrom.
                if (coursePackData.opened) {
                    Map<String, Object> arr = new HashMap<String, Object>();
                    arr.put("type", ExerciseType.PACKAGE_EXAM.value);
                    arr.put("data", root.value());
                    arr.put("exerciseStatus", coursePackData.useInfo);
                    arr.put("packageType", activity.getCoursePackTypeText());
                    arr.put("originFrom", activity.getFrom());
                    ExerciseWebViewActivity.intentTo(activity, arr);
                } else {
                    activity.showDialogTipsUnavailable();
                }
                // 支撑数据埋点
                final Map<String, Object> prop = new HashMap<String, Object>();
                prop.put("packageId", activity.getPackageId());
                prop.put("sectionId", activity.getSectionId());
                prop.put("ladderLevel", activity.getLadderLevel());
                prop.put("type", activity.getCoursePackTypeText());
                prop.put("cheatsTestId", root.get("exam", "id").asString());
                Analytics.trackEvent("clickRCDUTest", "cheats", prop);
            }
        });
        // No useInfo leaves the exam locked. A finished exam shows both the finished and unlocked
        // views. Otherwise the study topics marked finished are counted, so two finished keeps it
        // locked and three unlocks it.
        if (coursePackData.useInfo != null) {
            JsonPath stat = JsonPath.of((Object) coursePackData.useInfo);
            boolean isExamFinished = stat.get("exam", "finished").asBoolean();
            if (isExamFinished) {
                binding.finishedView.setVisibility(View.VISIBLE);
                binding.unlockedView.setVisibility(View.VISIBLE);
                binding.lockedView.setVisibility(View.GONE);
            } else {
                int z1 = stat.get("study").asList().size();
                int z2 = 0;
                for (int i = 0; i < z1; i++) {
                    z2 += stat.get("study", i, "finished").asBoolean() ? 1 : 0;
                }
                // the exam unlocks once at least three study topics are finished
                if (z2 >= 3) {
                    binding.unlockedView.setVisibility(View.VISIBLE);
                    binding.lockedView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A hidden section gets zero height as well as GONE, so the row takes no space in the list.
     * Making it visible again resets both the height and the visibility.
     */
    private static void setSectionVisible(ViewDataBinding binding, boolean visible) {
        ViewUtils.setHeight(binding.getRoot(), visible ? -2 : 0);
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new formatter on each call and formats in the device's default time zone, with the
     * Chinese locale and a year-month-day pattern.
     */
    private static String formatDate(long l) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(l));
    }

    /**
     * Keeps the binding in its generic form. bindItem casts it to the concrete class for the row's
     * section, which matches because createHolder inflated that section's layout.
     */
    public class CoursePackViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public CoursePackViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
