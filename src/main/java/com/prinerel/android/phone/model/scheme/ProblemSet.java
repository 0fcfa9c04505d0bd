/*
 * Key names for a problem set map. Its problems list is read with Problem, and each problem's
 * choices with Problem.Choice; bloods and hyperVideo sit beside them at the top level.
 */
package com.prinerel.android.phone.model.scheme;

public interface ProblemSet {

    String _id = "_id";

    String name = "name";

    String desc = "";

    String gongLueImage = "gongLueImage";

    String problems = "problems";

    String bloods = "bloods";

    String hyperVideo = "hyperVideo";

    public interface Problem {
        String _id = "_id";
        String type = "type";
        String level = "level";
        String prompt = "prompt";
        String body = "body";
        String explain = "explain";
        String choices = "choices";
        String flag = "flag";
        String blank = "blank";

        public interface Choice {
            String body = "body";
            String correct = "correct";
        }
    }

}
