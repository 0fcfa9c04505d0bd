/*
 * Publishes each dialog-fragment lifecycle callback into a BehaviorSubject of FragmentEvent and
 * serves it through RxLifecycle, so streams can be ended at a chosen event or at the event that
 * matches the current one. LifecycleProvider is implemented as a raw type, so bindUntilEvent takes
 * an Object and delegates to the typed bindUntilState. Attach, create, view-created, start and
 * resume events are emitted after their super calls. Pause, stop, view-destroy, destroy and detach
 * events are emitted before them, so bound streams end while the fragment is still in its prior
 * state.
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
import com.prinerel.android.phone.presentation.dialog.BaseDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class RxDialogFragment extends BaseDialogFragment implements LifecycleProvider {

    /**
     * Replays the latest FragmentEvent to new subscribers; only the overridden callbacks below
     * push into it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @CheckResult
    @NonNull
    @Override
    public LifecycleTransformer bindUntilEvent(@NonNull Object event) {
        
        // The raw interface forces an Object parameter; anything other than a FragmentEvent throws
        // ClassCastException here.
        return bindUntilState((FragmentEvent) event);
    }

    @CheckResult
    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        
        // Returned through hide() so callers only observe and cannot emit events.
        return this.lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilState(@NonNull FragmentEvent viewEvent) {
        
        // Ends the stream at the next occurrence of exactly viewEvent; for example, DESTROY_VIEW
        // ends it when the view is torn down.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, viewEvent);
    }

    @CheckResult
    @NonNull
    @Override
    public final LifecycleTransformer bindToLifecycle() {
        
        // The closing event depends on the latest one: ATTACH to DETACH, CREATE to DESTROY,
        // CREATE_VIEW to DESTROY_VIEW, START to STOP, RESUME to PAUSE, PAUSE to STOP, STOP to
        // DESTROY_VIEW, DESTROY_VIEW to DESTROY, DESTROY to DETACH. Binding after DETACH throws
        // OutsideLifecycleException.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        
        super.onAttach(activity);
        // ATTACH is emitted from the Activity overload of onAttach.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }
    
    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emitted after the view is created, so streams bound here with bindToLifecycle end at
        // DESTROY_VIEW.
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
        
        // Emitted before super so view-bound streams are disposed while the views still exist.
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
        // DETACH is the last event; after it bindToLifecycle throws OutsideLifecycleException.
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
