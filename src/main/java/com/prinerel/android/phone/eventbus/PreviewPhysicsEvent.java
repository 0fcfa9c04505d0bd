package com.prinerel.android.phone.eventbus;

/**
 * The home is asked to show the physics subject, which the user previews.
 */
public class PreviewPhysicsEvent {
}
