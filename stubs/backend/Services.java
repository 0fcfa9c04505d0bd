/*
 * The endpoints of the backend stand-in (see BackendServer) for the app's services: the push tags
 * of a user, the hotfix patch query, the statistics uploads, the task share and the short links,
 * computed from the stored data and the request.
 */
package backend;

import backend.BackendServer.Request;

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
        server.route("GET", "/jpush/tags", services::pushTags);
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
}
