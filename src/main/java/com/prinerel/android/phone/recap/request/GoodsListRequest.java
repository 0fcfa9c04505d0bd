/*
 * Requests the goods list with a GET tagged with the current user's id. When it is constructed
 * with termBegin set to true, it adds a goodsGroup parameter of "termBegin". Otherwise it sends no
 * group parameter.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class GoodsListRequest extends DataLoader<Map<String, Object>> {
	private static final String baseUrl = AppConfig.API_HOST;
	private static final String goodsListPath = "/api/client/goodsList";

	private boolean termBegin;

	public GoodsListRequest(boolean termBegin) {
		this.termBegin = termBegin;
	}

	@Override
	protected final Request2 buildRequest() {
		Request2.RequestBuilder builder = Request2.RequestBuilder.create()
				.method(Request2.HttpMethod.GET)
				.url(baseUrl + goodsListPath)
				.tag(CurrentUser.get().getId());
		// The cast to Object selects the Object overload of param for the string value.
		if (termBegin) {
			builder.param("goodsGroup", (Object) "termBegin");
		}
		return builder.build();
	}
}
