/*
 * Empty deprecated class with no fields or methods.
 */
package com.prinerel.android.phone.presentation.legacy;

@Deprecated
public class LegacyStub {
}
