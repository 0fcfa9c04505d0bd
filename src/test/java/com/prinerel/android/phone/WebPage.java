/*
 * open finds the web view, fetches its HTML once and calls loaded. After that, each action (click,
 * call) goes through run or call and ends with settle, which steps the main looper and, after each
 * task, checks the last script the view was asked to run. html never changes after open: navigate
 * only tells the client or the view, so reading a following page needs a new WebPage. elements()
 * parses html again with regular expressions at each use, so indices into its result stay the same
 * for one page. State kept across actions: typed inputs, answers shown by element id, the outgoing
 * queue, fromApp, the callback counter, and the last script answered.
 */
package com.prinerel.android.phone;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * A page of the backend stand-in (stubs/backend/pages/, see BackendServer) in the app's web view.
 * Under Robolectric a web view (X5's com.tencent.smtt WebView wraps an android.webkit.WebView
 * here) draws nothing and runs no JavaScript; its shadow keeps the address asked for, the
 * WebViewClient and the JS interfaces. This helper is the browser and the page's script: it fetches
 * that address from the stand-in, tells the view's clients that the page loaded, and runs what the
 * page declares (data-call, links, forms, data-on="load") as pages/page.js would. A JS interface's
 * method is called directly; for a WVJB call the page first asks for the bridge
 * (androidhttps://__bridge_loaded__), then the call is queued, signalled through
 * androidhttps://__wvjb_queue_message__ and handed over when the client fetches the queue, and the
 * client's answer (WebViewJavascriptBridge._handleMessageFromObjC) is returned.
 */
public final class WebPage {

    /**
     * Group 1 is the tag, 2 the attribute text, 3 the optional body up to the first closing tag of
     * the same name, across lines. An element nested in one of its own kind ends at the inner
     * closing tag. \b keeps "<abbr" from matching as "a".
     */
    private static final Pattern ELEMENT = Pattern.compile(
            "<(a|button|form|iframe|div|span|li)\\b([^>]*)>(?:(.*?)</\\1>)?", Pattern.DOTALL);
    /**
     * Only start tags are read, so a textarea's content is ignored and only its value attribute
     * counts.
     */
    private static final Pattern INPUT = Pattern.compile("<(?:input|textarea)\\b([^>]*)>");
    /**
     * Values must be in double or single quotes; unquoted or valueless attributes are skipped.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    private static final String ASSETS = "file:///android_asset/";
    /**
     * What follows this prefix, up to the last single quote, is the Base64 payload.
     */
    private static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge._handleMessageFromObjC('";

    private final WebView view;
    private final ShadowWebView shadow;
    /**
     * Relative links, form actions and query() all resolve against this address.
     */
    public final String url;
    public final String html;
    /**
     * Values typed through fill, by field name; they last for the page's life.
     */
    private final Map<String, String> inputs = new LinkedHashMap<>();
    /** The messages the app sent to the page through the WVJB bridge. */
    public final List<Map<String, Object>> fromApp = new ArrayList<>();
    /**
     * Messages waiting for the app's next fetch of the queue; emptied when they are handed over.
     */
    private final List<Map<String, Object>> queue = new ArrayList<>();
    /**
     * Compared by reference together with seenCallback, so one evaluation is answered once. The
     * same script run again with a new callback is still answered.
     */
    private String seenScript;
    private Object seenCallback;
    /**
     * The first awaited call gets cb_1.
     */
    private int nextId;
    /** The app's last answer shown in each element of the page, by the element's id. */
    private final Map<String, Object> shown = new LinkedHashMap<>();
    /**
     * The bridge-loaded signal goes out once per page, before its first WVJB call.
     */
    private boolean bridgeAsked;

    private WebPage(WebView view, String url, String html) {
        this.view = view;
        this.shadow = shadowOf(view);
        this.url = url;
        this.html = html;
    }

    /** Loads the page that the first web view under the root that was asked for one was last asked for. */
    public static WebPage open(View root) {
        return open(root, null);
    }

    /** Loads the page at the address (null: the last one asked for) in the first web view under the root. */
    public static WebPage open(View root, String address) {
        WebView view = find(root);
        if (view == null) {
            throw new AssertionError("no web view under " + root);
        }
        // With no address, the view's last asked-for address is used, which is also what made find
        // pick that view.
        String url = address != null ? address : shadowOf(view).getLastLoadedUrl();
        WebPage page = new WebPage(view, url, fetch(url));
        page.loaded();
        return page;
    }

    private static WebView find(View view) {
        // Only a web view already asked to load something counts. The search is depth first and
        // the first match wins.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String fetch(String url) {
        try {
            if (url.startsWith(ASSETS)) {
                // A page of the app's own assets, as the web view reads it.
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring(ASSETS.length()))) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            // Codes of 400 or more are read from the error stream, since getInputStream throws for
            // them, and then fail with the body in the message.
            HttpURLConnection connection = (HttpURLConnection) new URL(ascii(url)).openConnection();
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                if (code >= 400) {
                    throw new AssertionError(url + " answered " + code + ": " + bytes);
                }
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The address as a browser sends it: other characters than ASCII as UTF-8, %-encoded. */
    private static String ascii(String url) {
        // Each UTF-8 byte above 0x7F (negative as a Java byte) and each space becomes %XX;
        // everything else passes as it is. "é" is bytes C3 A9, so it becomes %C3%A9, and "a b"
        // becomes a%20b.
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            out.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        return out.toString();
    }

    /** As a browser does once the page is in: the clients hear of it, frames load, onload runs. */
    private void loaded() {
        // onPageStarted (with a null favicon) and onPageFinished run back to back, before frames
        // load and before load handlers run.
        WebViewClient client = shadow.getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
            client.onPageFinished(view, url);
        }
        // Only the first title is used. Without DOTALL, a title that spans lines does not match.
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        WebChromeClient chrome = shadow.getWebChromeClient();
        if (title.find() && chrome != null) {
            chrome.onReceivedTitle(view, title.group(1));
        }
        for (Map<String, String> element : elements()) {
            // Each iframe's src is followed like a link, so the client can take it; the frame's
            // content is never fetched or parsed.
            if (element.get("tag").equals("iframe")) {
                navigate(element.get("src"));
            }
        }
        for (Map<String, String> element : elements()) {
            if ("load".equals(element.get("data-on"))) {
                run(element);
            }
        }
        settle();
    }

    /** The page's text, tags left out. */
    public String text() {
        // Whole script, style and title blocks go, every other tag becomes a space, entities are
        // turned back, and runs of whitespace shrink to one space.
        return unescape(html.replaceAll("(?s)<(script|style|title)\\b.*?</\\1>", " ").replaceAll("<[^>]*>", " "))
                .replaceAll("\\s+", " ").trim();
    }

    /** Types into the form field of that name. */
    public WebPage fill(String name, String value) {
        // A typed value wins over the page's value attribute, both in $name arguments and in
        // submitted forms.
        inputs.put(name, value);
        return this;
    }

    /**
     * Taps the link, button or element showing the text, and returns what the page gets back: the
     * WVJB answer or the JS interface method's result (null for a link or a form).
     */
    public Object click(String text) {
        // The whole trimmed text must match exactly, and the first element in document order wins.
        // An outer element whose only text is the inner one's comes first and is the one run.
        for (Map<String, String> element : elements()) {
            if (text.equals(element.get("text"))) {
                return run(element);
            }
        }
        throw new AssertionError("no element \"" + text + "\" on " + url + ": " + text());
    }

    /**
     * Makes a call of the page's own script, object.method with its arguments, for a page that
     * does not declare its calls in data- attributes (the app's asset pages); returns the answer,
     * or null where none is awaited.
     */
    public Object call(boolean awaited, String name, Object... args) {
        // Unlike run, the arguments are not resolved for $ names; they are only copied into a list
        // that can be changed.
        Object answer = call(name, new ArrayList<>(Arrays.asList(args)), awaited);
        settle();
        return answer;
    }

    private Object run(Map<String, String> element) {
        Object answer = null;
        // Checked in this order: data-call, link, form, then a button inside a form. Any other
        // element only settles.
        if (element.containsKey("data-call")) {
            // data-show="" calls without waiting for an answer.
            String show = element.getOrDefault("data-show", "answer");
            // data-args is a JSON array, empty by default, with $ names filled. The answer is
            // stored under data-show, or under "answer" when the attribute is missing;
            // data-show="" stores null under the empty key.
            answer = call(element.get("data-call"), (List<Object>) resolve(parse(element.getOrDefault("data-args", "[]"))), !show.isEmpty());
            shown.put(show, answer);
        } else if (element.get("tag").equals("a")) {
            navigate(element.get("href"));
        } else if (element.get("tag").equals("form")) {
            submit(element);
        } else if (element.containsKey("form")) {
            // The form is found by its index in a fresh parse of the same html, which matches the
            // index elements() recorded.
            run(elements().get(Integer.parseInt(element.get("form"))));
        }
        settle();
        return answer;
    }

    /**
     * Fills the "$name" values of a call's arguments as page.js does: the page's field of that
     * name, or for "$id.path" the value at that dotted path in the answer shown in that element.
     */
    @SuppressWarnings("unchecked")
    private Object resolve(Object value) {
        // Lists and maps are rebuilt with every value resolved, so nested $ names are filled too.
        // Values that are not strings starting with $ pass unchanged.
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(resolve(item));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> map.put(k, resolve(v)));
            return map;
        }
        if (!(value instanceof String) || !((String) value).startsWith("$")) {
            return value;
        }
        String name = ((String) value).substring(1);
        // Looked up in order: a value typed with fill, then the value attribute of the first input
        // named so (empty if it has none), then a dotted path in shown.
        if (inputs.containsKey(name)) {
            return inputs.get(name);
        }
        Matcher input = INPUT.matcher(html);
        while (input.find()) {
            Map<String, String> attributes = attributes(input.group(1));
            if (name.equals(attributes.get("name"))) {
                return attributes.getOrDefault("value", "");
            }
        }
        Object at = shown;
        // Each part takes a map key, or an in-range index for a list; anything else gives null for
        // the rest of the path. $answer.items.0.id reads the "answer" element's stored answer,
        // then its items list, then the first item, then that item's id.
        for (String key : name.split("\\.")) {
            at = at instanceof Map ? ((Map<String, Object>) at).get(key)
                    : at instanceof List && key.matches("\\d+") && Integer.parseInt(key) < ((List<Object>) at).size()
                    ? ((List<Object>) at).get(Integer.parseInt(key)) : null;
        }
        return at;
    }

    private Object call(String name, List<Object> args, boolean awaited) {
        String[] names = name.split("\\.");
        if (names[0].equals("WebViewJavascriptBridge")) {
            if (!bridgeAsked) {
                bridgeAsked = true;
                navigate("androidhttps://__bridge_loaded__");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            // callHandler's first argument is the handler name. The next argument, if any, becomes
            // data, and further arguments are dropped.
            if (names[1].equals("callHandler")) {
                message.put("handlerName", args.get(0));
                args = args.subList(1, args.size());
            }
            if (!args.isEmpty()) {
                message.put("data", args.get(0));
            }
            // Only an awaited call gets a callbackId, and with it something to wait for in post.
            String callbackId = awaited ? "cb_" + (++nextId) : null;
            if (awaited) {
                message.put("callbackId", callbackId);
            }
            return post(message, callbackId);
        }
        // Any other name means interface.method on an interface added to the view; the first
        // public method found with that name, the annotation and the same argument count is
        // called.
        Object target = shadow.getJavascriptInterface(names[0]);
        if (target == null) {
            throw new AssertionError("no JS interface " + names[0] + " on " + url);
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(names[1]) && method.isAnnotationPresent(JavascriptInterface.class)
                    && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    Object arg = args.get(i);
                    Class<?> type = method.getParameterTypes()[i];
                    // A value that is not a String, passed to a String parameter, goes as its JSON
                    // text. Numbers for int or long are narrowed, since Gson parses JSON numbers
                    // as Double; everything else passes as it is.
                    values[i] = type == String.class && !(arg instanceof String) ? new Gson().toJson(arg)
                            : type == int.class ? ((Number) arg).intValue()
                            : type == long.class ? ((Number) arg).longValue() : arg;
                }
                try {
                    return method.invoke(target, values);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no @JavascriptInterface " + name + " with " + args.size() + " arguments");
    }

    /** Queues the message as the bridge script does and signals the app; returns its answer, if one is awaited. */
    private Object post(Map<String, Object> message, String callbackId) {
        queue.add(message);
        navigate("androidhttps://__wvjb_queue_message__");
        // For an awaited call, up to 200 steps (each sleeps at least 50 ms, so about 10 s or more)
        // look in fromApp for a responseId equal to the callback id. Not found gives null, as does
        // an unawaited call.
        for (int i = 0; i < 200 && callbackId != null; i++) {
            for (Map<String, Object> fromApp : this.fromApp) {
                if (callbackId.equals(fromApp.get("responseId"))) {
                    return fromApp.get("responseData");
                }
            }
            step();
        }
        return null;
    }

    /** Follows a link as the web view does: the client may take it, else the view loads it. */
    private void navigate(String link) {
        String target = link;
        try {
            // A relative link such as next.html resolves beside the current page's file.
            target = new URL(new URL(url), link).toString();
        } catch (java.net.MalformedURLException e) {
            // A scheme of the app's own (androidhttps:, ycmath:) stays as it is.
        }
        WebViewClient client = shadow.getWebViewClient();
        // When shouldOverrideUrlLoading returns true, the client has taken the link and the view
        // is not asked to load it.
        if (client == null || !client.shouldOverrideUrlLoading(view, target)) {
            view.loadUrl(target);
        }
        // A script the client ran while taking the link is answered at once, before a later one
        // replaces it in the shadow.
        answerScripts();
    }

    /** Sends the form's fields as JSON with the page's token, then follows data-done or data-failed. */
    private void submit(Map<String, String> form) {
        Map<String, Object> body = new LinkedHashMap<>();
        // Only named input and textarea tags in the form's body are sent. The body ends at the
        // first closing form tag.
        Matcher input = INPUT.matcher(form.getOrDefault("body", ""));
        while (input.find()) {
            Map<String, String> attributes = attributes(input.group(1));
            if (attributes.containsKey("name")) {
                body.put(attributes.get("name"), inputs.getOrDefault(attributes.get("name"), attributes.getOrDefault("value", "")));
            }
        }
        int code;
        try {
            // action resolves against the page address, and the method is data-method, POST by
            // default.
            HttpURLConnection connection = (HttpURLConnection) new URL(new URL(url), form.get("action")).openConnection();
            connection.setRequestMethod(form.getOrDefault("data-method", "POST"));
            connection.setRequestProperty("Content-Type", "application/json");
            // data-token, with $ names filled, wins over the address's token parameter; with
            // neither, no Authorization header is sent.
            String token = form.containsKey("data-token") ? (String) resolve(form.get("data-token")) : query("token");
            if (token != null) {
                connection.setRequestProperty("Authorization", token);
            }
            connection.setDoOutput(true);
            connection.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            // Only the status code is read, never the response body.
            code = connection.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Codes under 300 follow data-done, others data-failed. "#id" runs every element with that
        // id, any other value is followed as a link, and a missing attribute ends here.
        String next = form.get(code < 300 ? "data-done" : "data-failed");
        if (next != null && next.startsWith("#")) {
            for (Map<String, String> element : elements()) {
                if (next.substring(1).equals(element.get("id"))) {
                    run(element);
                }
            }
        } else if (next != null) {
            navigate(next);
        }
    }

    /** The value of the page address's query parameter, as the page's script reads it. */
    public String query(String name) {
        // The name goes into the pattern unquoted. The first match is used, and its value is
        // URL-decoded, so + becomes a space.
        Matcher match = Pattern.compile("[?&]" + name + "=([^&#]*)").matcher(url);
        try {
            return match.find() ? java.net.URLDecoder.decode(match.group(1), "UTF-8") : null;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** The page's elements that act: tag, attributes, shown text, and a form's body. */
    private List<Map<String, String>> elements() {
        List<Map<String, String>> elements = new ArrayList<>();
        Matcher element = ELEMENT.matcher(html);
        // These record the last form seen, so a button starting before that form's end gets the
        // form's index, and a button after it gets none.
        int formEnd = -1;
        int form = -1;
        // Each search goes on after the start tag, so elements inside others are found too.
        for (int at = 0; element.find(at); at = element.start() + element.group(0).indexOf('>') + 1) {
            Map<String, String> attributes = attributes(element.group(2));
            attributes.put("tag", element.group(1));
            String body = element.group(3) == null ? "" : element.group(3);
            attributes.put("body", body);
            // Inner tags become spaces, entities are turned back, and whitespace collapses; click
            // compares against this text.
            attributes.put("text", unescape(body.replaceAll("<[^>]*>", " ")).replaceAll("\\s+", " ").trim());
            if (element.group(1).equals("form")) {
                form = elements.size();
                formEnd = element.end();
            } else if (element.group(1).equals("button") && element.start() < formEnd) {
                attributes.put("form", String.valueOf(form));
            }
            elements.add(attributes);
        }
        return elements;
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attributes = new LinkedHashMap<>();
        Matcher attribute = ATTRIBUTE.matcher(text);
        while (attribute.find()) {
            // A repeated attribute replaces the earlier one.
            attributes.put(attribute.group(1), unescape(attribute.group(2) != null ? attribute.group(2) : attribute.group(3)));
        }
        return attributes;
    }

    private static String unescape(String text) {
        // &amp; goes last, so "&amp;lt;" becomes "&lt;" and not "<".
        return text.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&amp;", "&");
    }

    private static List<Object> parse(String json) {
        // Arguments must be a JSON array; Gson returns numbers as Double and objects as maps.
        return new Gson().fromJson(json, new TypeToken<List<Object>>() {}.getType());
    }

    /** Runs the app's main thread until nothing is left for now, reading the scripts it runs. */
    private void settle() {
        // Ten rounds, each running due tasks until the looper is idle and then sleeping 50 ms, so
        // at least half a second of real time.
        for (int i = 0; i < 10; i++) {
            step();
        }
    }

    private void step() {
        // The script is checked after every task, because the shadow keeps only the last one
        // evaluated.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            answerScripts();
        }
        answerScripts();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Answers the script the app ran last, as the bridge script would: hands over the queue, or
     * takes a message from the app.
     */
    private void answerScripts() {
        String script = shadow.getLastEvaluatedJavascript();
        Object callback = shadow.getLastEvaluatedJavascriptCallback();
        // Returns at once when nothing new has run since the last check.
        if (script == null || script == seenScript && callback == seenCallback) {
            return;
        }
        seenScript = script;
        seenCallback = callback;
        if (script.equals("WebViewJavascriptBridge._fetchQueue()")) {
            // The queue goes as Base64 of its JSON array, or an empty string when nothing waits,
            // and is emptied either way.
            String messages = queue.isEmpty() ? "" : Base64.encodeToString(
                    new Gson().toJson(queue).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            queue.clear();
            // evaluateJavascript hands back the result as a JSON value: the string in quotes.
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + messages + "\"");
        } else if (script.startsWith(BRIDGE_SCRIPT)) {
            // The payload decodes from Base64 to a JSON object that is added to fromApp, where
            // post looks for its responseId.
            String encoded = script.substring(BRIDGE_SCRIPT.length(), script.lastIndexOf('\''));
            fromApp.add(new Gson().fromJson(new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {}.getType()));
        }
    }
}
