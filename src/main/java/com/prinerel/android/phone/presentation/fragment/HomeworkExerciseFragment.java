/*
 * Displays one homework assignment, either as a summary with a start button or, when its state is
 * 2, as grids of numbered balls coloured by correctness. Data arrives only through
 * setHomeworkInfo, which needs the binding made in onCreateView. bindView then picks between the
 * two layouts. The start button and each ball both open ExerciseWebViewActivity with a map holding
 * the exercise type, an action code (0 from the button, 1 from a ball), the whole homework map
 * and, where known, a problem number.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentHomeworkExerciseBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.ExerciseWebViewActivity;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkExerciseFragment extends RxFragment {

    /**
     * Null until onCreateView runs; setHomeworkInfo uses that null to tell whether the views exist
     * yet.
     */
    private FragmentHomeworkExerciseBinding binding;

    /**
     * Starts empty and is replaced on each accepted setHomeworkInfo call; the click listeners read
     * this field when clicked, so they always send the latest map.
     */
    private Map<String, Object> homeworkInfo = new HashMap<>();

    public static HomeworkExerciseFragment newInstance() {
        return new HomeworkExerciseFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // any container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_homework_exercise, null, false);
        // Both layouts stay hidden until homework data is bound, so nothing half-filled shows
        // first.
        binding.unfinishedLayout.setVisibility(View.GONE);
        binding.finishedLayout.setVisibility(View.GONE); // 已结束
        return binding.getRoot();
    }

    /**
     * Expects the homework nested under "homeworkInfo" in data. When called before onCreateView
     * the data is dropped, not kept, so the caller must call again once the view exists.
     */
    public void setHomeworkInfo(Map<String, Object> data) {
        if (binding != null) {
            homeworkInfo = MapUtils.getMap("homeworkInfo", data);
            bindView();
        }
    }

    /**
     * State 2 shows only the result grids and returns early, skipping the message, counts and
     * button; any other state shows the summary. The state value is captured as final so the
     * button listener below uses the value from this bind.
     */
    private void bindView() {
        final int state = MapUtils.getInt("state", homeworkInfo);
        if (state == 2) {
            binding.unfinishedLayout.setVisibility(View.GONE);
            binding.finishedLayout.setVisibility(View.VISIBLE);
            bindProblemGrids();
            return;
        } else {
            binding.unfinishedLayout.setVisibility(View.VISIBLE);
            binding.finishedLayout.setVisibility(View.GONE);
        }

        String leaveMessage = MapUtils.getString("leaveMessage", homeworkInfo);
        String courseName = MapUtils.getString("courseName", homeworkInfo);
        binding.leaveMessageLayout.tvLeaveMessage.setText(leaveMessage);
        binding.tvCourseName.setText(courseName);

        int choiceCount = 0;
        int questionCount = 0;
        int blankCount = 0;
        List<Map<String, Object>> problems = MapUtils.getList("problems", homeworkInfo);
        // Sorts problems into three buckets: single_choice counts as choice; single_blank,
        // multi_blank and hybrid count as blank; any other type string counts as a question. For
        // types [single_choice, hybrid, other, single_choice] the counts are choice 2, blank 1,
        // question 1.
        for (Map<String, Object> problem : problems) {
            JsonPath problemPath = JsonPath.of((Object) problem);
            String type = problemPath.get("type").asString();
            if (TextUtils.equals("single_choice", type)) {
                choiceCount++;
            } else if (TextUtils.equals("single_blank", type) ||
                    TextUtils.equals("multi_blank", type) ||
                    TextUtils.equals("hybrid", type)) {
                blankCount++;
            } else {
                questionCount++;
            }
        }
        // Only non-zero counts are printed, each followed by a space, so the example above becomes
        // "选择题x2 填空题x1 解答题x1 " and an empty problem list gives an empty label.
        StringBuilder stringBuilder = new StringBuilder();
        if (choiceCount > 0) {
            stringBuilder.append("选择题x").append(choiceCount).append(" ");
        }
        if (blankCount > 0) {
            stringBuilder.append("填空题x").append(blankCount).append(" ");
        }
        if (questionCount > 0) {
            stringBuilder.append("解答题x").append(questionCount).append(" ");
        }
        binding.tvProblemCount.setText(stringBuilder.toString());

        // State 1 labels the button as continuing; every other non-2 state labels it as starting.
        if (state == 1) {
            binding.btnStart.setText("继续做题");
        } else {
            binding.btnStart.setText("开始做题");
        }
        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> data = new HashMap<>();
                data.put("type", ExerciseWebViewActivity.ExerciseType.HOMEWORK.value);
                data.put("action", 0);
                data.put("data", homeworkInfo);
                // Only when continuing is currentProblemNo passed, so the exercise opens at that
                // problem rather than from the start.
                if (state == 1) {
                    int problemNo = MapUtils.getInt("currentProblemNo", homeworkInfo);
                    data.put("problemNo", problemNo);
                }
                ExerciseWebViewActivity.intentTo(getActivity(), data);

                Map<String, Object> map = new HashMap<>();
                // The analytics event records which label was clicked and the homework id.
                map.put("button", state == 1 ? "continue" : "begin");
                map.put("homeworkId", MapUtils.getString("id", homeworkInfo));
                Analytics.trackEvent("clickHTAnswerButton", "homework", map);
            }
        });
    }

    /**
     * Uses the same type buckets as bindView, so the two must be changed together. Only buckets
     * with at least one problem are made visible and given an adapter; the others are not touched
     * here.
     */
    private void bindProblemGrids() {
        List<Map<String, Object>> problems = MapUtils.getList("problems", homeworkInfo);
        List<Map<String, Object>> choice = new ArrayList<>();
        List<Map<String, Object>> blank = new ArrayList<>();
        List<Map<String, Object>> question = new ArrayList<>();
        for (Map<String, Object> problem : problems) {
            String type = MapUtils.getString("type", problem);
            if (TextUtils.equals(type, "single_choice")) {
                choice.add(problem);
            } else if (TextUtils.equals(type, "single_blank") ||
                    TextUtils.equals(type, "hybrid") ||
                    TextUtils.equals(type, "multi_blank")) {
                blank.add(problem);
            } else {
                question.add(problem);
            }
        }

        if (choice.size() > 0) {
            binding.choiceLayout.setVisibility(View.VISIBLE);
            binding.gvChoice.setAdapter(new ProblemBallAdapter(choice));
        }
        if (blank.size() > 0) {
            binding.blankLayout.setVisibility(View.VISIBLE);
            binding.gvBlank.setAdapter(new ProblemBallAdapter(blank));
        }
        if (question.size() > 0) {
            binding.questionLayout.setVisibility(View.VISIBLE);
            binding.gvQuestion.setAdapter(new ProblemBallAdapter(question));
        }
    }

    /**
     * One clickable numbered ball per problem. getItem and getItemId return fixed values, so the
     * list relies only on getCount and getView.
     */
    private class ProblemBallAdapter extends BaseAdapter {

        List<Map<String, Object>> problems = new ArrayList<>();

        public ProblemBallAdapter(List<Map<String, Object>> problems) {
            // Keeps the caller's list instance rather than the empty default list.
            this.problems = problems;
        }

        @Override
        public int getCount() {
            return problems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            Map<String, Object> problem = problems.get(position);
            View view;
            // Reuses a recycled view when one is given. The casts below require the root of
            // item_problem_ball to be a TextView.
            if (contentView == null) {
                view = View.inflate(getActivity(), R.layout.item_problem_ball, null);
            } else {
                view = contentView;
            }
            final int problemNo = MapUtils.getInt("problemNo", problem);
            // A true "correct" flag gives green; anything else gives red.
            boolean correct = MapUtils.getBoolean("correct", problem);
            if (correct) {
                view.setBackgroundResource(R.drawable.green_circle_bg);
                ((TextView) view).setTextColor(ResourceHelper.getColor(R.color.yc_green4));
            } else {
                view.setBackgroundResource(R.drawable.red_circle_bg);
                ((TextView) view).setTextColor(ResourceHelper.getColor(R.color.yc_red4));
            }
            ((TextView) view).setText(String.valueOf(problemNo));
            // The listener is set again on every bind, so a recycled ball opens its new problem
            // number and not its old one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("type", ExerciseWebViewActivity.ExerciseType.HOMEWORK.value);
                    // Action 1, together with this ball's problemNo, tells the exercise screen to
                    // open that specific problem.
                    data.put("action", 1);
                    data.put("data", homeworkInfo);
                    data.put("problemNo", problemNo);
                    ExerciseWebViewActivity.intentTo(getActivity(), data);
                }
            });

            return view;
        }
    }

}
