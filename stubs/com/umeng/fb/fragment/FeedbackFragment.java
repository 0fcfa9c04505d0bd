/*
 * Stand-in for the Umeng feedback SDK's com.umeng.fb.fragment.FeedbackFragment, which no registry
 * serves: the screen part that shows a feedback conversation. The feedback service can't be had
 * here, so it keeps the conversation's id and shows nothing.
 */
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FeedbackFragment extends Fragment {
    private static final String ARG_CONVERSATION_ID = "conversation_id";

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONVERSATION_ID, conversationId);
        fragment.setArguments(args);
        return fragment;
    }
}
