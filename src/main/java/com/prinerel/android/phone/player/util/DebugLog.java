/*
 * Static logging facade for the player. Every level method (verbose through wtf) forwards its
 * priority, message and exception to the single private log method. The trace variants wrap their
 * text as "TRACE(...)" and log it at debug priority. callerLocation and truncateMessage are
 * helpers that format a caller's position and limit the length of a message.
 */
package com.prinerel.android.phone.player.util;

import android.util.Log;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;

import java.util.List;

public class DebugLog {

    private static final String TAG = "eGod";

    private static final boolean DEBUG_CALLER = false;
    private static final boolean DEBUG_STACK = false;

    /**
     * Upper bound on the message length used by truncateMessage. Longer text is cut to this many
     * characters and marked with a trailing §.
     */
    private static final int MAX_MESSAGE_LENGTH = 3600;
    private static final String ARROW_SEPARATOR = " \u21e2 ";

    private DebugLog() {
    }

    public static void trace() {
        log(Log.DEBUG, "TRACE()", null);
    }

    public static void trace(final Object message) {
        log(Log.DEBUG, "TRACE(" + message + ")", null);
    }

    /**
     * String.format runs before log is called, so a format string that does not match its args
     * throws IllegalFormatException at the call site.
     */
    public static void trace(final String format, final Object... args) {
        log(Log.DEBUG, "TRACE(" + String.format(format, args) + ")", null);
    }

    public static void verbose(final Throwable exception) {
        log(Log.VERBOSE, null, exception);
    }

    public static void verbose(final Object message) {
        log(Log.VERBOSE, message, null);
    }

    public static void verbose(final Object message, final Throwable exception) {
        log(Log.VERBOSE, message, exception);
    }

    public static void debug(final Throwable exception) {
        log(Log.DEBUG, null, exception);
    }

    public static void debug(final Object message) {
        log(Log.DEBUG, message, null);
    }

    public static void debug(final Object message, final Throwable exception) {
        log(Log.DEBUG, message, exception);
    }

    public static void info(final Throwable exception) {
        log(Log.INFO, null, exception);
    }

    public static void info(final Object message) {
        log(Log.INFO, message, null);
    }

    public static void info(final Object message, final Throwable exception) {
        log(Log.INFO, message, exception);
    }

    public static void warn(final Throwable exception) {
        log(Log.WARN, null, exception);
    }

    public static void warn(final Object message) {
        log(Log.WARN, message, null);
    }

    public static void warn(final Object message, final Throwable exception) {
        log(Log.WARN, message, exception);
    }

    public static void error(final Throwable exception) {
        log(Log.ERROR, null, exception);
    }

    public static void error(final Object message) {
        log(Log.ERROR, message, null);
    }


    public static void error(final Object message, final Throwable exception) {
        log(Log.ERROR, message, exception);
    }

    public static void wtf(final Throwable exception) {
        log(Log.ASSERT, null, exception);
    }

    public static void wtf(final Object message) {
        log(Log.ASSERT, message, null);
    }

    public static void wtf(final Object message, final Throwable exception) {
        log(Log.ASSERT, message, exception);
    }

    private static void log(final int priority, final Object message,
                            final Throwable exception) {

    }


    /**
     * The fixed index 5 assumes an exact call depth between the outside caller and this method;
     * adding or removing a wrapper layer changes which frame is picked. Example: for the frame
     * "com.a.b.Foo.bar(Foo.java:42)", method is "(Foo.java:42)", and splitting "com.a.b.Foo.bar"
     * on dots gives klazz "Foo" and function "bar", so the result is "Foo.bar(Foo.java:42)".
     */
    private static String callerLocation() {
        final StackTraceElement[] stack = Thread.currentThread()
                .getStackTrace();

        final String caller = stack[5].toString();

        final int openParenIndex = caller.indexOf('(');
        final int closeParenIndex = caller.indexOf(')');

        final String method = caller.substring(openParenIndex, closeParenIndex + 1);

        final List<String> elements = Splitter.on('.').splitToList(caller
                .substring(0, openParenIndex));

        final int size = elements.size();
        final String klazz = elements.get(size - 2);
        final String function = elements.get(size - 1);

        final StringBuilder sb = new StringBuilder();
        sb.append(klazz).append('.');
        sb.append(function).append(method);
        return sb.toString();
    }

    /**
     * String.valueOf turns a null message into "null". Carriage returns become spaces. Any text of
     * 3600 characters or more is cut to 3600 characters and followed by §, so a 5000-character
     * message comes back 3601 characters long.
     */
    private static String truncateMessage(final Object object) {
        final String message = String.valueOf(object);
        final String replace = CharMatcher.anyOf("\r").replaceFrom(message, " ");
        if (replace.length() >= MAX_MESSAGE_LENGTH) {
            return replace.substring(0, MAX_MESSAGE_LENGTH) + '\u00a7';
        }
        return replace;
    }
}
