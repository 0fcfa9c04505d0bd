/*
 * Stand-in for the PLDroid player SDK's com.pili.pldroid.player.AVOptions (Qiniu's video player),
 * which no registry serves. It keeps the options the app sets, by name, for PLVideoView to read.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    /**
     * The value last set under key, or defaultValue when none was set.
     */
    public int getInteger(String key, int defaultValue) {
        Integer value = integers.get(key);
        return value == null ? defaultValue : value;
    }
}
