/*
 * Checked exception that only carries another Throwable as its cause.
 */
package com.prinerel.android.phone.recap.callback;

public class WrappedException extends Exception {

    public WrappedException(Throwable cause) {
        super(cause);
    }

}
