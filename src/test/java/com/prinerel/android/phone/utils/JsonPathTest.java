package com.prinerel.android.phone.utils;

import com.prinerel.android.phone.AppProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The readers of the server's JSON trees that every area rests on: JsonPath and MapUtils, on
 * present, missing and wrongly typed keys.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonPathTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Map<String, Object> user = MapUtils.fromJson(
            "{\"name\":\"小明\",\"coins\":3,\"vip\":true,\"count\":\"12\",\"memo\":\"abc\","
                    + "\"level\":{\"no\":2,\"progress\":[10,20]},\"tags\":[\"a\",\"b\"]}");

    @Test
    public void readsPresentKeysAlongAPath() {
        assertEquals(20, JsonPath.of(user).get("level", "progress", 1).asInt());
        assertEquals("小明", JsonPath.of(user).get("name").asString());
        assertEquals("3", JsonPath.of(user).get("coins").asString());
        assertEquals(Arrays.asList("a", "b"), JsonPath.of(user).get("tags").asStringList());
        assertEquals(2, MapUtils.getInt("no", MapUtils.getMap("level", user)));
        assertEquals("3", MapUtils.getString("coins", user));
        assertTrue(MapUtils.getBoolean("vip", user));
    }

    @Test
    public void missingKeysGiveEmptyValuesOrTheDefault() {
        JsonPath missing = JsonPath.of(user).get("level", "stars", 0, "name");
        assertNull(missing.asString());
        assertEquals(0, missing.asInt());
        assertFalse(missing.asBoolean());
        assertEquals("无", missing.asStringOr("无"));
        assertEquals(5, missing.optInt(5));
        assertNull(JsonPath.of(user).get("level", "progress", 2).asObject());
        assertNull(MapUtils.getString("nickname", user));
        assertEquals(0, MapUtils.getInt("nickname", user));
        assertTrue(MapUtils.getList("tags", null).isEmpty());
        assertTrue(MapUtils.getMap("nickname", user).isEmpty());
    }

    @Test
    public void wronglyTypedValuesAreConvertedOrRefused() {
        assertEquals(12, JsonPath.of(user).get("count").asInt());
        assertEquals(0, JsonPath.of(user).get("memo").asInt());
        assertNull(JsonPath.of(user).get("tags", "name").asObject());
        assertNull(JsonPath.of(user).get("level").asList());
        assertNull(JsonPath.of(user).get("tags").asMap());
        assertTrue(JsonPath.of(user).get("coins").asBoolean());
        assertEquals(12, MapUtils.getInt("count", user));
        assertEquals(0, MapUtils.getInt("memo", user));
        assertTrue(MapUtils.getMap("tags", user).isEmpty());
        assertTrue(MapUtils.getList("level", user).isEmpty());
    }
}
