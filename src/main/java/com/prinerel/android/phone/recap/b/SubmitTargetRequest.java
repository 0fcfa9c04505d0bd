/*
 * Passes the target map unchanged to UserProfileUpdateRequest, which builds the profile update;
 * this subclass adds only its name.
 */
package com.prinerel.android.phone.recap.b;

import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;

import java.util.Map;

/**
 * Sets the user's target (the task difficulty: "simple" or "difficult") with PUT /me; the answer
 * is kept as the current user.
 */
public class SubmitTargetRequest extends UserProfileUpdateRequest {

    public SubmitTargetRequest(Map<String, Object> target) {
        super(target);
    }
}
