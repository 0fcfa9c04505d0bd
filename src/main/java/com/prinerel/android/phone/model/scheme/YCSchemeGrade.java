/*
 * Key names for a grade record: _id and name.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeGrade {
    public static final String _id = "_id";
    public static final String name = "name";
}
