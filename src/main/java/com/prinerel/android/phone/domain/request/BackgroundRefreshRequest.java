package com.prinerel.android.phone.domain.request;

/**
 * Refreshes the current user in the background (GET /me, as AvatarListRequest): the answer is kept
 * as the current user.
 */
public class BackgroundRefreshRequest extends AvatarListRequest {
}
