/*
 * ResourceCatalog answers lookups by integer id against a catalog map fetched through
 * AbilitiesRequest with a local-first cache policy. Every getter goes through findEntry, which
 * calls loadData again, so each lookup does its own blocking load. findEntry picks the list stored
 * under one of the source keys and returns the entry whose id matches. If a load yields no data,
 * loadData starts an asynchronous refresh and parses the fallback JSON string instead. Getters
 * return a fixed default ("", "none", -1 or null) when no entry is found.
 */
package com.prinerel.android.phone.manager;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.request.AbilitiesRequest;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

public class ResourceCatalog {

    /**
     * Keys of the lists in the loaded map: secondary feeds titles, thumbnails and background
     * colours, primary feeds names, descriptions, related ids and images, and fallback holds the
     * JSON used when a load returns nothing.
     */
    static String secondaryDataSource = "";
    static String primaryDataSource = "";
    static String fallbackDataSource = "";

    public static void refresh() {
        // Starts a load without waiting, and its result is not read here.
        new AbilitiesRequest()
                .setPolicy(CachePolicy.LOCAL_FIRST)
                .load()
                .subscribe();
    }

    public static Map<String, Object> loadData() {
        final Map<String, Object> target = Maps.newHashMap();

        // blockingSubscribe makes the calling thread wait until the request finishes, so loadData
        // returns only after onNext has filled target.
        new AbilitiesRequest()
                .setRunOnMain(false)
                .setPolicy(CachePolicy.LOCAL_FIRST)
                .load()
                .blockingSubscribe(new DeprecatedSafeObserver() {
            @Override
            public void onNext(Object response) {
                // The response is cast unchecked, so a value that is not a map throws
                // ClassCastException here.
                Map<String, Object> responseMap = (Map<String, Object>) response;
                replaceContents(responseMap);
            }

            public void replaceContents(Map<String, Object> newMap) {
                // Clearing before putAll means that if several values arrive, target holds only
                // the last one and not a merge.
                target.clear();
                target.putAll(newMap);
            }
        });

        // Covers both no emission and an empty map: a background refresh is triggered and the
        // fallback JSON is parsed for this call.
        if (target.isEmpty()) {
            refresh();
            return AppUtils.fromJsonMap(fallbackDataSource);
        }
        return target;
    }

    /* Returns the entry of the list stored under the given key whose id matches */
    private static Map<String, Object> findEntry(int idOfKey, String keyOfList) {
        // A null or empty list falls through to null, which every caller turns into its default
        // value.
        List<Map<String, Object>> sublist = MapUtils.getList(keyOfList,
                loadData());
        if (sublist != null && sublist.size() > 0) {
            // The first entry with a matching id wins, so later duplicates are never returned.
            for (Map<String, Object> entry : sublist) {
                if (idOfKey == MapUtils.getInt(DataKeys.emptyPrimary, entry)) {
                    return entry;
                }
            }
        }
        return null;
    }

    public static String getImageAt(int idOfKey, int format) {
        List<String> imagesList = ResourceCatalog.getImages(idOfKey);
        if (imagesList != null && imagesList.size() > 0) {
            // format must be a valid index into the list; getImage passes 1, the second element.
            return imagesList.get(format);
        }
        return "";
    }

    public static String getImage(int idOfKey){
        return getImageAt(idOfKey, 1);
    }

    public static String getName(int idOfKey) {
        Map<String, Object> data = findEntry(idOfKey, primaryDataSource);
        if (data != null && data.size() > 0) {
            return MapUtils.getString("name", data);
        }
        // "none" rather than "" marks an id with no entry.
        return "none";
    }

    public static String getDescription(int idOfKey) {
        Map<String, Object> data = findEntry(idOfKey, primaryDataSource);
        if (data != null && data.size() > 0) {
            return MapUtils.getString(DataKeys.DESC, data);
        }
        return "";
    }

    public static int getRelatedId(int idOfKey) {
        Map<String, Object> data = findEntry(idOfKey, primaryDataSource);
        if (data != null && data.size() > 0) {
            return MapUtils.getInt(DataKeys.RELATED, data);
        }
        // -1 signals an id that is not in the primary list.
        return -1;
    }

    public static String getTitle(int idOfKey) {
        Map<String, Object> data = findEntry(idOfKey, secondaryDataSource);
        if (data != null && data.size() > 0) {
            return MapUtils.getString("name", data);
        }
        return "none";
    }

    private static List<String> getThumbnails(int idOfKey) {
        Map<String, Object> data = findEntry(idOfKey, secondaryDataSource);
        if (data != null && data.size() > 0) {
            return MapUtils.getStringList(DataKeys.IMAGES, data);
        }
        return null;
    }

    private static List<String> getImages(int idOfKey) {
        Map<String, Object> data = findEntry(idOfKey, primaryDataSource);
        if (data != null && data.size() > 0) {
            return MapUtils.getStringList(DataKeys.IMAGES, data);
        }
        return null;
    }

    public static String getBackgroundColor(int idOfKey, int format) {
        Map<String, Object> backgroundData = findEntry(idOfKey, secondaryDataSource);
        if (backgroundData != null && backgroundData.size() > 0) {
            List<String> arraySubset = MapUtils.getStringList(ImageKeys.BACKGROUND, backgroundData);
            if (arraySubset != null && arraySubset.size() > 0) {
                String colorData = arraySubset.get(format);
                // A stored value such as "ff0000" becomes "#ff0000", while "#00ff00" is returned
                // unchanged.
                if (!colorData.startsWith("#")) {
                    return "#" + colorData;
                }
                return colorData;
            }
        }
        return "";
    }

    public static String getThumbnail(int idOfKey, int format) {
        List<String> imagesList = ResourceCatalog.getThumbnails(idOfKey);
        if (imagesList != null && imagesList.size() > 0) {
            return imagesList.get(format);
        }
        return "";
    }

    /**
     * Constant key names read from catalog entries.
     */
    interface DataKeys {
        String emptyPrimary = "";
        String emptySecondary = "";
        String RELATED = "related";
        String DESC = "desc";
        String IMAGES = "images";

        interface PlaceholderKeys {
            String emptyKeyA = "";
            String emptyKeyB = "";
        }
    }

    interface ImageKeys {
        String emptyKeyA = "";
        String emptyKeyB = "";
        String INCLUDES = "includes";
        String IMAGES = "images";
        String BACKGROUND = "background";

        interface HexagonKeys {
            String emptyHexKeyA = "";
            String emptyHexKeyB = "";
            String HEXAGON = "hexagon";
        }
    }
}
