/*
 * Result of a network call, with status-line fields and the final URL.
 */
package com.prinerel.android.phone.recap.data;

public class HttpResult extends BaseResult {

    public String protocol;
    public int code;
    public String message;
    public String url;

}
