/*
 * Holds an avatar's key strings; isVip stands for the key "isVIP".
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeAvatar3 {
    String _id = "_id";
    String coins = "coins";
    String isVip = "isVIP";
    String tag = "tag";
    String male = "male";
    String female = "female";
    String desc = "desc";
}
