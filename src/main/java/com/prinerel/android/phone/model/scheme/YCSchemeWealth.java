/*
 * Key names for a wealth record: star and score totals, their sortable forms, coin, and avatar
 * with an avatars collection.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeWealth {
    public static final String _id = "_id";
    public static final String totalStar = "totalStar";
    public static final String totalScore = "totalScore";
    public static final String coin = "coin";
    public static final String sortableScore = "sortableScore";
    public static final String sortableStar = "sortableStar";
    public static final String avatar = "avatar";
    public static final String avatars = "avatars";

}
