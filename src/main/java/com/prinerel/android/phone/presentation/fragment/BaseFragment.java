/*
 * Keeps a set of the requests it has sent and, through the event bus, passes on only the
 * dispatcher events for those requests to the onRequestSent, onRequestError and onRequestSuccess
 * hooks. A request leaves the set when it fails or when its final success arrives, and the whole
 * set is dropped in onDestroy along with the bus registration. Subclasses send through sendRequest
 * and put their first load in loadData.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.ErrorEvent;
import com.prinerel.android.phone.domain.event.PreRequestEvent;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.error.RequestError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Fragment that sends domain requests through RequestDispatcher and hears back only about its own
 * ones, from the events the dispatcher posts: sent, failed and succeeded. loadData runs once the
 * view is created. Used as is, it shows no view.
 */
public class BaseFragment extends com.prinerel.android.phone.presentation.base.BaseFragment {

    /**
     * The host activity, null before onAttach and after onDetach.
     */
    protected Activity activity;

    /**
     * Requests sent through sendRequest that have not yet failed or delivered their last result.
     */
    private final Set<Request> sentRequests = new HashSet<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment, so a result that arrives while it is
        // stopped still reaches the hooks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a fragment whose view is rebuilt loads again.
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Forgets all pending requests, so their later events find nothing to match.
        sentRequests.clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Load the fragment's data here.
     */
    public void loadData() {

    }

    protected void sendRequest(Request request) {
        // Added before submitting, so an event the dispatcher posts for it finds it already known.
        sentRequests.add(request);
        RequestDispatcher.getInstance().submit(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreRequestEvent(PreRequestEvent event) {
        // Only a check: the request stays known for its later failure or results.
        if (sentRequests.contains(event.request)) {
            onRequestSent(event.request);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        // remove returns true only for a known request, so a failure is reported once and the
        // request is then forgotten.
        if (sentRequests.remove(event.request)) {
            onRequestError(event.request, event.error);
        }
    }

    /**
     * A request may answer more than once, from cache and then from the network; it stays known
     * until it is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestSuccessEvent(RequestSuccessEvent event) {
        if (sentRequests.contains(event.request)) {
            // Removed before the hook runs, so a request the hook sends again is treated as new.
            if (event.request.isDone()) {
                sentRequests.remove(event.request);
            }
            onRequestSuccess(event);
        }
    }

    protected void onRequestSent(Request request) {

    }

    protected void onRequestError(Request request, RequestError error) {

    }

    protected void onRequestSuccess(RequestSuccessEvent event) {

    }
}
