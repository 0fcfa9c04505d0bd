/*
 * Key names for one row of the class leaderboard: rank no, user, stars against done stars,
 * accuracy and the finish record.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 班级排行榜
 */

public interface RoomRank {

    String no = "no";
    String userId = "userId";
    String nickname = "nickname";
    String avatar = "avatar";
    String star = "star";
    String doneStar = "doneStar";
    String accuracy = "accuracy";
    String finishLogId = "finishLogId";
    String finishedTime = "finishedTime";
}
