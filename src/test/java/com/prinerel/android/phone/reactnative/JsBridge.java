/*
 * Stands in for the JavaScript side of React Native inside Robolectric tests. start builds a React
 * context from the app's native modules and a UI manager, and backs it with a dynamic proxy for
 * CatalystInstance. It then hands that context to a ReactInstanceManager through two private
 * members. Calls the native side makes into JavaScript modules are recorded in jsCalls, in order,
 * with their arguments converted to Java maps and lists; started and events read them back. call
 * invokes a native module's method the way JavaScript would, and the Promise it returns waits on
 * callbacks, which invokeCallback fills. The nested shadows keep bridge maps and arrays in plain
 * Java collections, so values flow between the two directions without native memory.
 */
package com.prinerel.android.phone.reactnative;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.soloader.SoLoader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The JavaScript side of React Native, for the tests. Its engine can't load on the JVM, so this
 * does what the engine does once it has loaded the bundle: it hands ReactManager's instance
 * manager its React context, with the modules of the app's own package and the UI manager, so
 * that each screen that opens then starts its component on it; it calls the modules' methods by
 * the names and with the arguments that JavaScript sends, through the library's own method table,
 * and records what the native side sends back (components started, events, promises settled).
 * On a phone the bridge's maps and arrays live in native memory: the shadows below keep them in
 * Java (robolectric.properties lists them).
 */
public final class JsBridge {

    /** Stands, among a call's arguments, for the promise that JavaScript awaits. */
    public static final Object PROMISE = new Object();

    /** The calls into JavaScript modules: "Module.method" and the arguments, as Java values. */
    public final List<Object[]> jsCalls = new ArrayList<>();
    /**
     * Arguments of each native callback invocation, keyed by callback id and converted to Java; a
     * second invocation of the same id replaces the first.
     */
    private final Map<Integer, List<Object>> callbacks = new LinkedHashMap<>();
    /**
     * The app package's modules plus the UI manager, in that order; getNativeModule and call both
     * search this list.
     */
    private final List<NativeModule> modules;
    /**
     * The proxy that every module's method receives as its instance; it is set before the context
     * is initialised with it.
     */
    private final CatalystInstance catalyst;
    /**
     * Next free callback id, shared by all calls of this bridge and never reset, so ids never
     * repeat within one bridge.
     */
    private int nextCallbackId;

