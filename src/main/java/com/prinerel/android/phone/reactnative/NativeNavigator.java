/*
 * Turns route names into native screens. navigate handles routes that need no arguments, opening
 * activities directly or building web page URLs from the current user's client id, user id and the
 * device id; navigateWithParams handles routes whose values arrive in a map, packing them into a
 * Bundle or a URL. Both return at once on a null context, and a route name neither recognizes does
 * nothing.
 */
package com.prinerel.android.phone.reactnative;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.CreateCircleActivity;
import com.prinerel.android.phone.presentation.activity.GroupManagerActivity;
import com.prinerel.android.phone.presentation.activity.JoinCircleActivity;
import com.prinerel.android.phone.presentation.activity.RedeemCodeActivity;
import com.prinerel.android.phone.presentation.activity.SampleRNActivity;
import com.prinerel.android.phone.presentation.activity.ShareSkillActivity;
import com.prinerel.android.phone.presentation.activity.WhatCoinActivity;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.ShareLearningWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.handle.Type;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeNavigator {
    public static void navigate(Context context, String routeName) {
        if (context == null) {
            return;
        }
        // TextUtils.equals accepts a null routeName, which simply matches no branch.
        if (TextUtils.equals(routeName, RnRouteNames.GROUP_MANAGER)) {
            GroupManagerActivity.navigate(context);
        } else if (TextUtils.equals(routeName, RnRouteNames.JOIN_CIRCLE)) {
            JoinCircleActivity.navigate(context);
        } else if (TextUtils.equals(routeName, RnRouteNames.CREATE_CIRCLE)) {
            CreateCircleActivity.navigate(context);
        } else if (TextUtils.equals(routeName, RnRouteNames.SHARE_PAGE)) {
            ShareSkillActivity.navigate(context);
        } else if (TextUtils.equals(routeName, RnRouteNames.WHATS_YC_COIN)) {
            WhatCoinActivity.navigate(context);
        } else if (TextUtils.equals(routeName, RnRouteNames.LEARNING_REPORT)) {
            //显示学习报告
            ShareLearningWebViewActivity.navigateTo(context);
        } else if (TextUtils.equals(routeName, RnRouteNames.EDIT_PHONE)) {
            String pageTitle = "绑定手机";
            String clientId = CurrentUser.get().getClientId();
            String deviceId = DeviceInfo.getDeviceId2();
            String userId = CurrentUser.get().getId();
            // BIND_PHONE_URL is filled in the order client id, device id, user id.
            String requestUrl = String.format(AppConfig.BIND_PHONE_URL, clientId, deviceId, userId);
            InteractiveWebViewActivity.navigateTo(context, pageTitle, requestUrl, Type.BIND_PHONE);
        } else if (TextUtils.equals(routeName, RnRouteNames.EDIT_NICK_NAME)) {
            String pageTitle = "修改姓名";
            String clientId = CurrentUser.get().getClientId();
            String userName = CurrentUser.get().getNickname();
            String deviceId = DeviceInfo.getDeviceId2();
            // A logged-out user sends an empty id instead of a user id.
            String id = CurrentUser.get().isLoggedIn() ? CurrentUser.get().getId() : "";
            // Only the nickname is URI-encoded; the fill order is client id, nickname, device id,
            // id.
            String requestUrl = String.format(AppConfig.NICKNAME_URL, clientId, Uri.encode(userName), deviceId, id);
            InteractiveWebViewActivity.navigateTo(context, pageTitle, requestUrl, Type.EDIT_NICKNAME);
        }else if(TextUtils.equals(routeName, RnRouteNames.REDEEM_CODE)){
            // Opened with a plain Intent and no extras, unlike the routes that go through a static
            // navigate helper.
            context.startActivity(new Intent(context, RedeemCodeActivity.class));
        }
    }

    public static void navigateWithParams(Context context, String routeName, HashMap<String, Object> params) {
        if (context == null) {
            return;
        }
        if (TextUtils.equals(routeName, RnRouteNames.REWARD_DESC)) {
            // The tab index travels in a Bundle under the same key, and the route name is passed
            // on with it.
            int tabIndex = MapUtils.getInt("tabIndex", params);

            Bundle bundle = new Bundle();
            bundle.putInt("tabIndex", tabIndex);

            SampleRNActivity.navigate(context, routeName, bundle);
        } else if (TextUtils.equals(routeName, RnRouteNames.SHOW_QUESTIONNAIRE)) {
            String prefixUrl = MapUtils.getString("questionnaireURL", params);
            StringBuilder sb = new StringBuilder();
            // Builds prefix?token=<client id>&userId=<id>&deviceId=<device id>, appending the
            // values as they are.
            sb.append(prefixUrl)
              .append("?")
              .append("token").append("=").append(CurrentUser.get().getClientId()).append("&")
              .append("userId").append("=").append(CurrentUser.get().getId()).append("&")
              .append("deviceId").append("=").append(DeviceInfo.getDeviceId2());
            InteractiveWebViewActivity.navigateTo(context, "调查问卷", sb.toString(), Type.NATIVE_SHOW_QUESTIONNAIRE);
        } else if (TextUtils.equals(routeName, RnRouteNames.VOUCHER)) {
            List<Map<String, Object>> mapList = MapUtils.getList("vouchers",params);
            // An empty list is sent as the literal "[]"; otherwise the list of maps becomes JSON
            // text stored in the Bundle.
            String vouchers = mapList.size() == 0 ? "[]" : MapUtils.toJson(mapList);
            Bundle bundle = new Bundle();
            bundle.putString("vouchers",vouchers);
            SampleRNActivity.navigate(context, routeName, bundle);
        }
    }
}
