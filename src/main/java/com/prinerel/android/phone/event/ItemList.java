/*
 * Event wrapper holding a list of string-keyed maps, stored by reference.
 */
package com.prinerel.android.phone.event;

import java.util.List;
import java.util.Map;

public class ItemList {

    public List<Map<String, Object>> items;

    public ItemList(List<Map<String, Object>> items) {
        this.items = items;
    }

}
