/*
 * Holds a problem set's key strings in three levels: the set, Problem beside problems, and Choice
 * inside Problem beside choices.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeProblemSet {
    String _id = "_id";
    String name = "name";
    String problems = "problems";
    String challengeAmount = "challengeAmount";
    String desc = "desc";
    String bloods = "bloods";
    String gongLueImage = "gongLueImage";
    String deleted = "deleted";
    String updatedAt = "updatedAt";
    String createdAt = "createdAt";

    interface Problem {
        String _id = "_id";
        String type = "type";
        String body = "body";
        String explain = "explain";
        String choices = "choices";
        String level = "level";
        String flag = "flag";

        /**
         * Choice.body and Problem.body are the same string "body", so the choice of interface only
         * affects readability.
         */
        interface Choice {
            String body = "body";
            String correct = "correct";
        }
    }
}
