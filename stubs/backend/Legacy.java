/*
 * The endpoints of the backend stand-in (see BackendServer) that the app's older and alternative
 * screens call: the avatar shop. Computed from the stored data and the request.
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class Legacy {

    private static List<Map<String, Object>> avatars = new ArrayList<>();

    private final BackendServer server;
    private final Api api;

    private Legacy(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        Legacy legacy = new Legacy(server, api);
        avatars = server.collection("avatars");
        server.route("GET", "/shop/items", r -> avatars);
        server.route("POST", "/shop/avatars/exchange", legacy::exchangeAvatar);
    }

    /** Buys the avatar of the body's code with the user's coins: owned once, VIP ones for VIP users. */
    @SuppressWarnings("unchecked")
    private Object exchangeAvatar(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        Map<String, Object> avatar = api.find("avatars", "_id", r.body.get("code"));
        if (avatar == null) {
            throw new Status(404, "没有这个头像");
        }
        List<Object> owned = (List<Object>) user.computeIfAbsent("avatars", k -> new ArrayList<>());
        int coins = ((Number) user.getOrDefault("coins", 0)).intValue();
        int price = ((Number) avatar.get("coins")).intValue();
        if (owned.contains(avatar.get("_id"))) {
            throw new Status(400, "已拥有该头像");
        }
        if (Boolean.TRUE.equals(avatar.get("isVIP")) && !hasVip(user)) {
            throw new Status(403, "会员专享");
        }
        if (coins < price) {
            throw new Status(400, "金币不足");
        }
        user.put("coins", coins - price);
        owned.add(avatar.get("_id"));
        return Api.publicUser(user);
    }

    /** Whether one of the user's VIP grants has not expired. */
    @SuppressWarnings("unchecked")
    static boolean hasVip(Map<String, Object> user) throws Exception {
        Map<String, Object> grants = (Map<String, Object>) user.getOrDefault("grants", new LinkedHashMap<>());
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Map<String, Object> grant : (List<Map<String, Object>>) grants.getOrDefault("vip", new ArrayList<>())) {
            if (iso.parse((String) grant.get("expireTime")).after(new Date())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The avatars a user wears ({"normal": id, "vip": id}) are shown as the avatars themselves, as
     * the shop reads them.
     */
    @SuppressWarnings("unchecked")
    static void showWornAvatars(Map<String, Object> user) {
        if (!(user.get("avatar") instanceof Map)) {
            return;
        }
        Map<String, Object> worn = new LinkedHashMap<>((Map<String, Object>) user.get("avatar"));
        for (Map.Entry<String, Object> e : worn.entrySet()) {
            for (Map<String, Object> avatar : avatars) {
                if (avatar.get("_id").equals(e.getValue())) {
                    e.setValue(avatar);
                }
            }
        }
        user.put("avatar", worn);
    }
}
