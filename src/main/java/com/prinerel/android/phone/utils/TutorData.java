/*
 * Bundles three results of caller-chosen types in public fields, which callers fill and read
 * directly.
 */
package com.prinerel.android.phone.utils;

/**
 * What the tutor home loads for the selected chapter before it shows anything: the chapters, the
 * chapter's tutorial and the user's progress in it.
 */
public class TutorData<C, T, P> {

    public C chapters;
    public T tutorial;
    public P progress;
}
