/*
 * Uploads a base64-encoded PNG as a multipart form post to the app's API host, then copies the
 * response into an HttpResult. uploadImage runs the call synchronously on the calling thread and
 * lets decoding and network exceptions propagate to the caller.
 */
package com.prinerel.android.phone.utils;

import android.util.Base64;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.support.HttpClientHolder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Upload helper
 */
public class UploadUtils {

    /**
     * 全局日志Tag
     */
    public static final String            TAG        = "UploadHelper";
    private static final MediaType        PNG_MEDIA_TYPE     = MediaType.parse("image/png");
    private static final HttpClientHolder httpClientHolder = new HttpClientHolder();

    public static HttpResult uploadImage(String url1,String userId) throws Exception{
        String base64;
        // strip a data-URI prefix such as "data:image/png;base64,"
        if (url1.contains(",")) {
            // Only the text after the last comma is decoded, so an input of "a,b,c" yields "c".
            String[] pic_data = url1.split(",");
            base64 = pic_data[pic_data.length - 1];
        } else {
            base64 =url1;
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception
        // escapes to the caller.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        RequestBody payload = RequestBody.create(PNG_MEDIA_TYPE, data);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // The server receives the bytes in a part named file with the file name head_image,
        // alongside the user id.
        multipartBuilder.addFormDataPart("file", "head_image", payload);
        multipartBuilder.addFormDataPart("id", userId);

        Request request = new Request.Builder()
                .url(AppConfig.API_HOST + "/cosplay/upload")
                .post(multipartBuilder.build())
                .build();
        Response response = null;
        HttpResult result;
        try {
            response = HttpClientHolder.getClient().newCall(request).execute();
            response.code();
            result = new HttpResult();
            result.protocol = response.protocol().toString();
            result.code = response.code();
            result.message = response.message();
            result.url = response.request().url().toString();
            // The body is read fully into a string before the finally block closes the response,
            // since it cannot be read after close.
            result.body = response.body().string();

        }finally {
            if (response != null) {
                response.close();
            }
        }
        return  result;
    }
}
