/*
 * Key names for a user record and its nested objects; AccountActivity reads Profile.grade and
 * Profile.cv from the map stored under profile.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeUser {
    public static final String _id = "_id";
    public static final String profile = "profile";
    public static final String usefulData = "usefulData";
    /**
     * Here the constant's value is the uppercase "QC", and QC.nickName holds "nickname", so
     * lookups must go through the constants, not the field names.
     */
    public static final String qc = "QC";
    public static final String organization = "organization";
    public static final String school = "school";
    public static final String privacy = "privacy";
    public static final String role = "role";

    public static interface Privacy {
        public static final String username = "username";
        public static final String userphone = "userphone";
    }

    public static interface QC {
        public static final String nickName = "nickname";
    }

    public static interface UsefulData {
        public static final String from = "from";
        public static final String q = "q";
    }

    public static interface Profile {
        public static final String grade = "grade";
        public static final String name = "name";
        public static final String gender = "gender";
        public static final String cv = "cv";
        public static final String avatar = "avatar";
    }

}
