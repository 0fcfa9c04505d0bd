package com.prinerel.android.phone.player.util;

import android.text.TextUtils;

public class FileUriUtils {
    
    private static final String FILE_URI_PREFIX = "file://";
    
    public static String stripFileScheme(String uri) {
        return !TextUtils.isEmpty(uri) ? uri.replace(FILE_URI_PREFIX, "") : "";
    }
    
    public static String addFileScheme(String path) {
        return !TextUtils.isEmpty(path) ? String.format("%s%s", FILE_URI_PREFIX, path) : "";
    }
    
    public static boolean isFileUri(String uri){
        return !TextUtils.isEmpty(uri) ? uri.startsWith(FILE_URI_PREFIX) : false;
    }
}
