package com.prinerel.android.phone.model.scheme;

/**
 * userClientId is read from inside data, not from the response root.
 */
public interface YCSchemeLogin {
    /** 登入的时候返回
     {
     "result": true,
     "message": null,
     "data": {
     "userClientId": "00000000-0000-0000-0000-000000000000"
     }
     }
     */
    String userClientId = "userClientId";
}
