/*
 * The endpoints of the backend stand-in (see BackendServer) for settings and the account, and the
 * values of the H5 pages (stubs/backend/pages/) that show the user's data.
 */
package backend;

import backend.BackendServer.Request;

import java.util.LinkedHashMap;
import java.util.Map;

class Web {

    private final BackendServer server;
    private final Api api;

    private Web(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        Web web = new Web(server, api);
        server.route("GET", "/homeworks/alter", web::homeworkAlter);
    }

    /** How many of the user's homeworks are new (state -1) and how many are not done yet. */
    private Object homeworkAlter(Request r) throws Exception {
        Object userId = api.user(r).get("_id");
        int newCount = 0;
        int undoneCount = 0;
        for (Map<String, Object> homework : server.collection("homeworks")) {
            if (userId.equals(homework.get("userId"))) {
                newCount += number(homework.get("state")) == -1 ? 1 : 0;
                undoneCount += number(homework.get("finishedItemCount")) < number(homework.get("itemCount")) ? 1 : 0;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("newCount", newCount);
        answer.put("undoneCount", undoneCount);
        return answer;
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
