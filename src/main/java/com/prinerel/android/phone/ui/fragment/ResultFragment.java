/*
 * Reads everything from its arguments: the pass flag, the challenge flag, the set index, the set
 * as JSON and the answers as a JSON array. It fills in the result, the set name and the
 * right-answer count. It then wires two buttons that both end by sending event 100 to the host
 * activity, which must implement FragmentEventListener. The next button first starts
 * ProblemBeginActivity on the chosen set.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.ui.activity.ProblemBeginActivity;
import com.prinerel.android.phone.ui.activity.ProblemEndActivity;
import com.prinerel.android.phone.utils.MapUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The result of a practice set or of the challenge (the extras of ProblemEndActivity): passed or
 * not, the problems answered right, and the way on: the next set once passed, the same set again
 * otherwise, or the end (the host's event 100).
 */
public class ResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_problem_result, container, false);
        // Arguments must be set. Missing booleans read as false and a missing index reads as 0.
        Bundle args = getArguments();
        final boolean passed = args.getBoolean(ProblemEndActivity.EXTRA_IS_PASS);
        final boolean challenge = args.getBoolean(ProblemEndActivity.EXTRA_IS_CHALLENGE);
        final int setIndex = args.getInt(ProblemEndActivity.EXTRA_SET_INDEX);
        ((TextView) view.findViewById(R.id.tv_result)).setText(passed ? R.string.problem_result_passed : R.string.problem_result_failed);
        try {
            // Absent extras fall back to "{}" and "[]", so the page still shows an empty name and
            // 0 of 0.
            JSONObject problemSet = new JSONObject(args.getString(ProblemEndActivity.EXTRA_PROBLEM_SET, "{}"));
            ((TextView) view.findViewById(R.id.tv_set_name)).setText(MapUtils.getString("name", problemSet));
            JSONArray answers = new JSONArray(args.getString(ProblemEndActivity.EXTRA_ANSWERS, "[]"));
            int right = 0;
            for (int i = 0; i < answers.length(); i++) {
                // Counts entries whose "correct" is true. For example, true, false, true gives 2,
                // shown against 3.
                right += MapUtils.getBoolean("correct", answers.optJSONObject(i)) ? 1 : 0;
            }
            ((TextView) view.findViewById(R.id.tv_answers)).setText(getString(R.string.problem_result_answers, right, answers.length()));
        } catch (Exception e) {
            // extras the page did not give show nothing
        }
        Button next = (Button) view.findViewById(R.id.btn_next);
        // The challenge gets no next or retry button, only finish.
        next.setVisibility(challenge ? View.GONE : View.VISIBLE);
        next.setText(passed ? R.string.problem_result_next : R.string.problem_result_retry);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pass moves on to the next set and a fail repeats the same one: with index 2, a
                // pass starts set 3 and a fail starts set 2.
                startActivity(new Intent(getActivity(), ProblemBeginActivity.class)
                        .putExtra(ProblemBeginActivity.EXTRA_PROBLEM_SET_INDEX, passed ? setIndex + 1 : setIndex));
                ((FragmentEventListener) getActivity()).onFragmentEvent(100, null);
            }
        });
        view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentEventListener) getActivity()).onFragmentEvent(100, null);
            }
        });
        return view;
    }
}
