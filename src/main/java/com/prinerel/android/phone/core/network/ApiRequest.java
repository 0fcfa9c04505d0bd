/*
 * Base of requests whose subclasses do all their sending and reporting inside execute.
 */
package com.prinerel.android.phone.core.network;

/**
 * A request of the older screens that is sent when executed, on the calling thread, and reports to
 * its own callback.
 */
public abstract class ApiRequest {

    public abstract void execute();
}
