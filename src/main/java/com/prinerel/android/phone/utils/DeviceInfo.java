/*
 * Collects device and app facts from Android system services, mostly through the application
 * context from YCMathApplication.getContext() and sometimes through a Context passed in. Most
 * readers catch their expected exception, log it through Logger and fall back to null, an empty
 * string, -1 or an empty list. The installed-app and running-app readers build the same four-key
 * map per app and share one contextType filter that calls isSystemApp. The two CDN domain fields
 * are written only by their setters in this class.
 */
package com.prinerel.android.phone.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.utils.process.AndroidProcessTools;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfo {
    /**
     * 视频 CDN 域名(主/备), 由 CDN 配置请求设置
     */
    private static String videoCdnDomain;
    /**
     * Backup domain paired with videoCdnDomain; both are static, so each setter call replaces the
     * previous value for the whole process.
     */
    private static String videoCdnDomainBackup;

    /**
     * 通过Service获取mac地址(2)
     *
     * @return data | null
     */
    public static String getMacAddress2() {
        // Returns null when the WifiManager service or its connection info is missing; otherwise
        // it returns whatever the Wi-Fi connection reports.
        WifiManager wifi = (WifiManager) YCMathApplication.getContext().
                getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                return info.getMacAddress();
            }
        }
        return null;
    }

    /**
     * 获取IP地址
     *
     * @return data | null
     */
    public static String getIpAddress() {
        // Walks every interface and every address in enumeration order and returns the first
        // non-loopback one, so the result can be IPv4 or IPv6 depending on which the system lists
        // first; null when none is found or enumeration fails.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.error(ex);
        }
        return null;
    }

    /**
     * 通过Service获取DeviceId(2)
     *
     * @return data | null
     */
    @SuppressWarnings("ConstantConditions")
    public static String getDeviceId2() {
        // Any exception from the telephony lookup, such as a SecurityException when the
        // phone-state permission is missing, is logged and leaves the result null.
        String data = null;
        try {
            TelephonyManager tm = (TelephonyManager) YCMathApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                data = tm.getDeviceId();
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return data;
    }

    /**
     * 获取版本名称
     * 为了获取应用的versionName，使用PackageInfo 来获取
     */
    @Deprecated
    public static String getVersionName() {
        // Starts as an empty string, which is what callers get when the package manager is missing
        // or the package lookup fails.
        String name = "";
        try {
            Context context = YCMathApplication.getContext();
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                String pkg = context.getPackageName();
                PackageInfo info = pm.getPackageInfo(pkg, 0);
                name = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.error(ex);
        }
        return name;
    }

    /**
     * 获取版本号
     *
     * @return versionCode | -1
     */
    @Deprecated
    public static int getVersionCode() {
        // -1 marks the same failure cases; a successful lookup overwrites it with the manifest
        // versionCode.
        int code = -1;

        try {
            Context context = YCMathApplication.getContext();
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                String pkg = context.getPackageName();
                PackageInfo info = pm.getPackageInfo(pkg, 0);
                code = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.error(ex);
        }

        return code;
    }

    public static String getModel() {
        String data = Build.MODEL;
        return data;
    }

    public static String getBrand() {
        String data = Build.BRAND;
        return data;
    }

    /**
     * Stores the value as given, null included; the field is static and shared by every caller.
     */
    public static void setVideoCdnDomain(String domain) {
        videoCdnDomain = domain;
    }

    public static void setVideoCdnDomainBackup(String domain) {
        videoCdnDomainBackup = domain;
    }

    public static int getSdkInt() {
        int value = 0;
        try {
            value = Build.VERSION.SDK_INT;
        } catch (NumberFormatException ex) {
            Logger.error(ex);
        }
        return value;
    }

    public static String getOsVersion() {
        String os = "";
        try {
            os = Build.VERSION.RELEASE;
        } catch (NumberFormatException ex) {
            Logger.error(ex);
        }
        return os;
    }

    /**
     * 获取设备信息Json字符串
     *
     * @return data | null
     */
    public static String getDeviceInfoJson(Context context) {
        // Returns null if any step throws, for example when either system service is unavailable,
        // so the whole JSON is lost rather than partly filled.
        String result = null;
        try {
            final JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String macAddress = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", macAddress);
            // The id falls back in order: telephony device id, then the Wi-Fi MAC, then
            // Settings.Secure.ANDROID_ID, with null and empty both counting as missing; with an
            // empty device id and a MAC of "aa:bb", device_id becomes "aa:bb", the same as the
            // "mac" entry.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = macAddress;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", deviceId);
            result = json.toString();
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return result;
    }

    /**
     * 获取应用程序 'Application' 节点配置的Meta值
     *
     * @return data | null
     */
    public static String getMetaData(String name) {
        // Reads a string entry from the manifest application meta-data; a failed package lookup is
        // logged and yields null.
        String value = null;
        try {
            Context context = YCMathApplication.getContext();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.error(ex);
        }
        return value;
    }

    /**
     * 序列号
     */
    public static String getSerialNumber() {
        // Calls the hidden SystemProperties.get(key, default) by reflection since the class is not
        // in the public SDK; the class object is passed as receiver, which Method.invoke ignores
        // for a static method. "unknown" comes back when the property is unset, and any failure is
        // swallowed, leaving null.
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serial = (String) (get.invoke(c, "ro.serialno", "unknown"));
        } catch (Exception ex) {
        }
        return serial;
    }

    /**
     * <p>
     * 获取本机安装的软件列表
     * Map<packageName, Program name, version, last-update-time>
     * </p>
     *
     * @param contextType 0 全部应用，1 系统应用，2 非系统应用
     * @return List<Map < key, value>>
     */
    public static List<Map<String, Object>> getInstalledAppInfos(Context context, int contextType) {
        // A map is built for every package before the filter runs; only contextType 1 and 2
        // filter, and 0 or any other value keeps every package.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            final PackageInfo packageInfo = packageInfos.get(i);
            //创建一个map
            Map<String, Object> map = new HashMap<String, Object>();
            //获取应用程序的名字
            String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            //获取应用程序的包名(唯一性)
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            //获得应用程序最后一次更新时间
            long lastUpdateTime = packageInfo.lastUpdateTime;

            map.put("appName", appName);
            map.put("packageName", packageName);
            map.put("versionName", versionName);
            map.put("lastUpdateTime", lastUpdateTime);
            //添加到 lis集合中
            switch (contextType) {
                case 1:
                    //获取系统应用(系统签名)
                    if (isSystemApp(packageInfo)) {
                        list.add(map);
                    }
                    break;
                case 2:
                    //获取非系统应用(个人签名)
                    if (!isSystemApp(packageInfo)) {
                        list.add(map);
                    }
                    break;
                case 0:
                default:
                    //获取所有应用(系统和非系统)
                    list.add(map);
                    break;
            }
        }
        return list;
    }

    /**
     * <p>
     * 比较包名(是系统签名,还是个人签名)
     * </p>
     */
    public static Boolean isSystemApp(PackageInfo packageInfo) {
        //比较标记,如果为1,则是系统的APP,非1则为用户曾经或者现在的APP
        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            // Reached when the FLAG_SYSTEM bit is set in the application flags; the result is
            // boxed, so callers receive a Boolean object.
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * 获取设备正在运行中的程序列表<br />
     * 内容: packageName/Program name/vesrion/last-update-time
     * </p>
     *
     * @param contextType 0 全部应用，1 系统应用，2 非系统应用
     * @return data
     */
    public static List<Map<String, Object>> getRunningAppInfos(Context context, int contextType) {
        // Takes the process list from AndroidProcessTools and looks up each process's PackageInfo;
        // a NameNotFoundException or any other exception stops the loop and returns the maps
        // collected so far.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            List<AndroidAppProcess> processes = AndroidProcessTools.listAndroidProcesses();
            for (AndroidAppProcess pocess : processes) {
                PackageInfo packageInfo = pocess.getPackageInfo(context, 0);
                String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                String packageName = packageInfo.packageName;
                String versionName = packageInfo.versionName;
                //获得应用程序最后一次更新时间
                long lastUpdateTime = packageInfo.lastUpdateTime;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("appName", appName);
                map.put("packageName", packageName);
                map.put("versionName", versionName);
                map.put("lastUpdateTime", lastUpdateTime);
                //过滤appName相同的
                boolean hasAdd = false;
                // Linear scan over what has been kept: a process whose label matches one already
                // in the list is skipped even if its package differs, so each label appears at
                // most once. Only kept maps are compared, so a process dropped by contextType does
                // not block a later one with the same label.
                for (Map<String, Object> item : list) {
                    if (TextUtils.equals((String) item.get("appName"), appName)) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {
                    // Same contextType rule as getInstalledAppInfos: 1 keeps system apps only, 2
                    // non-system only, anything else keeps all.
                    switch (contextType) {
                        case 1:
                            //获取系统应用(系统签名)
                            if (isSystemApp(packageInfo)) {
                                list.add(map);
                            }
                            break;
                        case 2:
                            //获取非系统应用(个人签名)
                            if (!isSystemApp(packageInfo)) {
                                list.add(map);
                            }
                            break;
                        case 0:
                        default:
                            //获取所有应用(系统和非系统)
                            list.add(map);
                            break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return list;
    }

}
