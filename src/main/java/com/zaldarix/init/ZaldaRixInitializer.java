/*
 * Sets up the shared image loader once per process. It first initializes the resource finder with
 * the context, so the drawables below can be resolved by name. It then builds default display
 * options and a disk-cache configuration and hands them to the ImageLoader singleton.
 */
package com.zaldarix.init;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldarix.utils.ResourceIDFinder;

public class ZaldaRixInitializer {

	public static void init(Context context){
		ResourceIDFinder.init(context);	
		 DisplayImageOptions options = new DisplayImageOptions.Builder()
		 .showImageForEmptyUri(ResourceIDFinder
		 .getResDrawableID("image_loading"))
		 .showImageOnFail(ResourceIDFinder.getResDrawableID("image_loading_failed"))
		 .showImageOnLoading(ResourceIDFinder.getResDrawableID("image_loading"))
		 .cacheInMemory(true)
		 .cacheOnDisc(true)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .build();
		 ImageLoaderConfiguration configuration = new
		 ImageLoaderConfiguration.Builder(context)
		 .defaultDisplayImageOptions(options)
		 .discCacheSize(10*1024 * 1024)
		 .discCacheFileCount(30)
		 .build();
		 // This must run before any image is shown through ImageLoader.
		 ImageLoader.getInstance().init(configuration);
	}
}
