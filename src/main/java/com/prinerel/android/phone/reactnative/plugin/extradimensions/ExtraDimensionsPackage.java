/*
 * Exposes the screen's full size, status bar height and navigation bar height to JavaScript as
 * constants of one native module. The package registers a single ExtraDimensionsModule. When the
 * bridge reads its constants, the module compares the display's full metrics with the app window's
 * and divides every pixel count by the density to give dp.
 */
package com.prinerel.android.phone.reactnative.plugin.extradimensions;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives the React Native screens the screen's dimensions beyond the window's: the whole screen,
 * the status bar and the soft navigation bar, in dp, as the constants of the "ExtraDimensions"
 * module.
 */
public class ExtraDimensionsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new ExtraDimensionsModule(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    static class ExtraDimensionsModule extends ReactContextBaseJavaModule {

        ExtraDimensionsModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "ExtraDimensions";
        }

        @Override
        public Map<String, Object> getConstants() {
            Context context = getReactApplicationContext();
            // The window's metrics leave out the system bars, while getRealMetrics fills in the
            // whole physical screen. The height gap between the two is what the navigation bar
            // takes.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics real = new DisplayMetrics();
            display.getRealMetrics(real);

            Map<String, Object> constants = new HashMap<>();
            // Dividing an int pixel count by the float density gives float dp. On a 1080 x 2160 px
            // screen at density 3.0, the width is 360.0 and the height 720.0; with a 2016 px
            // window, the navigation bar is (2160 - 2016) / 3.0 = 48.0.
            constants.put("REAL_WINDOW_WIDTH", real.widthPixels / metrics.density);
            constants.put("REAL_WINDOW_HEIGHT", real.heightPixels / metrics.density);
            constants.put("STATUS_BAR_HEIGHT", dimension(context, "status_bar_height") / metrics.density);
            // The navigation bar takes what the window leaves of the screen.
            constants.put("SOFT_MENU_BAR_HEIGHT", Math.max(0, real.heightPixels - metrics.heightPixels) / metrics.density);
            return constants;
        }

        /**
         * A dimension of the system's own resources in pixels; 0 when the system has none.
         */
        private static int dimension(Context context, String name) {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the "android" package has no dimen of that name. The
            // check turns that into 0 px instead of a lookup that would throw.
            int id = resources.getIdentifier(name, "dimen", "android");
            return id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }
    }
}
