/*
 * Key names for a cv record, plus STATE_PUBLISHED, the state value that marks a published one.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeCV {
    public static final String STATE_PUBLISHED = "published";

    public static final String _id = "_id";
    public static final String name = "name";
    public static final String disabled = "disabled";
    public static final String state = "state";
}
