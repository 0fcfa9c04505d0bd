/*
 * Key names for a chapter summary: its id, name and icon.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeChpterSummary {
    public static String _id = "_id";
    public static String name = "name";
    public static String icon = "icon";
}
