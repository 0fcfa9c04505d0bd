/*
 * Generic holder for a single response body; its package-private constructor limits direct
 * construction to this package.
 */
package com.prinerel.android.phone.recap.response;

public class Response2<T> {
    
    public T    body;
    
    Response2() {
        
    }
}
