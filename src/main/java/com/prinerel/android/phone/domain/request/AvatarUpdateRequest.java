/*
 * Adds nothing to GenderRequest: the given map is sent as PUT /me parameters, and the answer is
 * saved as the current user.
 */
package com.prinerel.android.phone.domain.request;

import java.util.Map;

/**
 * Sets the avatars the current user wears ({"avatar": {"normal": id, "vip": id}}), a profile
 * update like GenderRequest.
 */
public class AvatarUpdateRequest extends GenderRequest {

    public AvatarUpdateRequest(Map<String, Object> params) {
        super(params);
    }
}
