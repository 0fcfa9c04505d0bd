/*
 * Answers questions about the build by reading the installed package's manifest meta-data through
 * the PackageManager on every call, with no caching; only the build type is a constant. The hotfix
 * helpers build on the base id: the effective id prefers a loaded patch, and whether the package
 * can take patches depends only on the base id being present.
 */
package com.prinerel.android.phone;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.prinerel.android.phone.utils.Logger;

/**
 * What this build of the app is: its version from the package info, and the build values that
 * the build writes into the manifest's application meta-data (distribution channel, build time,
 * branch, flavor and the hotfix base id). A value the manifest does not hold reads as "" (the
 * tinker ids as null).
 */
public class AppInfo {

    /**
     * The build type; AppConfig's host choice is made for "release" too.
     */
    private static final String BUILD_TYPE = "release";

    /**
     * Meta-data keys; each must match a name written into the manifest.
     */
    private static final String META_CHANNEL = "UMENG_CHANNEL";
    private static final String META_BUILD_TIME = "BUILD_TIME";
    private static final String META_BUILD_BRANCH = "BUILD_BRANCH";
    private static final String META_FLAVOR = "FLAVOR";
    private static final String META_TINKER_ID = "TINKER_ID";

    private AppInfo() {
    }

    /**
     * Needs YCMathApplication.onCreate to have run, because getContext reads the instance it sets.
     * Values that are not strings are turned into text, e.g. a number 20 reads as "20". A missing
     * bundle, key or package gives null.
     */
    private static String metaData(String name) {
        Context context = YCMathApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Logged and turned into null, so callers see the same result as for a missing key.
            Logger.error(e);
            return null;
        }
    }

    /**
     * Maps null to "" for the string getters below.
     */
    private static String metaDataOrEmpty(String name) {
        String value = metaData(name);
        return value == null ? "" : value;
    }

    /**
     * The distribution channel the package was built for, e.g. "kxp" or "vivo".
     */
    public static String getChannel() {
        return metaDataOrEmpty(META_CHANNEL);
    }

    public static String getBuildType() {
        return BUILD_TYPE;
    }

    public static String getBuildTime() {
        return metaDataOrEmpty(META_BUILD_TIME);
    }

    public static String getBuildBranch() {
        return metaDataOrEmpty(META_BUILD_BRANCH);
    }

    public static String getFlavor() {
        return metaDataOrEmpty(META_FLAVOR);
    }

    /**
     * The hotfix base id this package was built with; null when it has none.
     */
    public static String getTinkerId() {
        return metaData(META_TINKER_ID);
    }

    /**
     * The id of the hotfix patch running on top of the base; null while no patch is loaded, which
     * is always the case without the Tinker runtime.
     */
    public static String getNewTinkerId() {
        return null;
    }

    /**
     * The id of the code that runs: the patch's id when one is loaded, else the base id.
     */
    public static String getTinkerIdOrDefault() {
        // getNewTinkerId always returns null here, so this always returns getTinkerId's value.
        String patchId = getNewTinkerId();
        return patchId != null ? patchId : getTinkerId();
    }

    /**
     * Only a package built with a hotfix base id can take patches.
     */
    public static boolean isPatchable() {
        return getTinkerId() != null;
    }
}
