/*
 * Holds three key strings: cvs, semesters and publishers.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeCVS {
    String cvs = "cvs";
    String semesters = "semesters";
    String publishers = "publishers";
}
