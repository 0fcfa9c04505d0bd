package com.prinerel.android.phone.model.scheme;

/**
 * Each value is the exact JSON key of an answer record field.
 */
public interface Answer {
    /** x2Problem 集合id */
    String problemSetId = "problemSetId";
    /** x2Problem id */
    String problemId = "problemId";
    /** 做答状态 A,B,C */
    String userChoices = "userChoices";
    /** 作答内容行 1,2,3 */
    String userBlank = "userBlank";
    /** 是否正确 true,false */
    String isCorrect = "isCorrect";
}
