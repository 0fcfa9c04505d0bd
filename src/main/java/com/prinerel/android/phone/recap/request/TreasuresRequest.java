/*
 * Posts a treasure request whose body holds a type, a nested condition map and a fromDialog flag,
 * tagged with the current user's id. The first constructor sets the condition id, number, skill
 * surprise id and dialog flag, leaving rewardId null. The second sets only rewardId, leaving the
 * others at null, 0 and false.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.List;
import java.util.Map;

public class TreasuresRequest extends DataLoader<List<Map<String, Object>>> {
	private static final String baseUrl = AppConfig.API_HOST;
	private static final String treasuresPath = "/treasures";

	private String type;
	private String conditionType;
	private String conditionId;
	private int conditionNo;
	private String rewardId;
	private String skillSurpriseId;
	private boolean fromDialog;

	public TreasuresRequest(String type, String conditionType, String conditionId, int conditionNo, String skillSurpriseId, boolean fromDialog) {
		this.type = type;
		this.conditionType = conditionType;
		this.conditionId = conditionId;
		this.conditionNo = conditionNo;
		this.skillSurpriseId = skillSurpriseId;
		this.fromDialog = fromDialog;
	}

	public TreasuresRequest(String type, String conditionType, String rewardId) {
		this.type = type;
		this.conditionType = conditionType;
		this.rewardId = rewardId;
	}

	@Override
	protected final Request2 buildRequest() {
		// Every key is written whichever constructor was used, so the fields that were not set go
		// into the body as null, 0 or false instead of being left out.
		Map<String, Object> params = Maps.newHashMap();
		params.put("type", type);
		Map<String, Object> condition = Maps.newHashMap();
		condition.put("type", conditionType);
		condition.put("id", conditionId);
		// conditionNo is autoboxed into an Integer for the map.
		condition.put("no", conditionNo);
		condition.put("skillSurpriseId", skillSurpriseId);
		condition.put("rewardId", rewardId);
		params.put("condition", condition);
		params.put("fromDialog", fromDialog);
		return Request2.RequestBuilder.create()
				.method(Request2.HttpMethod.POST)
				.url(baseUrl + treasuresPath)
				.params(params)
				.tag(CurrentUser.get().getId())
				.build();
	}
}
