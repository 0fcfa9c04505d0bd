/*
 * Stand-in for the Umeng feedback SDK's conversation (com.umeng.fb.model.Conversation), which no
 * registry serves: a thread of feedback messages, known by its id.
 */
package com.umeng.fb.model;

public class Conversation {
    private final String id;

    public Conversation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
