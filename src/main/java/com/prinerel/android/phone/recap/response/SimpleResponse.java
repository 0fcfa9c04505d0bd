/*
 * Response2 subtype that only carries a body, created through the static create method.
 */
package com.prinerel.android.phone.recap.response;

public class SimpleResponse extends Response2 {
    
    public static <T> SimpleResponse create(T body) {
        
        final SimpleResponse response = new SimpleResponse();
        response.body = body;
        return response;
    }
}
