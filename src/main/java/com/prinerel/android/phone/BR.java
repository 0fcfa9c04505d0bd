/*
 * Constant integer ids for the two data-binding properties, starting at 0.
 */
package com.prinerel.android.phone;

/**
 * Ids of the data-binding properties: _all first, the rest in alphabetical order. The names match
 * the key table of DataBinderMapper.convertBrIdToString.
 */
public class BR {
    public static final int _all = 0;
    public static final int map = 1;
}
