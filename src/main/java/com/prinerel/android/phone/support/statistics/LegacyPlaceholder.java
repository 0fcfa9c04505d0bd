/*
 * Empty deprecated class with no members and no behaviour.
 */
package com.prinerel.android.phone.support.statistics;

@Deprecated
public class LegacyPlaceholder {
}
