package com.prinerel.android.phone.recap.callback;

import com.google.gson.Gson;

public class GsonUtils {

    /**
     * map的值类型一直是double类型
     * {xueduan=1.0, subject_id=3.0, semester=1.0}
     * list里面是map就是上面的东西
     * list里面是double类型的就是1.0, 2.0
     * list里面是string类型的就是"S1", "S2"
     */
    public static <T> T fromJson2(String json) {
        // T is unchecked: the result is whatever Gson builds for Object, and a wrong T fails with
        // ClassCastException at the caller.
        return (T) new Gson().fromJson(json, Object.class);
    }
}
