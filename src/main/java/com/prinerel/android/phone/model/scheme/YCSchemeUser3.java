/*
 * Holds a user's key strings. The outer interface lists the user's own keys, and each nested
 * interface holds the keys of one sub-record, such as DayLogin, WeekTarget, School, Level, Ability
 * and Skill, with Skill.Level nested one step further. Interface fields are implicitly public
 * static final, so their values are inlined into callers at compile time, and a changed key needs
 * those callers recompiled.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeUser3 {
    String _id = "_id";
    String name = "name";
    String nickname = "nickname";
    String phone = "phone";
    String email = "email";
    String role = "role";
    String channel = "channel";
    String from = "from";
    String tenant = "tenant";
    String qc = "qc";
    String school = "school";
    String customSchool = "customSchool";
    /**
     * Deprecated, so each use compiles with a deprecation warning, while the string value itself
     * is unaffected.
     */
    @Deprecated
    String avatar = "avatar";
    String skills = "skills";
    String abilities = "abilities";
    String trialCouponTips = "trialCouponTips";
    String level = "level";
    String dayLogin = "dayLogin";
    String weekTarget = "weekTarget";
    String weekPoints = "weekPoints";
    String coins = "coins";
    String points = "points";
    String stars = "stars";
    String aim = "aim";
    String gender = "gender";
    String target = "target";
    /**
     * Named thirdPartyOAuths, but the key string is "thirdPartyOauths" with a lower-case a in
     * Oauths.
     */
    String thirdPartyOAuths = "thirdPartyOauths";
    String circles = "circles";
    String activateDate = "activateDate";
    String last7days = "last7days";
    String prizeActivity = "prizeActivity";
    String type = "type";
    String registTime = "registTime";
    String allowed = "allowed";
    /**
     * Deprecated like avatar, and the key string is "isVIP" in capitals, as in
     * YCSchemeAvatar3.isVip.
     */
    @Deprecated
    String isVip = "isVIP";
    @Deprecated
    String publisher = "publisher";
    @Deprecated
    String semester = "semester";
    String rooms = "rooms";
    String verifiedByPhone = "verifiedByPhone";
    String password = "password";
    String cosplayGender = "cosplayGender";
    String avatars = "avatars";
    String finishedTopics = "finishedTopics";
    String scores = "scores";
    String avatarUrl = "avatarUrl";
    @Deprecated
    String paySwitch = "paySwitch";

    /**
     * PaySwitch groups the keys of the paySwitch record; the outer paySwitch constant is
     * deprecated but this nested interface is not.
     */
    interface PaySwitch {
        String isOpen = "isOpen";
        String stage = "stage";
    }

    interface UsingAvatar {
        String vip = "vip";
        String normal = "normal";
    }

    interface DayLogin {
        String longestStreak = "longestStreak";
        String streak = "streak";
        String loginTime = "loginTime";
        String times = "times";
    }

    interface Last7Day {
        String points = "points";
        String date = "date";
    }

    interface WeekTarget {
        String deadline = "deadline";
        String stars = "stars";
        String finishedStars = "finishedStars";
        String finished = "finished";
        String longestStreak = "longestStreak";
        String streak = "streak";
        String times = "times";
    }

    interface QC {
        String openId = "openId";
        String qq = "qq";
    }

    interface School {
        String region0 = "region0";
        String region1 = "region1";
        String name = "name";
        String _id = "_id";
    }

    interface Level {
        String no = "no";
        String progress = "progress";
    }

    interface Ability {
        String name = "name";
        String includes = "includes";
        String scores = "scores";
        String _id = "_id";
        String updateTime = "updateTime";
    }

    interface Skill {
        String _id = "_id";
        String name = "name";
        String scores = "scores";
        String related = "related";
        String level = "level";

        /**
         * Skill.Level repeats the outer Level's no and progress with the same strings, and inside
         * Skill the simple name Level refers to this nested one.
         */
        interface Level {
            String progress = "progress";
            String no = "no";
        }
    }
}
