/*
 * Opens a web form for setting the user's school and reacts to the result page it navigates to.
 * navigateTo puts the user id, client id and stored school (as JSON) into the form URL. When no
 * school is stored, it adds the last known location instead. handleUrl tells three outcomes apart
 * by path: a coin reward, a plain success and an error. Each one closes the page and shows a
 * matching toast. Backing out logs an analytics event whose school and region fields come from
 * getPointPublicAttr.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ViewCoinsToastBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.LocationUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class EditSchoolWebViewActivity extends InteractiveWebViewActivity {
    private final String coinSuccessPath = "/success/coin";
    private final String noCoinSuccessPath = "/success/nocoin";
    private final String errorPath = "/error";

    public static void navigateTo(Context context) {
        String clientId = CurrentUser.get().getClientId();
        String userId = CurrentUser.get().getId();
        String schoolJson = MapUtils.toJson(CurrentUser.get().getSchool());

        // 没有学校信息时使用定位坐标
        double curLatitude = 0;
        double curLongitude = 0;
        if (TextUtils.isEmpty(schoolJson)) {
            try {
                double[] curCoordinates = LocationUtils.getLastKnownCoordinates(context.getApplicationContext());
                // A fix counts only if neither value is zero; for example (0, 116.4) is dropped
                // and the URL carries 0 and 0.
                if (curCoordinates[0] != 0 && curCoordinates[1] != 0) {
                    curLatitude = curCoordinates[0];
                    curLongitude = curCoordinates[1];
                }
            } catch (SecurityException e) {
                Toaster.show("位置服务被禁止,请在设置应用下开启位置服务");
            }
        }

        String url = String.format(AppConfig.SET_SCHOOL_INFO_URL, userId, clientId, schoolJson, curLatitude, curLongitude);

        Intent intent = new Intent(context, EditSchoolWebViewActivity.class);
        intent.putExtra("extra.url", url);
        intent.putExtra("extra.title", "填写学校");

        context.startActivity(intent);
    }

    @Override
    protected boolean handleUrl(WebView view, String url) {
        boolean intercept;
        // The checks run in this order, so a URL holding both a success path and "/error" is
        // treated as the success.
        if (url.contains(coinSuccessPath)) {
            finish();
            showRewardToast();
            intercept = true;
        } else if (url.contains(noCoinSuccessPath)) {
            finish();
            Toaster.show("修改学校成功");
            intercept = true;
        } else if (url.contains(errorPath)) {
            finish();
            Toaster.show("修改失败");
            intercept = true;
        } else {
            intercept = super.handleUrl(view, url);
        }
        return intercept;
    }

    /**
     * Custom toast centred on screen that shows the reward title and a fixed "+1000" from the coin
     * toast layout.
     */
    private void showRewardToast() {
        Toast successToast = new Toast(this);
        successToast.setGravity(Gravity.CENTER, 0, 0);
        ViewCoinsToastBinding toastBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_coins_toast, null, false);
        toastBinding.title.setText("填写学校奖励");
        toastBinding.text.setText("+" + 1000);
        successToast.setView(toastBinding.getRoot());
        successToast.setDuration(Toast.LENGTH_LONG);
        successToast.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Logged after the base back handling, using the school attributes of the current user.
        Analytics.trackEvent("clickSSLExit", "setting", getPointPublicAttr());
    }

    public Map<String, Object> getPointPublicAttr() {
        Map<String, Object> event = new HashMap<>();

        // Province and city stay empty when a custom school name is set, because only the school
        // map supplies them.
        String province = "";
        String city = "";
        String school = CurrentUser.get().getCustomSchool();
        if (TextUtils.isEmpty(school)) {
            Map<String, Object> schoolMap = CurrentUser.get().getSchool();
            school = MapUtils.getString("name", schoolMap);
            province = MapUtils.getString("region0", schoolMap);
            city = MapUtils.getString("region1", schoolMap);
        }

        event.put("province", province);
        event.put("city", city);
        // County is always sent empty.
        event.put("county", "");
        event.put("school", school);

        return event;
    }
}
