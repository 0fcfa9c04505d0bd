/*
 * Event payload carrying a single public, mutable integer value.
 */
package com.prinerel.android.phone.event;

public class Hint {


    public int value;


    public Hint(int value) {
        this.value = value;
    }
}
