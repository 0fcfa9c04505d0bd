/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.UMImage, which no registry
 * serves: a picture to share.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
