/*
 * Stand-in for the customer-service chat's socket.io server (AppConfig.CHAT_HOST, which
 * com.zaldarix.service.MessageService connects to), which can't be had here. It runs on the
 * served netty-socketio, on 127.0.0.1 at the port of the setting studyapp.chat.host (a free one
 * when unset). A conversation is the chat user's kchatid (the socket's query). It keeps the
 * messages the app sends and acknowledges each as the app's Ack reads it (null, then the answer),
 * assigns the agent of stubs/backend/data.json, answers the history, and passes on an agent's
 * reply, which only a test's own call on agentSays makes; a test's own call on down takes it down
 * and brings it up again.
 */
package backend;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatServer {

    private static ChatServer running;

    private final BackendServer backend;
    private final SocketIOServer server;

    private ChatServer(BackendServer backend, int port) {
        this.backend = backend;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener("message", Map.class, this::onMessage);
        server.start();
    }

    static synchronized void start(BackendServer backend) throws Exception {
        String host = System.getProperty("studyapp.chat.host");
        int port = host == null ? HelpDesk.freePort() : URI.create(host).getPort();
        running = new ChatServer(backend, port);
        System.setProperty("studyapp.chat.host", "http://127.0.0.1:" + port);
    }

    /** An agent's reply in the user's conversation, sent to the user's open chat. */
    public static void agentSays(String kchatId, String text) {
        Map<String, Object> message = running.store(kchatId, "chat.msg", text, null, null, "agent");
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("messages", Collections.singletonList(message));
        for (SocketIOClient client : running.server.getAllClients()) {
            if (kchatId.equals(client.getHandshakeData().getSingleUrlParam("kchatid"))) {
                client.sendEvent("message", Collections.singletonMap("value", value));
            }
        }
    }

    /** Stops the server, or starts a new one on its port (a stopped one can't start again). */
    public static synchronized void down(boolean down) {
        if (down) {
            running.server.stop();
        } else {
            running = new ChatServer(running.backend, running.server.getConfiguration().getPort());
        }
    }

    /** The messages kept in the user's conversation, oldest first. */
    public static List<Map<String, Object>> messages(String kchatId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> message : running.backend.collection("chat_messages")) {
            if (kchatId.equals(message.get("kchatid"))) {
                found.add(message);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private void onMessage(SocketIOClient client, Map data, AckRequest ack) {
        String kchatId = client.getHandshakeData().getSingleUrlParam("kchatid");
        Map<String, Object> params = (Map<String, Object>) data.getOrDefault("params", new LinkedHashMap<>());
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (String.valueOf(data.get("action"))) {
            case "assign_agent":
                List<Map<String, Object>> agents = backend.collection("chat_agents");
                answer.put("agent", agents.isEmpty() ? null : agents.get(0));
                break;
            case "history_msg":
                List<Map<String, Object>> history = messages(kchatId);
                int num = params.get("num") instanceof Number ? ((Number) params.get("num")).intValue() : history.size();
                answer.put("history", history.subList(Math.max(0, history.size() - num), history.size()));
                break;
            case "send_message":
                Map<String, Object> upload = null;
                if ("chat.upload".equals(params.get("type"))) {
                    for (Map<String, Object> attachment : backend.collection("helpdesk_attachments")) {
                        if (attachment.get("token").equals(params.get("upload_token"))) {
                            upload = new LinkedHashMap<>();
                            upload.put("name", attachment.get("name"));
                            upload.put("type", attachment.get("type"));
                            upload.put("url", attachment.get("url"));
                        }
                    }
                }
                answer.put("message", store(kchatId, (String) params.get("type"), (String) params.get("msg"),
                        (String) params.get("v"), upload, "end_user"));
                break;
            default:
                break;
        }
        if (ack.isAckRequested()) {
            ack.sendAckData(null, answer);
        }
    }

    private synchronized Map<String, Object> store(String kchatId, String type, String text, String tag,
                                                   Map<String, Object> upload, String role) {
        List<Map<String, Object>> messages = backend.collection("chat_messages");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", messages.size() + 1);
        message.put("kchatid", kchatId);
        message.put("type", type);
        message.put("msg", text);
        message.put("v", tag);
        message.put("created", System.currentTimeMillis() / 1000);
        message.put("role", role);
        if (upload != null) {
            message.put("upload", upload);
        }
        messages.add(message);
        return message;
    }
}
