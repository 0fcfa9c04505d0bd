/*
 * Hosts a React Native screen that swaps between the exercise and its score page inside one
 * FrameLayout. show() replaces the root view, and onRNEvent is the bridge. Finishing the exam
 * stores the status answer in RecapUtils and then shows the score page, which later reads that
 * stored result back through the score-data call. Analysis returns to the exercise and emits the
 * chosen problem to it, while continue or close ends the activity.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;
import com.prinerel.android.phone.presentation.activity.ExerciseMasterActivity;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.reactnative.RnEventEmitter;
import com.prinerel.android.phone.reactnative.RnRouteNames;
import com.prinerel.android.phone.recap.api.RecapUtils;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.ExamStatusRequest;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 练习：the React Native exercise of ExerciseMasterActivity. It shows the exercise (component
 * rnExercise, the launch data as its ExerciseData) and, once the exam's answers are stored, its
 * score page (exerciseScore), and answers the calls of the exercise and score modules.
 */
public class ExerciseFragment extends ReactBaseFragment {

    private FrameLayout container;
    private ReactRootView reactRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A plain container, so show() can swap root views inside it without rebuilding the
        // fragment's view.
        container = new FrameLayout(getActivity());
        show(RnRouteNames.RN_EXERCISE);
        return container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root shown last is detached here; earlier ones were detached when show()
        // replaced them.
        reactInstanceManager.detachRootView(reactRootView);
    }

    /** Starts the component in a new root view in place of the one shown. */
    private void show(String component) {
        // The old root is detached from the instance manager and removed before the new one
        // starts, so only one component runs at a time.
        if (reactRootView != null) {
            reactInstanceManager.detachRootView(reactRootView);
            container.removeView(reactRootView);
        }
        Bundle props = new Bundle();
        // Every start gets the same props: the context type and the launch data as JSON, so
        // switching pages never changes what the exercise is built from.
        props.putString("ContextData", "{\"type\":\"E\"}");
        props.putString("ExerciseData", MapUtils.toJson(getArguments().getSerializable(ExerciseMasterActivity.ARG_DATA)));
        reactRootView = new ReactRootView(getActivity());
        reactRootView.startReactApplication(reactInstanceManager, component, props);
        container.addView(reactRootView);
    }

    /**
     * Runs on the main thread because the branches replace views and finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(final BridgeRequest request) {
        if (request.methodName.equals(BridgeRequest.FINISH_EXAM)) {
            // The exam's answers are stored; its result is the score page's data.
            new ExamStatusRequest(request.params).bindToComponent(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
                @Override
                public void onNext(Map<String, Object> result) {
                    RecapUtils.setResult(result);
                    show(RnRouteNames.EXERCISE_SCORE);
                }
            });
        } else if (request.methodName.equals(BridgeRequest.EXERCISE_SCORE_DATA)) {
            // Answers the score page's request with whatever the FINISH_EXAM branch stored, as
            // JSON.
            request.promise.resolve(MapUtils.toJson(RecapUtils.getResult()));
        } else if (request.methodName.equals(BridgeRequest.EXERCISE_ANALYSIS)) {
            // Back to the exercise, at the problem whose analysis to show.
            show(RnRouteNames.RN_EXERCISE);
            // Emitted after the exercise root has been started, with the call's params as JSON.
            RnEventEmitter.emit2(RnEventEmitter.EXERCISE_ANALYSIS_EVENT, MapUtils.toJson(request.params));
        } else if (request.methodName.equals(BridgeRequest.RETURN_EXAM_DONE)) {
            // Goes back to the score page, which reads the result already stored.
            show(RnRouteNames.EXERCISE_SCORE);
        } else if (request.methodName.equals(BridgeRequest.EXERCISE_CONTINUE)
                || request.methodName.equals(BridgeRequest.CLOSE_PROBLEM_SET)) {
            getActivity().finish();
        }
    }
}
