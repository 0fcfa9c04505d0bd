/*
 * Lets a page share a link: it opens the share board and, once the user picks a platform, loads
 * the thumbnail and hands title, content, link and image to ShareHelper. The page's BridgeCallback
 * is not called here; it is passed through to the share call, which runs after the image load ends
 * either way.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.support.share2.ShareHelper;

import java.util.Map;

public class ShareH5Plugin implements H5Plugin {
    private Activity mActivity;
    private YCBridgeWebView mWebView;

    public ShareH5Plugin(Activity activity){
        this.mActivity = activity;
    }

    /**
     * 分享网页
     */
    public void browserShareActivityLink(final Map<String, String> params, final YCBridgeWebView.BridgeCallback callback) {
        ShareHelper
                .openShareBoard(mActivity, new ShareHelper.ShareClickListener() {
                    @Override
                    public void onClick(final SHARE_MEDIA share_media) {
                        // The page's params are read only when a platform is clicked, not when the
                        // board opens.
                        final String title = params.get("title");
                        final String content = params.get("content");
                        String thumbUrl = params.get("thumbUrl");
                        final String linkUrl = params.get("linkUrl");

                        // The thumbnail loads asynchronously as a Bitmap, and the share itself
                        // starts from the load's result callback.
                        Glide.with(mActivity)
                                .load(thumbUrl)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                        ShareHelper.shareShortenedWeb(mActivity, share_media, title, content, linkUrl, resource, callback);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // A thumbnail that fails to load still leads to a share,
                                        // only with a null image, so sharing goes ahead on both
                                        // paths.
                                        super.onLoadFailed(e, errorDrawable);
                                        ShareHelper.shareShortenedWeb(mActivity, share_media, title, content, linkUrl, null, callback);
                                    }
                                });
                    }

                });
    }
}
