/*
 * The endpoints of the backend stand-in (see BackendServer) for the app's services: the push tags
 * of a user, the hotfix patch query, the app's packages, the statistics uploads, the task share and the short links,
 * computed from the stored data and the request.
 */
package backend;

import backend.BackendServer.Request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Services {

    private final BackendServer server;
    private final Api api;

    private Services(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        Services services = new Services(server, api);
        try {
            HelpDesk.start(server);
            ChatServer.start(server);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.route("GET", "/jpush/tags", services::pushTags);
        server.route("POST", "/android/patch", services::patch);
        server.route("GET", "/android/patches/([^/]+)", services::patchFile);
        server.route("POST", "/api/v4/events", services::events);
        server.route("GET", "/android/([^/]+\\.apk)", services::appPackage);
    }

    /** The tags push messages reach the user by: the role and the grade. */
    @SuppressWarnings("unchecked")
    private Object pushTags(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        List<String> tags = new ArrayList<>();
        tags.add(String.valueOf(user.get("role")));
        Map<String, Object> profile = (Map<String, Object>) user.get("profile");
        if (profile != null && profile.get("grade") != null) {
            tags.add("grade" + profile.get("grade"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tags", tags);
        return answer;
    }

    /**
     * Keeps the device's report and offers the newest stored patch made for its base id that it
     * doesn't run yet; 204 when there is none.
     */
    private Object patch(Request r) throws Exception {
        server.collection("devices").add(r.body);
        Map<String, Object> offer = null;
        for (Map<String, Object> patch : server.collection("patches")) {
            if (patch.get("baseId").equals(r.body.get("baseId")) && !patch.get("_id").equals(r.body.get("patchId"))) {
                offer = patch;
            }
        }
        if (offer == null) {
            return null;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("patchUrl", server.url() + "/android/patches/" + offer.get("_id"));
        answer.put("patchSize", ((String) offer.get("content")).length());
        answer.put("patchDescription", offer.get("description"));
        answer.put("patchPriority", offer.get("priority"));
        return answer;
    }

    private Object patchFile(Request r) throws Exception {
        Map<String, Object> patch = api.find("patches", "_id", r.groups.get(0));
        if (patch == null) {
            throw new BackendServer.Status(404, "no such patch");
        }
        return ((String) patch.get("content")).getBytes(StandardCharsets.UTF_8);
    }

    /** Keeps each event of an upload (a JSON array, gzip'd on the way). */
    private Object events(Request r) {
        List<Map<String, Object>> events = new Gson().fromJson(new String(r.raw, StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        server.collection("events").addAll(events);
        return new LinkedHashMap<>();
    }

    /** The package of a stored version, at the end of its apkUrl. */
    private Object appPackage(Request r) throws Exception {
        for (Map<String, Object> version : server.collection("versions")) {
            if (String.valueOf(version.get("apkUrl")).endsWith("/android/" + r.groups.get(0))) {
                return ((String) version.get("package")).getBytes(StandardCharsets.UTF_8);
            }
        }
        throw new BackendServer.Status(404, "no such package");
    }
}
