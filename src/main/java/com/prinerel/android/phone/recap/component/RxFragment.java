/*
 * Publishes each fragment lifecycle callback into a BehaviorSubject of FragmentEvent and exposes
 * it through RxLifecycle's LifecycleProvider, so streams end at a requested or matching event. The
 * interface is used raw, so the Object-typed bindUntilEvent casts and forwards to bindUntilState.
 * Events that begin a state are emitted after the super call. Events that end a state are emitted
 * before it, so subscriptions are cut while the fragment is still in the state they were bound to.
 * DpFragment relies on bindToLifecycle from here.
 */
package com.prinerel.android.phone.recap.component;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.prinerel.android.phone.presentation.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class RxFragment extends BaseFragment implements LifecycleProvider {
    /**
     * Keeps and replays the most recent FragmentEvent; nothing outside these callbacks pushes into
     * it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @CheckResult
    @NonNull
    @Override
    public LifecycleTransformer bindUntilEvent(@NonNull Object event) {
        
        // Passing anything but a FragmentEvent fails with ClassCastException.
        return bindUntilState((FragmentEvent) event);
    }

    @CheckResult
    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        
        // hide() keeps callers from casting back to the subject and emitting events.
        return this.lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilState(@NonNull FragmentEvent viewEvent) {
        
        // The stream ends at the next occurrence of viewEvent itself, for example the next STOP.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, viewEvent);
    }

    @CheckResult
    @NonNull
    @Override
    public final LifecycleTransformer bindToLifecycle() {
        
        // Picks the closing event from the latest one: CREATE_VIEW to DESTROY_VIEW, START to STOP,
        // RESUME to PAUSE, STOP to DESTROY_VIEW, DESTROY to DETACH, and so on. Binding after
        // DETACH throws OutsideLifecycleException.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }
    
    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Streams bound with bindToLifecycle from here on, until STOP, end at DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // Emitted before super.onPause so streams bound until PAUSE end while the fragment is
        // still resumed.
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        
        // Emitted first so view-bound streams are disposed before the views go away.
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        // DETACH is the final event; bindToLifecycle after this throws OutsideLifecycleException.
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
