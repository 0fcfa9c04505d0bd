/*
 * Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackAgent, which no registry serves. The
 * feedback service (the user's messages to the developers and their replies) can't be had here:
 * the agent keeps one conversation for the app, which nothing is sent to, and opens no screen.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

public class FeedbackAgent {
    private static final Conversation DEFAULT_CONVERSATION = new Conversation(UUID.randomUUID().toString());

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return DEFAULT_CONVERSATION;
    }

    /**
     * Would open the SDK's feedback screen; the service can't be had, so nothing opens.
     */
    public void startFeedbackActivity() {
    }
}
