/*
 * Empty event type that carries no data, so only its class identifies it.
 */
package com.prinerel.android.phone.event;

public class Marker {
}
