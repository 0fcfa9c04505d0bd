/*
 * Shared string constants: gender values, a coin-count key, and id and description keys.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeAvar3 {

    /**
     * 性别
     */
    String male = "male";
    String female = "female";

    /**
     * 金币数量
     */
    String coins = "coins";

    String _id = "_id";
    String desc = "desc";
}
