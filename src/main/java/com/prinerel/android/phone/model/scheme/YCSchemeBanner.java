/*
 * Key names for a banner record and its video and webview payloads; webView's value is lowercase
 * "webview", so use the constant.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeBanner {
    String _id = "_id";
    String url = "url";
    String video = "video";
    String webView = "webview";


    public interface Video {
        String name = "name";
        String videoId = "videoId";
        String type = "type";
        String chapterId = "chapterId";
        String url = "url";
    }

    public interface WebView {
        String title = "title";
        String url = "url";
    }
}