    /**
     * Builds the context, its modules and the catalyst proxy before it hands the context to the
     * manager, because the manager works with a context that is already initialised.
     */
    private JsBridge(ReactInstanceManager manager) throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        modules = new ArrayList<>(new AppReactPackage().createNativeModules(context));
        List<ViewManager> none = Collections.emptyList();
        UIManagerModule uiManager = new UIManagerModule(context, none, new UIImplementation(context, none));
        // A JavaScript side that draws nothing runs no frame loop for views or their events.
        context.removeLifecycleEventListener(uiManager);
        context.removeLifecycleEventListener(uiManager.getEventDispatcher());
        modules.add(uiManager);
        // The handler refers to the catalyst method below, so all CatalystInstance calls land
        // there.
        catalyst = (CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CatalystInstance.class}, (proxy, method, args) -> catalyst(method, args));
        context.initializeWithInstance(catalyst);
        // Both members are private and found by exact name; if either is missing, getDeclared…
        // throws and start wraps the error in IllegalStateException.
        Field started = manager.getClass().getDeclaredField("mHasStartedCreatingInitialContext");
        started.setAccessible(true);
        started.set(manager, true);
        Method setup = manager.getClass().getDeclaredMethod("setupReactContext", ReactApplicationContext.class);
        setup.setAccessible(true);
        setup.invoke(manager, context);
    }

    /** The engine has loaded: the screens that open from now on start their components on it. */
    public static JsBridge start() {
        // Uses the instance manager that ReactManager holds, so screens that use that shared
        // manager start on this bridge.
        return start(ReactManager.getInstance().getReactInstanceManager());
    }

    /** The engine of a screen's own instance manager has loaded: the screen's component starts. */
    public static JsBridge start(ReactInstanceManager manager) {
        try {
            return new JsBridge(manager);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers the CatalystInstance calls the modules and the manager make; every method not named
     * here returns null.
     */
    private Object catalyst(Method method, Object[] args) {
        switch (method.getName()) {
            case "getJSModule":
                return jsModule((Class<?>) args[0]);
            // Returns the first module in list order that is an instance of the requested class,
            // or null if none is.
            case "getNativeModule":
                for (NativeModule module : modules) {
                    if (((Class<?>) args[0]).isInstance(module)) {
                        return module;
                    }
                }
                return null;
            case "getNativeModules":
                return modules;
            // A native module settling a promise or calling back lands here; Promise.settled polls
            // this map for its ids.
            case "invokeCallback":
                callbacks.put((Integer) args[0], toJava((NativeArray) args[1]));
                return null;
            // Every queue the configuration is asked for is a proxy whose calls go to mainThread,
            // so all three queues share the main looper.
            case "getReactQueueConfiguration":
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ReactQueueConfiguration.class},
                        (p, m, a) -> Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{MessageQueueThread.class},
                                (q, call, runnable) -> mainThread(call, runnable)));
            // These return boolean, and a proxy handler that returns null for a primitive return
            // type throws NullPointerException, so they answer false explicitly.
            case "isDestroyed":
            case "supportsProfiling":
                return false;
            default:
                return null;
        }
    }

    /** The UI, native-module and JavaScript queues all run on the main thread here. */
    private static Object mainThread(Method call, Object[] args) {
        // Work is posted, not run at once, so it runs only when the test idles the main looper.
        if (call.getName().equals("runOnQueue")) {
            new Handler(Looper.getMainLooper()).post((Runnable) args[0]);
        } else if (call.getName().equals("isOnThread")) {
            // True only when called from the main thread, which is where posted work runs.
            return Looper.myLooper() == Looper.getMainLooper();
        }
        return null;
    }

    /**
     * Every JavaScript module is a proxy that records its calls instead of running them.
     */
    private Object jsModule(Class<?> type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString run on the bridge itself, so the proxy is usable as a
            // key and printable.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // The record is the name followed by the arguments; a call with no arguments gives a
            // one-element record.
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            // For example, AppRegistry.runApplication("voucher", params) is recorded as
            // "AppRegistry.runApplication", "voucher" and params as a Java map.
            call[0] = type.getSimpleName() + "." + method.getName();
            for (int i = 1; i < call.length; i++) {
                call[i] = toJava(args[i - 1]);
            }
            // Nothing runs on the JavaScript side, so every method returns null.
            jsCalls.add(call);
            return null;
        });
    }

    /** The initial props with which the component was started, or null if it was not started. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> started(String component) {
        for (Object[] call : jsCalls) {
            // Takes the first start of the component; a later start of the same name is not seen
            // here.
            if (call[0].equals("AppRegistry.runApplication") && call[1].equals(component)) {
                return (Map<String, Object>) ((Map<String, Object>) call[2]).get("initialProps");
            }
        }
        return null;
    }

    /** The data of each event sent to JavaScript under the name, in order. */
    public List<Object> events(String name) {
        List<Object> data = new ArrayList<>();
        for (Object[] call : jsCalls) {
            // The record's third element is the event's data after conversion: a string stays a
            // string and a bridge map becomes a Java map.
            if (call[0].equals("RCTDeviceEventEmitter.emit") && call[1].equals(name)) {
                data.add(call[2]);
            }
        }
        return data;
    }

    /**
     * Calls the module's method as JavaScript does, with the arguments as JavaScript values (maps,
     * lists, strings, numbers, booleans, null; {@link #PROMISE} for the promise). Returns the
     * promise, or null for a method that takes none.
     */
    public Promise call(String module, String method, Object... args) {
        // Only the last PROMISE argument's promise is returned if several are given.
        Promise promise = null;
        WritableNativeArray jsArgs = new WritableNativeArray();
        for (Object arg : args) {
            if (arg == PROMISE) {
                // A promise takes two consecutive ids, resolve then reject: with the counter at 4,
                // it pushes 4 and 5 and leaves the counter at 6.
                promise = new Promise(nextCallbackId, nextCallbackId + 1);
                jsArgs.pushInt(nextCallbackId++);
                jsArgs.pushInt(nextCallbackId++);
            } else {
                push(jsArgs, arg);
            }
        }
        // Modules are matched by the name they report, not by their class.
        for (NativeModule nativeModule : modules) {
            if (nativeModule.getName().equals(module)) {
                // The library's method table reads the arguments from the array and calls the Java
                // method with the catalyst proxy as its instance, so callbacks it settles reach
                // the invokeCallback case.
                nativeModule.getMethods().get(method).invoke(catalyst, jsArgs);
                return promise;
            }
        }
        // Fails before any method runs if no module reports the name.
        throw new IllegalArgumentException("no native module " + module);
    }

    /** A promise that JavaScript awaits. */
    public final class Promise {
        private final int resolve;
        private final int reject;

        Promise(int resolve, int reject) {
            this.resolve = resolve;
            this.reject = reject;
        }

        /** Runs the main thread until the promise is settled, at most 10 s; null if it is not. */
        private List<Object> settled() {
            // Each round advances the main looper 100 ms and then sleeps 50 ms of real time, so
            // 100 rounds cover 10 s of looper time and at most 5 s of real time.
            for (int i = 0; i < 100 && !callbacks.containsKey(resolve) && !callbacks.containsKey(reject); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // A promise that was rejected, or never settled, gives null here.
            return callbacks.containsKey(resolve) ? callbacks.get(resolve) : null;
        }

        /** The value the promise is resolved with; fails if it is rejected or not settled. */
        public Object value() {
            // On failure the message shows the rejection's arguments, or null when the promise
            // never settled.
            List<Object> value = settled();
            if (value == null) {
                throw new AssertionError("not resolved: " + callbacks.get(reject));
            }
            // A resolution without arguments gives null; otherwise only its first argument is
            // returned.
            return value.isEmpty() ? null : value.get(0);
        }

        /** The error ({code, message}) the promise is rejected with; null if it is not rejected. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> error() {
            // Idles until the promise is settled, the same as value, so a rejection issued
            // asynchronously is seen.
            settled();
            // Only the first argument of the rejection is read, and it is cast to a map.
            return callbacks.containsKey(reject) ? (Map<String, Object>) callbacks.get(reject).get(0) : null;
        }
    }

    /**
     * Converts one Java value into an array element, the same way for call arguments, nested lists
     * and map values.
     */
    @SuppressWarnings("unchecked")
    private static void push(WritableNativeArray array, Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof Map) {
            // Maps go through toNative, so nested maps are converted the same way.
            array.pushMap(toNative((Map<String, Object>) value));
        } else if (value instanceof List) {
            WritableNativeArray list = new WritableNativeArray();
            for (Object item : (List<Object>) value) {
                push(list, item);
            }
            array.pushArray(list);
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Number) {
            // Every number becomes a double: Integer 2 is stored as 2.0, just as JavaScript
            // numbers are.
            array.pushDouble(((Number) value).doubleValue());
        } else {
            // Any other object is sent as its toString, so it arrives as a string.
            array.pushString(value.toString());
        }
    }

    /** A bridge map of the values, as JavaScript sends an object. */
    public static WritableNativeMap toNative(Map<String, Object> map) {
        // A scratch array reuses push's conversion for each value; remove(0) takes the one
        // converted value out again, so the array is empty before the next entry.
        WritableNativeArray one = new WritableNativeArray();
        WritableNativeMap result = new WritableNativeMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            push(one, entry.getValue());
            ((ShadowReadableNativeMap) Shadow.extract(result)).values.put(entry.getKey(),
                    ((ShadowReadableNativeArray) Shadow.extract(one)).values.remove(0));
        }
        // Keys keep the map's iteration order because the shadow stores them in a LinkedHashMap.
        return result;
    }

    /** A bridge map or array as Java maps and lists; other values as they are. */
    public static Object toJava(Object value) {
        // WritableNativeMap extends ReadableNativeMap, so maps built by either side are converted
        // here.
        if (value instanceof ReadableNativeMap) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((ShadowReadableNativeMap) Shadow.extract(value)).values.forEach((k, v) -> map.put(k, toJava(v)));
            return map;
        }
        // Nested arrays are converted recursively through the overload below.
        if (value instanceof ReadableNativeArray) {
            return toJava((NativeArray) value);
        }
        return value;
    }

    /**
     * Reads the shadow's Java list directly; numbers come out as doubles because the shadows store
     * ints as doubles.
     */
    private static List<Object> toJava(NativeArray array) {
        List<Object> list = new ArrayList<>();
        for (Object item : ((ShadowReadableNativeArray) Shadow.extract(array)).values) {
            list.add(toJava(item));
        }
        return list;
    }

    /**
     * Gives the bridge type of a stored Java value for the getType shadows of maps and arrays.
     */
    private static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        }
        // Any value that is none of the above and not a map counts as an array, which holds for
        // what push and the put/push shadows store.
        return value instanceof ReadableNativeMap ? ReadableType.Map : ReadableType.Array;
    }

    /** The native libraries can't load on the JVM: the shadows below do their work. */
    @Implements(value = SoLoader.class, isInAndroidSdk = false)
    public static class ShadowSoLoader {
        /**
         * Does nothing, so no native library is looked up.
         */
        @Implementation
        public static void loadLibrary(String name) {
        }
    }

    /**
     * Native maps keep their entries in this Java map; the readable and writable shadows below
     * share it by inheritance.
     */
    @Implements(value = NativeMap.class, isInAndroidSdk = false)
    public static class ShadowNativeMap {
        /**
         * Entries keep insertion order, so converted maps keep the order the values were put in.
         */
        final Map<String, Object> values = new LinkedHashMap<>();

        /**
         * Empty, so building a map allocates no native part.
         */
        @Implementation
        protected void initialize() {
        }

        /**
         * Prints the entries as a Java map, as in the toast text {foo=bar} that BridgeTest reads.
         */
        @Implementation
        public String toString() {
            return String.valueOf(toJava(values));
        }
    }

    /**
     * Readers cast the stored value to the requested type; a key of another type throws
     * ClassCastException, and a missing key read as a number or boolean throws
     * NullPointerException.
     */
    @Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowReadableNativeMap extends ShadowNativeMap {
        @Implementation
        public boolean hasKey(String key) {
            return values.containsKey(key);
        }

        @Implementation
        public boolean isNull(String key) {
            return values.get(key) == null;
        }

        @Implementation
        public boolean getBoolean(String key) {
            return (Boolean) values.get(key);
        }

        @Implementation
        public double getDouble(String key) {
            return ((Number) values.get(key)).doubleValue();
        }

        @Implementation
        public int getInt(String key) {
            // Ints are read by truncating the stored double, so 2.0 reads as 2 and 2.7 as 2.
            return ((Number) values.get(key)).intValue();
        }

        @Implementation
        public String getString(String key) {
            return (String) values.get(key);
        }

        @Implementation
        public ReadableNativeArray getArray(String key) {
            return (ReadableNativeArray) values.get(key);
        }

        @Implementation
        public ReadableNativeMap getMap(String key) {
            return (ReadableNativeMap) values.get(key);
        }

        @Implementation
        public ReadableType getType(String key) {
            return typeOf(values.get(key));
        }

        @Implementation
        public ReadableMapKeySetIterator keySetIterator() {
            // Iterates over a copy of the keys, so putting into the map while iterating does not
            // affect the iteration.
            Iterator<String> keys = new ArrayList<>(values.keySet()).iterator();
            return new ReadableMapKeySetIterator() {
                @Override
                public boolean hasNextKey() {
                    return keys.hasNext();
                }

                @Override
                public String nextKey() {
                    return keys.next();
                }
            };
        }
    }

    /**
     * Writers store Java values straight into the shared map; a repeated key replaces its value.
     */
    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
        @Implementation
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Implementation
        public void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Implementation
        public void putInt(String key, int value) {
            // Stored as a double, the same as a JavaScript number, so getDouble reads 1.0 after
            // putInt 1 and toJava yields Double 1.0.
            values.put(key, (double) value);
        }

        @Implementation
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Implementation
        public void putNull(String key) {
            values.put(key, null);
        }

        @Implementation
        protected void putNativeMap(String key, WritableNativeMap value) {
            // The nested map is stored as the object itself, so toJava converts it recursively
            // later.
            values.put(key, value);
        }

        @Implementation
        protected void putNativeArray(String key, WritableNativeArray value) {
            values.put(key, value);
        }

        @Implementation
        protected void mergeNativeMap(ReadableNativeMap source) {
            // Copies the source's entries over this map's; keys in both take the source's values.
            values.putAll(((ShadowReadableNativeMap) Shadow.extract(source)).values);
        }
    }

    /**
     * Native arrays keep their elements in this Java list, shared with the writable shadow by
     * inheritance.
     */
    @Implements(value = ReadableNativeArray.class, isInAndroidSdk = false)
    public static class ShadowReadableNativeArray {
        /**
         * Element order is push order; toNative relies on remove(0) taking the element it has just
         * pushed.
         */
        final List<Object> values = new ArrayList<>();

        @Implementation
        public int size() {
            return values.size();
        }

        @Implementation
        public boolean isNull(int index) {
            return values.get(index) == null;
        }

        @Implementation
        public boolean getBoolean(int index) {
            return (Boolean) values.get(index);
        }

        @Implementation
        public double getDouble(int index) {
            return ((Number) values.get(index)).doubleValue();
        }

        @Implementation
        public int getInt(int index) {
            // Truncates the stored double, as for maps.
            return ((Number) values.get(index)).intValue();
        }

        @Implementation
        public String getString(int index) {
            return (String) values.get(index);
        }

        @Implementation
        public ReadableNativeArray getArray(int index) {
            return (ReadableNativeArray) values.get(index);
        }

        @Implementation
        public ReadableNativeMap getMap(int index) {
            return (ReadableNativeMap) values.get(index);
        }

        @Implementation
        public ReadableType getType(int index) {
            return typeOf(values.get(index));
        }
    }

    @Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
        /**
         * Returns no native part, so constructing a writable array needs no native library.
         */
        @Implementation
        protected static com.facebook.jni.HybridData initHybrid() {
            return null;
        }

        @Implementation
        public void pushNull() {
            values.add(null);
        }

        @Implementation
        public void pushBoolean(boolean value) {
            values.add(value);
        }

        @Implementation
        public void pushDouble(double value) {
            values.add(value);
        }

        @Implementation
        public void pushInt(int value) {
            // Stored as a double, so call's promise ids arrive as 4.0 and 5.0 and are read back
            // with getInt.
            values.add((double) value);
        }

        @Implementation
        public void pushString(String value) {
            values.add(value);
        }

        @Implementation
        protected void pushNativeArray(WritableNativeArray value) {
            values.add(value);
        }

        @Implementation
        protected void pushNativeMap(WritableNativeMap value) {
            values.add(value);
        }
    }
}
