/*
 * Extends the SDK WebView into a two-way message bridge between native code and page scripts. The
 * bridge runs over a WVJBWebViewClient, which must be installed through setWebViewClient before
 * any handler is registered or any message is sent. Native handlers come from two sources:
 * callbacks passed to the registerHandler overloads, which are wrapped as BridgeRequest objects,
 * and plugin methods that DefaultPluginRegistry collects through PluginScanner and invokes by
 * reflection. Incoming payloads must pass BridgeResponse.isOk and are unpacked with getData;
 * replies and outgoing calls are packed with buildResponse. Constructors only store the default
 * plugins, and their methods reach the bridge client when refreshMethods runs.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prinerel.android.phone.presentation.webpage.plugin.CommonH5Plugin;
import com.prinerel.android.phone.presentation.webpage.plugin.H5Plugin;
import com.prinerel.android.phone.presentation.webpage.plugin.NavigationActions;
import com.prinerel.android.phone.presentation.webpage.plugin.NavigationH5Plugin;
import com.prinerel.android.phone.presentation.webpage.plugin.PlayH5Plugin;
import com.prinerel.android.phone.presentation.webpage.plugin.PluginMethod;
import com.prinerel.android.phone.presentation.webpage.plugin.PluginRegistry;
import com.prinerel.android.phone.presentation.webpage.plugin.PluginScanner;
import com.prinerel.android.phone.presentation.webpage.plugin.ShareH5Plugin;
import com.prinerel.android.phone.presentation.webpage.plugin.UserInfoH5Plugin;
import com.prinerel.android.phone.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YCBridgeWebView extends WebView implements PluginRegistry, NavigationActions {

    // 默认的注册实现
    private PluginRegistry pluginRegistry;

    /**
     * Set only by setWebViewClient and null until then, so registerHandler, send, callHandler and
     * refreshMethods all need a client installed first.
     */
    private WVJBWebViewClient bridgeClient;

    // 回调结果
    public interface BridgeCallback<R> {

        /**
         * isSuccess becomes the success flag of the packed reply and r becomes its payload,
         * through BridgeResponse.buildResponse in registerRequest.
         */
        void onResult(boolean isSuccess, R r);
    }

    public interface JsBridgeHandler {

        /**
         * Called with no data, and registerRequest sends no reply for this kind, so a page
         * callback waiting on it is not answered.
         */
        void run();
    }

    public interface BridgeHandler<T, R> {

        /**
         * Receives the unpacked payload and answers the page by calling bridgeCallback.
         */
        void handle(T data, BridgeCallback<R> bridgeCallback);
    }

    /**
     * Each constructor sets the name and one of the four handler kinds, leaving the other three
     * null. registerRequest checks them in the order handler, jsHandler, singleArg, resultHandler
     * and uses the first that is non-null.
     */
    public static class BridgeRequest<T, R> {

        public String handlerName;
        public BridgeHandler<T, R> handler;
        public JsBridgeHandler jsHandler;
        public SingleArgHandler<T> singleArg;
        public ResultHandler<R> resultHandler;

        public BridgeRequest(String handlerName, JsBridgeHandler jsHandler) {
            this.handlerName = handlerName;
            this.jsHandler = jsHandler;
        }

        public BridgeRequest(String handlerName, BridgeHandler<T, R> handler) {
            this.handlerName = handlerName;
            this.handler = handler;
        }

        public BridgeRequest(String handlerName, SingleArgHandler<T> singleArg) {
            this.handlerName = handlerName;
            this.singleArg = singleArg;
        }

        public BridgeRequest(String handlerName, ResultHandler<R> resultHandler) {
            this.handlerName = handlerName;
            this.resultHandler = resultHandler;
        }
    }

    public interface SingleArgHandler<T> {

        /**
         * Receives the payload but has no way to reply to the page.
         */
        void handle(T data);
    }

    public interface ResultHandler<R> {

        /**
         * Gets no payload and answers the page through responseCallback.
         */
        void handle(BridgeCallback<R> responseCallback);
    }

    public YCBridgeWebView(Context context) {
        super(context);
        initialize();
    }

    public YCBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public YCBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public YCBridgeWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initialize();
    }

    public YCBridgeWebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> javascriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyle, javascriptInterfaces, privateBrowsing);
        initialize();
    }

    /**
     * All constructors share this step, and the registry must exist before registerDefaultPlugins
     * adds to it. The long-click listener returns true, which consumes the long press so the
     * WebView's own long-press handling does not run.
     */
    private void initialize() {
        pluginRegistry = new DefaultPluginRegistry();
        registerDefaultPlugins();
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // The cast throws ClassCastException for any client that is not a WVJBWebViewClient. The
        // client is kept so that handlers and messages can go through it.
        this.bridgeClient = (WVJBWebViewClient) client;
    }

    /**
     * 注册 String 执行 T->R 事件
     *
     * @param handlerName 事件名称
     * @param handler     事件实现
     * @param <T>         传入类型
     * @param <R>         传出类型
     */
    public <T, R> void registerHandler(String handlerName, BridgeHandler<T, R> handler) {
        // check handlerName
        PluginScanner.ensureUniqueName(getMethods(), handlerName);

        // The uniqueness check sees only the plugin methods gathered by the last refreshMethods.
        // Names added through these overloads are not checked, because registerRequest never adds
        // them to that list.
        registerRequest(new BridgeRequest(handlerName, handler));
    }

    public void registerHandler(String handlerName, JsBridgeHandler jsHandler) {
        // check handlerName
        PluginScanner.ensureUniqueName(getMethods(), handlerName);

        registerRequest(new BridgeRequest(handlerName, jsHandler));
    }

    public <T> void registerHandler(String handlerName, SingleArgHandler<T> singleArg) {
        // check handlerName
        PluginScanner.ensureUniqueName(getMethods(), handlerName);

        registerRequest(new BridgeRequest(handlerName, singleArg));
    }

    public <R> void registerHandler(String handlerName, ResultHandler<R> resultHandler) {
        // check handlerName
        PluginScanner.ensureUniqueName(getMethods(), handlerName);

        registerRequest(new BridgeRequest(handlerName, resultHandler));
    }

    private <T, R> void registerRequest(final BridgeRequest<T, R> request) {
        // Each request becomes a message handler under its name. The page's responseCallback may
        // be null when the page expects no answer.
        bridgeClient.registerHandler(request.handlerName, new WVJBWebViewClient.MessageHandler() {
            @Override
            public void handle(Object data, final WVJBWebViewClient.ResponseCallback responseCallback) {
                Logger.debug("registerHandler handlerName = " + request.handlerName + " data = " + data);
                // A payload rejected by isOk skips the handler entirely. When the page supplied a
                // callback, it gets buildResponse(false, "") instead.
                if (BridgeResponse.isOk(data)) {
                    // check request
                    validateRequest(request);

                    if (request.handler != null) {
                        // The handler's answer is packed into a reply. It is dropped when the page
                        // sent no response callback.
                        request.handler.handle(BridgeResponse.<T>getData(data), new BridgeCallback<R>() {
                            @Override
                            public void onResult(boolean isSuccess, R r) {
                                if (responseCallback != null) {
                                    responseCallback.respond(BridgeResponse.buildResponse(isSuccess, r));
                                }
                            }
                        });
                    } else if (request.jsHandler != null) {
                        // Neither jsHandler nor singleArg requests send a reply.
                        request.jsHandler.run();
                    } else if (request.singleArg != null) {
                        request.singleArg.handle(BridgeResponse.<T>getData(data));
                    } else if (request.resultHandler != null) {
                        request.resultHandler.handle(new BridgeCallback<R>() {
                            @Override
                            public void onResult(boolean isSuccess, R r) {
                                if (responseCallback != null) {
                                    responseCallback.respond(BridgeResponse.buildResponse(isSuccess, r));
                                }
                            }
                        });
                    } else {
                        // Reached when all four handler fields are null, for example for a request
                        // built with a null handler argument.
                        throw new IllegalArgumentException("");
                    }
                } else {
                    if (responseCallback != null) {
                        responseCallback.respond(BridgeResponse.buildResponse(false, ""));
                    }
                    Logger.error("handlerName = " + request.handlerName + " data = " + data + "");
                }
            }
        });
    }

    /**
     * Used by rebuildMethods to bind each plugin method to the bridge under its name.
     */
    private <T, R> void registerRequest(String handlerName, BridgeHandler<T, R> handler) {
        registerRequest(new BridgeRequest(handlerName, handler));
    }

    @Deprecated
    public <T> void send(final T data) {
        send(data, null);
    }

    @Deprecated
    public <T, R> void send(final T data, final BridgeCallback<R> callback) {
        Logger.debug("send  data = " + data);
        // Data that BridgeResponse.isJsonValue rejects is logged and dropped, and callback is
        // never called.
        if (!BridgeResponse.isJsonValue(data)) {
            Logger.error(new IllegalArgumentException("请求值类型不对"));
            return;
        }

        // Sent without a handler name, with the payload wrapped as a successful response. The
        // reply is unpacked with isOk and getData and cast unchecked to R.
        bridgeClient.send(BridgeResponse.buildResponse(true, data), new WVJBWebViewClient.ResponseCallback() {
            @Override
            public void respond(Object rep) {
                if (callback != null) {
                    callback.onResult(BridgeResponse.isOk(rep), (R) BridgeResponse.getData(rep));
                }
            }
        });
    }

    /**
     * H5接口定义
     */
    public void callHandler(String handlerName) {
        // Passes null data and no callback, so doCallHandler applies its isJsonValue check to
        // null.
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Map<String, Object> data) {
        callHandler(handlerName, data, null);
    }

    public <T> void callHandler(String handlerName, T data) {
        doCallHandler(handlerName, data, null);
    }

    public <T, R> void callHandler(String handlerName, T data, BridgeCallback<R> callback) {
        doCallHandler(handlerName, data, callback);
    }

    private <T, R> void doCallHandler(String handlerName, T data, final BridgeCallback<R> callback) {
        Logger.debug("doCallHandler  handlerName = " + handlerName + " data = " + data);
        if (!BridgeResponse.isJsonValue(data)) {
            Logger.error(new IllegalArgumentException("请求值类型不对"));
            return;
        }

        // Packs the payload the same way as send, but targets the named handler in the page.
        bridgeClient.sendToHandler(handlerName, BridgeResponse.buildResponse(true, data), new WVJBWebViewClient.ResponseCallback() {
            @Override
            public void respond(Object rep) {
                if (callback != null) {
                    callback.onResult(BridgeResponse.isOk(rep), (R) BridgeResponse.getData(rep));
                }
            }
        });
    }

    /**
     * 默认注册插件
     */
    public void registerDefaultPlugins() {
        // 个人账号信息插件
        addPlugin(new UserInfoH5Plugin());
        // 导航栏插件
        addPlugin(new NavigationH5Plugin(this));
        // 通用插件
        addPlugin(new CommonH5Plugin(getContext()));

        // 分享插件
        addPlugin(new ShareH5Plugin((Activity)getContext()));

        // 播放插件
        addPlugin(new PlayH5Plugin());
    }

    @Override
    public void addPlugin(H5Plugin plugin) {
        // The registry ignores a plugin whose class is already present. Adding a plugin does not
        // expose its methods until refreshMethods runs.
        pluginRegistry.addPlugin(plugin);
    }

    @Override
    public boolean containsPlugin(H5Plugin plugin) {
        return pluginRegistry.containsPlugin(plugin);
    }

    @Override
    public void onDestroy() {
        // The registry clears its method list and scans the plugins again, the same steps as
        // refreshMethods.
        pluginRegistry.onDestroy();
    }

    // Registers the plugins' methods with the bridge client; runs once the client is installed.
    public void refreshMethods() {
        pluginRegistry.onResume();
    }

    @Override
    public List<PluginMethod> getMethods() {
        // Returns the registry's live list, which each refreshMethods empties and refills.
        return pluginRegistry.getMethods();
    }

    /**
     * Keeps plugins in insertion order along with the PluginMethod list built from them. As an
     * inner class, it registers those methods on the enclosing view's bridge client.
     */
    private class DefaultPluginRegistry implements PluginRegistry {

        // 保存注册的插件
        private List<H5Plugin> plugins = new ArrayList<>();
        /**
         * Filled only through rebuildMethods and handed out directly by getMethods.
         */
        private List<PluginMethod> methods = new ArrayList<>();

        public DefaultPluginRegistry() {
            initPlugins();
        }

        private void initPlugins() {

        }

        @Override
        public void addPlugin(H5Plugin plugin) {
            // A second instance of an already present class is silently skipped, so it never
            // replaces the first.
            if (!hasPlugin(plugin)) {
                plugins.add(plugin);
            }
        }

        @Override
        public boolean containsPlugin(H5Plugin plugin) {
            return hasPlugin(plugin);
        }

        @Override
        public void onResume() {
            // 防止重复添加,先清空，再重建
            methods.clear();
            rebuildMethods();
        }

        @Override
        public List<PluginMethod> getMethods() {
            return methods;
        }

        @Override
        public void onDestroy() {
            methods.clear();
            rebuildMethods();
        }

        public void rebuildMethods() {
            // PluginScanner.registerPlugins fills methods from plugins. Each entry is then bound
            // to the bridge under its name with a handler that calls it by reflection.
            PluginScanner.registerPlugins(methods, plugins);
            for (final PluginMethod pluginMethod : methods) {
                registerRequest(pluginMethod.name, new BridgeHandler() {
                    @Override
                    public void handle(Object data, BridgeCallback bridgeCallback) {
                        // isParameterRight records that the arguments matched the signature.
                        // isMehtodInvokeSuccess records that the return value was accepted.
                        // callBackindex is the position of a BridgeCallback parameter, or -1 when
                        // there is none.
                        boolean isParameterRight = false;
                        boolean isMehtodInvokeSuccess = false;
                        boolean isCallBackMethod = false;
                        int callBackindex = -1;
                        Object r = null;
                        try {
                            Class<?>[] parameterTypes = pluginMethod.method.getParameterTypes();
                            // Only the first BridgeCallback parameter is recorded.
                            for (int i = 0; i < parameterTypes.length; i++) {
                                if (BridgeCallback.class.isAssignableFrom(parameterTypes[i])) {
                                    callBackindex = i;
                                    isCallBackMethod = true;
                                    break;
                                }
                            }

                            // Dispatch is by parameter count. The payload goes to the single
                            // non-callback parameter, whose type must accept data's runtime class
                            // according to BridgeResponse.isAssignable; a mismatch leaves r as ""
                            // and isParameterRight false.
                            if (parameterTypes.length == 0) {
                                r = pluginMethod.method.invoke(pluginMethod.target);
                                isParameterRight = true;
                            } else if (parameterTypes.length == 1) {
                                if (isCallBackMethod) {
                                    isParameterRight = true;
                                    // The method's return value is discarded here, so it must
                                    // answer through bridgeCallback itself.
                                    pluginMethod.method.invoke(pluginMethod.target, bridgeCallback);
                                } else {
                                    if (BridgeResponse.isAssignable(parameterTypes[0], data.getClass())) {
                                        isParameterRight = true;
                                        r = pluginMethod.method.invoke(pluginMethod.target, data);
                                    } else {
                                        r = "";
                                        isParameterRight = false;
                                    }
                                }
                            } else if (parameterTypes.length == 2) {
                                // Two parameters without a BridgeCallback invoke nothing, so the
                                // automatic reply is a failure with r null.
                                if (isCallBackMethod) {
                                    // Example: handle(BridgeCallback cb, Map m) has callBackindex
                                    // 0 and is called as (callback, data). handle(Map m,
                                    // BridgeCallback cb) takes the later branch and is called as
                                    // (data, callback).
                                    if (callBackindex == 0) {
                                        if (BridgeResponse.isAssignable(parameterTypes[1], data.getClass())) {
                                            isParameterRight = true;
                                            r = pluginMethod.method.invoke(pluginMethod.target, bridgeCallback, data);
                                        } else {
                                            r = "";
                                            isParameterRight = false;
                                        }
                                    } else if (BridgeResponse.isAssignable(parameterTypes[0], data.getClass())) {
                                        isParameterRight = true;
                                        r = pluginMethod.method.invoke(pluginMethod.target, data, bridgeCallback);
                                    } else {
                                        r = "";
                                        isParameterRight = false;
                                    }
                                }
                            } else {
                                // More than two parameters are only logged and the flags stay
                                // false. Without a BridgeCallback parameter the page gets a
                                // failure reply; with one, nothing replies.
                                Logger.error(new IllegalArgumentException(""));
                            }

                            // Return values are checked only for methods that take no callback.
                            // Example: void close() leaves r null and passes the void check, so
                            // the page gets onResult(true, null). A non-void method whose value
                            // fails isJsonValue logs an error and replies false with that value.
                            if (!isCallBackMethod) {
                                Class<?> parameterType = pluginMethod.method.getReturnType();
                                if (isParameterRight) {
                                    // 校验返回值是否是 void
                                    if (parameterType == void.class) {
                                        isMehtodInvokeSuccess = true;
                                    } else {
                                        if (BridgeResponse.isJsonValue(r)) {
                                            isMehtodInvokeSuccess = true;
                                        } else {
                                            Logger.error(new IllegalArgumentException("返回值类型不对"));
                                        }
                                    }
                                }
                            }
                        } catch (IllegalAccessException e) {
                            // Access failures are only printed, and the finally block still sends
                            // the automatic reply.
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            // An exception thrown inside the plugin method lands here wrapped,
                            // leaving isMehtodInvokeSuccess false. A callback-free method then
                            // replies false with r still null.
                            e.printStackTrace();
                        } finally {
                            // 如果有通知过，就不重重复通知， 如果没有自动通知
                            if (callBackindex == -1) {
                                // Success needs both flags to be true. For example, a matched call
                                // whose return value fails isJsonValue replies false, carrying
                                // that value as r.
                                bridgeCallback.onResult(isParameterRight & isMehtodInvokeSuccess, r);
                            }

                            Logger.debug(pluginMethod.method + " callBackindex = " + callBackindex + " isMehtodInvokeSuccess = " +
                                    isMehtodInvokeSuccess + " isParameterRight = " + isParameterRight);
                        }
                    }
                });
            }
        }

        public boolean hasPlugin(H5Plugin plugin) {
            boolean result = false;
            if (plugin != null) {
                for (H5Plugin p : plugins) {
                    // Plugins are compared by exact runtime class, so a subclass instance counts
                    // as a different plugin. A null plugin is never reported as present.
                    if (plugin.getClass() == p.getClass()) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Receives the NavigationActions calls made on this view, which is handed to
     * NavigationH5Plugin. It stays null until setmNavigation, and while it is null each navigation
     * method does nothing.
     */
    private NavigationActions mContainer;

    public void setmNavigation(NavigationActions container) {
        this.mContainer = container;
    }

    @Override
    public void browerForward() {
        // Forwarded only when a container is set; the same guard applies to every navigation
        // method below.
        if (mContainer != null) {
            mContainer.browerForward();
        }
    }

    @Override
    public void browerBack() {
        if (mContainer != null) {
            mContainer.browerBack();
        }
    }

    @Override
    public void browerClose() {

        if (mContainer != null) {
            mContainer.browerClose();
        }
    }

    @Override
    public void browserTitle(Map<String, String> e) {
        if (mContainer != null) {
            mContainer.browserTitle(e);
        }
    }

    @Override
    public void browserHideLoading() {
        if (mContainer != null) {
            mContainer.browserHideLoading();
        }
    }

    public void validateRequest(BridgeRequest request) {

        if (request == null) {
            IllegalArgumentException exception = new IllegalArgumentException("YCRequest null");
        }

        if (TextUtils.isEmpty(request.handlerName)) {
            IllegalArgumentException exception = new IllegalArgumentException("handlerName null");
        }

        if (request.jsHandler == null && request.handler == null && request.singleArg == null && request.resultHandler == null) {
            IllegalArgumentException exception = new IllegalArgumentException(" ");
        }
    }
}
