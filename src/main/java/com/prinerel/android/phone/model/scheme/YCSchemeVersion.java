/*
 * Key names for a version record: _id, versionCode and update.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeVersion {
    public static final String _id = "_id";
    public static final String versionCode = "versionCode";
    public static final String update = "update";
}
