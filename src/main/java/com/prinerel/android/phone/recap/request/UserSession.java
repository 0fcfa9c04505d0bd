/*
 * Loads the current user's authorization record from the API host, checks that it belongs to that
 * user, and keeps it in a static cache that other code reads through current(). convert passes the
 * body to parseAuth, which validates the record and stores it as a UserAuth; onResult then enables
 * or disables the VIP tab. current() loads synchronously on first use with a local-first policy,
 * and clearCache makes the next call load again. UserAuth answers access questions by scanning the
 * vip, tenant, topic and package lists under the auth key, matching ids and checking both expiry
 * flags and expiry times.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

public class UserSession extends DataLoader {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String USER_AUTH_PATH = "/api/client/userAuth";
    /**
     * Shared by every instance and thread. It is written only by parseAuth and clearCache and read
     * by current().
     */
    private static UserAuth cachedAuth;

    @Override
    protected void onResult(Object result) throws Exception {
        // Because DataLoader is used as a raw type, this callback receives an Object. It is cast
        // and routed to the typed overload below, which relies on convert having produced a
        // UserAuth.
        onResult(((UserAuth) result));
    }

    @Override
    protected Object convert(BaseResult br) throws Exception {
        return parseAuth(br);
    }

    /**
     * Sends both the exp and detail flags as true and tags the request with the current user's id,
     * so CurrentUser.get() must return a user.
     */
    @Override
    protected final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.GET)
                .url(BASE_URL + USER_AUTH_PATH)
                .param("exp", true)
                .param("detail", true)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * Any failed check throws IllegalStateException. A body with no ok or userId key throws
     * NullPointerException from equals. Either way, cachedAuth is replaced only by a record that
     * says ok and names the logged-in user.
     */
    protected UserAuth parseAuth(BaseResult br) throws Exception {
        final Map<String, Object> ret = (Map<String, Object>) GsonUtils.fromJson2(br.body);
        Preconditions.checkState(ret.get("ok").equals(true));
        Preconditions.checkState(ret.get("userId").equals(CurrentUser.get().getId()));
        // The cache is set before returning, so a later current() call finds it and does not start
        // another load.
        cachedAuth = new UserAuth(ret);
        return cachedAuth;
    }

    protected void onResult(UserAuth auth) throws Exception {
        // The VIP tab is enabled exactly when the cached record holds at least one vip entry that
        // is neither flagged expired nor past its time.
        MainActivity.setTabEnabled(MainActivity.TabId.VIP, current().hasAnyVip());
    }

    private static long parseExpireTime(String s) {
        // TextUtils.isEmpty treats null and "" the same way and gives 0. Zero never exceeds the
        // current time, so an entry without an expiry time never grants access.
        return TextUtils.isEmpty(s) ? 0 : MapUtils.parseDate(s).getTime();
    }

    public static UserAuth current() {
        // The first call loads synchronously with the LOCAL_FIRST policy and blocks until the load
        // ends. If that load never reaches parseAuth, cachedAuth stays null and this returns null.
        if (cachedAuth == null) {
            new UserSession().setRunOnMain(false)
                    .setPolicy(CachePolicy.LOCAL_FIRST)
                    .load()
                    .blockingSubscribe();

        }
        return cachedAuth;
    }

    /**
     * Resets the cache so the next current() call loads the record again.
     */
    public static void clearCache() {
        cachedAuth = null;
    }

    private static final String TOPIC_KEY = "topic";
    private static final String PACKAGE_KEY = "package";
    private static final String AUTH_KEY = "auth";
    private static final String EXPIRED_KEY = "expired";
    private static final String ID_KEY = "id";
    private static final String EXPIRE_TIME_KEY = "expireTime";
    private static final String VIP_KEY = "vip";
    private static final String TENANT_KEY = "tenant";

    /**
     * A thin view over the parsed response map with no derived state. Every query rescans the
     * lists and compares against the clock at the moment of the call.
     */
    public static class UserAuth {
        Map<String, Object> data;

        UserAuth(Map<String, Object> data) {
            this.data = data;
        }

        /**
         * Tenant access, then vip access for this grade and subject, grants any topic. Otherwise
         * the topic list must hold an entry with this id.
         */
        public boolean hasTopicAccess(int grade, int subject, String topicId) {
            if (hasTenantAccess(grade, subject) || hasVipAccess(grade, subject)) {
                return true;
            }

            List<Object> topic = JsonPath.of(data).get(AUTH_KEY, TOPIC_KEY).asList();
            for (Object obj : topic) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                boolean expired = access.get(EXPIRED_KEY).asBoolean();
                String expireTime = access.get(EXPIRE_TIME_KEY).asString();

                // An entry counts only if its id matches, it is not flagged expired and its
                // expireTime is later than now. An expireTime one hour ago fails even when expired
                // is false.
                if (id.equals(topicId) && !expired && parseExpireTime(expireTime) > System.currentTimeMillis()) {
                    return true;
                }
            }

            return false;
        }

        public boolean hasVipAccess(int grade, int subject) {
            List<Object> vip = JsonPath.of(data).get(AUTH_KEY, VIP_KEY).asList();
            for (Object obj : vip) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                boolean expired = access.get(EXPIRED_KEY).asBoolean();
                String expireTime = access.get(EXPIRE_TIME_KEY).asString();

                // The id is built with subject first: subject 3 and grade 8 give "vip#3-8", even
                // though the parameters arrive as grade then subject.
                if (id.equals(String.format("vip#%s-%s", subject, grade)) && !expired && parseExpireTime(expireTime) > System.currentTimeMillis()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Any unexpired vip entry counts, whatever its id.
         */
        public boolean hasAnyVip() {
            List<Object> vip = JsonPath.of(data).get(AUTH_KEY, VIP_KEY).asList();
            for (Object obj : vip) {
                JsonPath access = JsonPath.of(obj);
                boolean expired = access.get(EXPIRED_KEY).asBoolean();
                String expireTime = access.get(EXPIRE_TIME_KEY).asString();

                if (!expired && parseExpireTime(expireTime) > System.currentTimeMillis()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * 获取所有未过期的vip id 和tenant id，用逗号分隔
         */
        public String getAuthIds() {
            List<String> ids = Lists.newArrayList();
            final JsonPath root = JsonPath.of(data);
            final JsonPath authVip = root.get(AUTH_KEY, VIP_KEY);
            final List<Object> vip = authVip.asList();
            for (Object obj : vip) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                boolean expired = access.get(EXPIRED_KEY).asBoolean();
                // Only the expired flag is checked here, not expireTime, so an entry past its time
                // but not flagged expired is still included.
                if (expired) continue;
                ids.add(id);
            }

            final JsonPath authTenant = root.get(AUTH_KEY, TENANT_KEY);
            final List<Object> tenant = authTenant.asList();
            for (Object obj : tenant) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                boolean expired = access.get(EXPIRED_KEY).asBoolean();
                if (expired) continue;
                ids.add(id);
            }

            // Vip ids come before tenant ids, for example "vip#3-8,tenant#3-8", and two empty
            // lists give "". Guava's Joiner throws NullPointerException if any id is null.
            return Joiner.on(",").join(ids);
        }

        /**
         * Uses the same subject-then-grade id shape as vip, prefixed with tenant#. It is used only
         * by hasTopicAccess.
         */
        private boolean hasTenantAccess(int grade, int subject) {
            List<Object> topic = JsonPath.of(data).get(AUTH_KEY, TENANT_KEY).asList();
            for (Object obj : topic) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                boolean expired = access.get(EXPIRED_KEY).asBoolean();
                String expireTime = access.get(EXPIRE_TIME_KEY).asString();

                if (id.equals(String.format("tenant#%s-%s", subject, grade)) && !expired && parseExpireTime(expireTime) > System.currentTimeMillis()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Returns the expiry of the first vip entry whose id matches, whatever its expired flag.
         * It returns 0 when no entry matches or the matching entry's expireTime is empty.
         */
        public long getVipExpireTime(int grade, int subject) {
            List<Object> vip = JsonPath.of(data).get(AUTH_KEY, VIP_KEY).asList();
            for (Object obj : vip) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                String expireTime = access.get(EXPIRE_TIME_KEY).asString();

                if (id.equals(String.format("vip#%s-%s", subject, grade))) {
                    return parseExpireTime(expireTime);
                }
            }
            return 0;
        }

        /**
         * Applies the same rule as topic access, but over the package list and without the vip or
         * tenant shortcut.
         */
        public boolean hasPackageAccess(String packageId) {
            List<Object> vip = JsonPath.of(data).get(AUTH_KEY, PACKAGE_KEY).asList();
            for (Object obj : vip) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                boolean expired = access.get(EXPIRED_KEY).asBoolean();
                String expireTime = access.get(EXPIRE_TIME_KEY).asString();

                if (id.equals(packageId) && !expired && parseExpireTime(expireTime) > System.currentTimeMillis()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Returns the first matching package's expiry, whether expired or not, and 0 when none
         * matches.
         */
        public long getPackageExpireTime(String packageId) {
            List<Object> vip = JsonPath.of(data).get(AUTH_KEY, PACKAGE_KEY).asList();
            for (Object obj : vip) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                String expireTime = access.get(EXPIRE_TIME_KEY).asString();

                if (id.equals(packageId)) {
                    return parseExpireTime(expireTime);
                }
            }

            return 0;
        }

        /**
         * Only the expired flag is checked here, not expireTime. Null is returned when no
         * unexpired entry carries this id.
         */
        public String getPackageSourceType(String packageId) {
            List<Object> vip = JsonPath.of(data).get(AUTH_KEY, PACKAGE_KEY).asList();
            for (Object obj : vip) {
                JsonPath access = JsonPath.of(obj);
                String id = access.get(ID_KEY).asString();
                String sourceType = access.get("sourceType").asString();
                boolean expired = access.get(EXPIRED_KEY).asBoolean();

                if (id.equals(packageId) && !expired) {
                    return sourceType;
                }
            }

            return null;
        }
    }
}
