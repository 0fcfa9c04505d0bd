/*
 * Publishes each Activity lifecycle callback into a BehaviorSubject and exposes it as an
 * RxLifecycle LifecycleProvider, so Rx streams can be ended at a given event or at the event
 * matching the current one. CREATE, START and RESUME are emitted after the super call. PAUSE, STOP
 * and DESTROY are emitted before it, so streams are torn down while the activity is still in its
 * earlier state. Because the subject replays its latest event, bindToLifecycle can tell which
 * state a new subscription started in.
 */
package com.prinerel.android.phone.recap.component;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.prinerel.android.phone.presentation.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class RxActivity extends BaseActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Holds the most recent lifecycle event and replays it to each new subscriber; it is fed only
     * by the callbacks below.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        
        // hide() returns a plain Observable view, so callers cannot cast it back to a Subject and
        // push events.
        return this.lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        
        // The stream ends at the next occurrence of exactly this event; for example,
        // bindUntilEvent(PAUSE) ends it on the next onPause.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        
        // Maps the current event to its closing one: CREATE to DESTROY, START to STOP, RESUME to
        // PAUSE, PAUSE to STOP and STOP to DESTROY. Binding after DESTROY throws
        // OutsideLifecycleException.
        return RxLifecycleAndroid.bindActivity(this.lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        
        // Emitted before super.onPause so streams bound until PAUSE stop while the activity is
        // still resumed.
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
