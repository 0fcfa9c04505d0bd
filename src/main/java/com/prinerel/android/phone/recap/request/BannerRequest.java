/*
 * Fetches the current user's banners with a GET to the banners path, tagging the request with the
 * user's id. When a result arrives, onResult stores the raw banner maps in a static list shared by
 * every instance and posts a task to the main thread that preloads each banner image through
 * Glide. getBanners later reads that static list and turns each map into a Banner item whose image
 * URL carries a thumbnail query sized to the banner height and the screen width.
 */
package com.prinerel.android.phone.recap.request;


import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.widget.Banner;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerRequest extends DataLoader<Map<String, Object>> {
	private static final String baseUrl = AppConfig.API_HOST;
	private static final String bannersPath = "/me/banners";
	/**
	 * Shared by all instances. onResult writes it and getBanners reads it, so getBanners
	 * returns null until a load has stored banners.
	 */
	private static List<Map<String, Object>> banners;

	@Override
	protected final Request2 buildRequest() {
		return Request2.RequestBuilder.create()
				.method(Request2.HttpMethod.GET)
				.url(baseUrl + bannersPath)
				.tag(CurrentUser.get().getId())
				.build();
	}

	@Override
	protected void onResult(Map<String, Object> result) {
		final JsonPath json = JsonPath.of(result);
		// The list is stored before the preload task is posted, so the task and any getBanners
		// call read the same new list.
		banners = json.get("banners").asList();
		MainThreadExecutor.post(new Runnable() {
			@Override
			public void run() {
				// The loop index is looked up again through the JsonPath of the whole result, so
				// entry i of "banners" supplies the i-th image URL.
				for (int i = 0; i < banners.size(); ++i) {
					String imgUrl = json.get("banners", i, "imgUrl").asString();
					com.bumptech.glide.Glide.with(YCMathApplication.getContext()).load(imgUrl).preload();
				}
			}
		});
	}

	public static List<Banner.BannerItem> getBanners() {
		// Null is returned both before any load and when the last load had no banners, so callers
		// must check for null rather than for an empty list.
		if (banners == null || banners.isEmpty()) {
			return null;
		}

		List<Banner.BannerItem> result = new ArrayList<>();
		for (int i = 0; i < banners.size(); ++i) {
			final JsonPath json = JsonPath.of(banners.get(i));
			result.add(new Banner.BannerItem(
					json.get("_id").asString(),
					json.get("name").asString(),
					buildThumbnailUrl(json.get("imgUrl").asString()),
					json.get("navigateTarget").asString()
			));
		}
		return result;
	}

	private static String buildThumbnailUrl(String url) {
		int height = YCMathApplication.getContext().getResources().getDimensionPixelSize(R.dimen.home_banner_height);
		int screenWidth = AppUtils.getScreenWidth();
		// The banner height and screen width are read on every call, so the query follows the
		// current screen. With a height of 300 px and a width of 1080 px, the URL gains
		// "?imageMogr2/thumbnail/x300/gravity/center/crop/1080x".
		return url + String.format("?imageMogr2/thumbnail/x%s/gravity/center/crop/%sx", height, screenWidth);
	}
}
