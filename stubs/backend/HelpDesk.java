/*
 * Stand-in for the customer-service help desk (the /sdkmobile/ API of the chat and ticket SDK in
 * com.cyvelix and com.zaldarix), which can't be had here. It serves HTTPS, as the SDK's addresses
 * ask, on 127.0.0.1 at the port of the setting studyapp.helpdesk.address (a free one when unset),
 * with a certificate of its own made by the JDK's keytool, which this process is made to trust.
 * It keeps the chat users, tickets with their replies and the uploaded attachments; the knowledge
 * base (categories, forums, posts) and the ticket fields come from stubs/backend/data.json.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

class HelpDesk {

    private static final char[] PASSWORD = "helpdesk".toCharArray();

    private final BackendServer backend;
    private final Gson gson = new Gson();

    private HelpDesk(BackendServer backend) {
        this.backend = backend;
    }

    /** Starts the help desk and returns its address (host:port). */
    static String start(BackendServer backend) throws Exception {
        String address = System.getProperty("studyapp.helpdesk.address");
        int port = address == null ? freePort() : Integer.parseInt(address.substring(address.indexOf(':') + 1));
        SSLContext tls = tls();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        HelpDesk desk = new HelpDesk(backend);
        server.createContext("/sdkmobile/", desk::serve);
        server.start();
        address = "127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("studyapp.helpdesk.address", address);
        return address;
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A key pair and certificate for 127.0.0.1 made by keytool, both served and trusted. */
    private static SSLContext tls() throws Exception {
        File store = new File(Files.createTempDirectory("helpdesk").toFile(), "helpdesk.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "helpdesk", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("helpdesk", keys.getCertificate("helpdesk"));
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] file = null;
        if (type.startsWith("multipart/form-data")) {
            file = parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parseForm(new String(raw, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath().substring("/sdkmobile/".length());
        Object answer;
        int code = 200;
        try {
            answer = answer(path, params, file);
        } catch (IllegalArgumentException e) {
            code = 404;
            answer = error(e.getMessage());
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> p, byte[] file) {
        String email = p.get("email");
        switch (path) {
            case "init/chatUser":
                return chatUser(p.get("appid"), email);
            case "init/user":
                chatUser(p.get("appid"), email);
                return ok("user", user(email));
            case "requests/create":
                return ok("request", createTicket(email, p.get("title"), p.get("content")));
            case "requests/list":
                return ok("requests", where("helpdesk_tickets", "email", email));
            case "requests/view":
                return ok("request", ticket(p.get("ticket_id")));
            case "requests/update":
                return ok("comment", reply(ticket(p.get("ticket_id")), email, p.get("content")));
            case "requests/comments":
                return ok("comments", where("helpdesk_comments", "ticket_id", ticket(p.get("ticket_id")).get("id")));
            case "ticketFields/active":
                return ok("ticket_fields", backend.collection("helpdesk_ticket_fields"));
            case "attachments/create":
                return attachment(p, file);
            case "categories/list":
                return ok("categories", backend.collection("helpdesk_categories"));
            case "forums/list":
                return ok("forums", backend.collection("helpdesk_forums"));
            case "categories/forums":
                return ok("forums", where("helpdesk_forums", "category_id", number(p.get("category_id"))));
            case "posts/list":
                return ok("posts", backend.collection("helpdesk_posts"));
            case "forums/posts":
                return ok("posts", where("helpdesk_posts", "forum_id", number(p.get("forum_id"))));
            case "posts/view":
                return ok("post", one(where("helpdesk_posts", "id", number(p.get("post_id")))));
            case "posts/search":
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> post : backend.collection("helpdesk_posts")) {
                    if (String.valueOf(post.get("title")).contains(p.get("query")) || String.valueOf(post.get("content")).contains(p.get("query"))) {
                        found.add(post);
                    }
                }
                return ok("posts", found);
            default:
                if (path.startsWith("attachments/")) {
                    return one(where("helpdesk_attachments", "token", path.substring("attachments/".length()))).get("bytes");
                }
                throw new IllegalArgumentException("no such endpoint: " + path);
        }
    }

    /** The chat identity of the account's user, made on its first init. */
    private Map<String, Object> chatUser(String appid, String email) {
        Map<String, Object> user = user(email);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("kchatid", user.get("kchatid"));
        answer.put("kf5_user_id", user.get("kf5_user_id"));
        answer.put("appid", appid);
        return answer;
    }

    private synchronized Map<String, Object> user(String email) {
        List<Map<String, Object>> users = backend.collection("helpdesk_users");
        for (Map<String, Object> user : users) {
            if (user.get("email").equals(email)) {
                return user;
            }
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("email", email);
        user.put("kf5_user_id", String.valueOf(users.size() + 1));
        user.put("kchatid", "chat" + (users.size() + 1));
        users.add(user);
        return user;
    }

    private synchronized Map<String, Object> createTicket(String email, String title, String content) {
        List<Map<String, Object>> tickets = backend.collection("helpdesk_tickets");
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("id", tickets.size() + 1);
        ticket.put("email", email);
        ticket.put("title", title);
        ticket.put("description", content);
        ticket.put("status", "open");
        ticket.put("created_at", System.currentTimeMillis() / 1000);
        tickets.add(ticket);
        reply(ticket, email, content);
        return ticket;
    }

    private synchronized Map<String, Object> reply(Map<String, Object> ticket, String author, String content) {
        List<Map<String, Object>> comments = backend.collection("helpdesk_comments");
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", comments.size() + 1);
        comment.put("ticket_id", ticket.get("id"));
        comment.put("author", author);
        comment.put("content", content);
        comment.put("created_at", System.currentTimeMillis() / 1000);
        comments.add(comment);
        return comment;
    }

    private Map<String, Object> ticket(String id) {
        return one(where("helpdesk_tickets", "id", number(id)));
    }

    /** Keeps the uploaded file and answers the token the chat sends it by. */
    private synchronized Object attachment(Map<String, String> p, byte[] file) {
        List<Map<String, Object>> attachments = backend.collection("helpdesk_attachments");
        String token = "att" + (attachments.size() + 1);
        String name = p.getOrDefault("filename", token);
        Map<String, Object> attachment = new LinkedHashMap<>();
        attachment.put("token", token);
        attachment.put("name", name);
        attachment.put("type", name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        attachment.put("url", "https://" + System.getProperty("studyapp.helpdesk.address") + "/sdkmobile/attachments/" + token);
        attachment.put("email", p.get("email"));
        attachments.add(attachment);
        Map<String, Object> data = new LinkedHashMap<>(attachment);
        attachment.put("bytes", file);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return answer;
    }

    private List<Map<String, Object>> where(String collection, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : backend.collection(collection)) {
            Object v = item.get(key);
            if (v != null && (v.equals(value) || v instanceof Number && value instanceof Number
                    && ((Number) v).doubleValue() == ((Number) value).doubleValue())) {
                found.add(item);
            }
        }
        return found;
    }

    private static Map<String, Object> one(List<Map<String, Object>> found) {
        if (found.isEmpty()) {
            throw new IllegalArgumentException("not found");
        }
        return found.get(0);
    }

    private static Number number(String s) {
        try {
            return Double.valueOf(s);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", 0);
        answer.put(key, value);
        return answer;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", 1);
        answer.put("message", message);
        return answer;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The text fields go into the params (the file's name as "filename"); returns the file's bytes. */
    private static byte[] parseMultipart(byte[] raw, String boundary, Map<String, String> into) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = field(head, "name=\"");
            if (head.contains("filename=\"")) {
                into.put("filename", new String(field(head, "filename=\"").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String field(String head, String key) {
        int start = head.indexOf(key);
        return start < 0 ? null : head.substring(start + key.length(), head.indexOf('"', start + key.length()));
    }
}
