/*
 * Looks up the app's resource ids by name and type. It keeps the Resources and package name from
 * init in static fields, so init must run before any lookup.
 */
package com.zaldarix.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Finds the chat's resources by name in the app's package; 0 when there is none.
 */
public class ResourceIDFinder {

	private static Resources resources;
	private static String packageName;

	public static void init(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	public static int getResLayoutID(String name) {
		return getResID(name, "layout");
	}

	public static int getResDrawableID(String name) {
		return getResID(name, "drawable");
	}

	public static int getResIdID(String name) {
		return getResID(name, "id");
	}

	public static int getResStringID(String name) {
		return getResID(name, "string");
	}

	private static int getResID(String name, String type) {
		// Before init, every lookup gives 0.
		if (resources == null) {
			return 0;
		}
		// getIdentifier also gives 0 when no resource of that name and type exists.
		return resources.getIdentifier(name, type, packageName);
	}

}
