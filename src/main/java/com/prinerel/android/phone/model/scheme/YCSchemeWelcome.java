/*
 * Holds two keys, url and _id, and the whole interface is marked deprecated.
 */
package com.prinerel.android.phone.model.scheme;

@Deprecated
public interface YCSchemeWelcome {
    String url = "url";
    String _id = "_id";
}
