package com.prinerel.android.phone.c;

/**
 * The tasks of the chapter shown on the task page have been loaded again.
 */
public class ChapterChangedEvent {
}
