/*
 * Contract for objects that serialize to a JSONObject and rebuild themselves from data of type T.
 */
package com.prinerel.android.phone.model.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public interface IProtocol<T> {
    public JSONObject marshal();
    public IProtocol unmarshal(T data) throws JSONException;
}
