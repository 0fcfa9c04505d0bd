/*
 * Turns plugin objects into bridge entries by reflection: every method a plugin class declares is
 * checked for an allowed parameter list and return type, given a page-facing name and appended to
 * the caller's list. The checks throw rather than skip, so one bad method stops registration
 * partway and leaves the entries already added in the list. Names must be unique across the whole
 * list, including entries that were in it before the call.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import android.text.TextUtils;

import com.prinerel.android.phone.presentation.webpage.bridge.BridgeMethod;
import com.prinerel.android.phone.presentation.webpage.bridge.BridgeResponse;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;

import java.lang.reflect.Method;
import java.util.List;

public class PluginScanner {

    public static void registerPlugins(List<PluginMethod> methods,
                                         List<H5Plugin> plugins) {
        for (H5Plugin plugin : plugins) {
            final Class<?> allPluginsClass = plugin.getClass();
            // getDeclaredMethods includes private methods but not inherited ones, so every method
            // written in the plugin class itself becomes callable, whatever its visibility.
            for (Method pluginMethod :
                    allPluginsClass.getDeclaredMethods()) {
                // Methods whose names contain access$ are skipped before any check, so they are
                // neither validated nor registered.
                if (pluginMethod.getName().contains("access$")) {
                    continue;
                }
                checkParameters(pluginMethod, allPluginsClass);
                checkReturnType(pluginMethod,allPluginsClass);
                BridgeMethod annotation =
                        pluginMethod.getAnnotation(BridgeMethod.class);
                String jsName;
                // A non-empty @BridgeMethod value replaces the Java name; an empty value or no
                // annotation keeps the method name, so browerGETToken is called as browerGETToken
                // unless the annotation gives a value.
                if (annotation != null) {
                    jsName = annotation.value();
                    if (TextUtils.isEmpty(jsName)) {
                        jsName = pluginMethod.getName();
                    }
                } else {
                    jsName = pluginMethod.getName();
                }

                PluginMethod instance = new PluginMethod();
                instance.target = plugin;
                instance.name = jsName;
                instance.method = pluginMethod;

                // Checked before adding, so two overloads sharing one name, or the same name in
                // two plugins, throw RuntimeException.
                ensureUniqueName(methods, instance.name);

                methods.add(instance);
            }
        }

    }

    private static void checkReturnType(Method pluginMethod,Class<?> clazz) {
        final Class<?> returnType = pluginMethod.getReturnType();
        if (returnType != null && returnType != void.class && !BridgeResponse.isSimpleType(returnType)){
            throw new IllegalArgumentException("方法返回参数不对: class : " +  clazz.getName() + " method : " + pluginMethod.getName());
        }
    }

    /**
     * 检查方法参数
     * 0个参数，直接调用
     * 1个参数，必须是简单类型
     * 2个参数，一个简单类型，并且一个BridgeCallback
     */
    public static void checkParameters(Method pluginMethod, Class<?> clazz) {

        final Class<?>[] parameterTypes = pluginMethod.getParameterTypes();

        if(parameterTypes.length == 1 && !BridgeResponse.isSimpleType(parameterTypes[0])){
            //只有一个参数的话，必须是简单类型
            throw new InvalidPluginMethodException(clazz, pluginMethod);
        }

        // Index of the first parameter assignable to BridgeCallback, or -1 when there is none.
        int bridgeCallbackIndex = -1;
        final int length = parameterTypes.length;
        for (int i = 0; i < length; i++) {
            if (YCBridgeWebView.BridgeCallback.class.isAssignableFrom(parameterTypes[i])) {
                bridgeCallbackIndex = i;
                break;
            }
        }

        if(parameterTypes.length == 2){
            //只有两个参数，一个是CallBack类型，一个是普通类型
            if(bridgeCallbackIndex == -1){
                throw new InvalidPluginMethodException(clazz, pluginMethod);
            }else{
                // The other slot holds the value: for (X, BridgeCallback) the callback index is 1,
                // so slot 0 is checked; for (BridgeCallback, X) slot 1 is.
                final int index = (bridgeCallbackIndex == 0 ? 1 : 0);
                if(!BridgeResponse.isSimpleType(parameterTypes[index])){
                    throw new InvalidPluginMethodException(clazz, pluginMethod);
                }
            }
        }

        // Three or more parameters are always rejected, while zero parameters pass every check.
        if(parameterTypes.length > 2){
            throw new InvalidPluginMethodException(clazz, pluginMethod);
        }


    }

    public static void ensureUniqueName(List<PluginMethod> methods, String name) {
        for (PluginMethod instance : methods) {
            if (TextUtils.equals(name, instance.name)) {
                throw new RuntimeException("webviewJSBridge 方法命名错误 method = " + name + " class = " + instance.target.getClass().getName());
            }
        }
    }

    public final static class InvalidPluginMethodException extends IllegalArgumentException {

        /**
         * Accepts either a Class or an instance; checkParameters passes the Class, so its own name
         * is reported rather than java.lang.Class.
         */
        public InvalidPluginMethodException(Object instance, Method method) {
            super("方法请求参数不对 : class : "
                    + (instance instanceof Class ? ((Class<?>) instance).getName() : instance.getClass().getName())
                    + " method : " + method.getName());
        }
    }
}
