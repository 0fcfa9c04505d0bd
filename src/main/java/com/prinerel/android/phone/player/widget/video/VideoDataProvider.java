/*
 * Answers the provider's query keys from the lesson map passed to the constructor, which is
 * wrapped once in a ContentQuery for nested lookups; any other key returns null.
 */
package com.prinerel.android.phone.player.widget.video;

import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;

import java.util.Map;

public class VideoDataProvider extends HideAllControlsPanel {

    /**
     * 外部参数字段
     */
    public static final int KEY_ID = 1930; // Map
    public static final int KEY_PAY = 1931; // boolean

    /*
     * 内部计算
     */
    public static final int KEY_HAS_PRACTICE = 1932; // boolean
    public static final int KEY_AUTO_COUPON = 1933; // boolean
    public static final int KEY_START_TIME = 1934; // long
    /**
     * KEY_TOPIC_ID and KEY_TYPE continue the sequence as 1935 and 1936.
     */
    public static final int KEY_TOPIC_ID = KEY_START_TIME + 1; // String
    public static final int KEY_TYPE = KEY_TOPIC_ID + 1; // String

    private ContentQuery data;

    public VideoDataProvider(Map<String, Object> data) {
        super();

        this.data = ContentQuery.of((Object) data);
    }

    @Override
    public Object tryQuery(int key) {
        switch (key) {
            /*
            外部参数
             */

            // 课节详情数据
            case KEY_ID:
                return data.asObject();

            case KEY_PAY:
                return data.get("pay").asBoolean();

            /*
            内部计算参数
             */
            // 是否有配套练习
            case KEY_HAS_PRACTICE:
                // True when the practices entry is present and non-null, whatever it contains.
                return data.get("practices").asObject() != null;

            // 是否自动使用优惠券
            case KEY_AUTO_COUPON:
                return data.get("c_autoUsingCoupon").asBoolean();

            // 开始播放时间
            case KEY_START_TIME:
                // A finished video restarts at 0. Otherwise the stored timePoint, in seconds, is
                // scaled to milliseconds, so a timePoint of 75 gives 75000.
                boolean watchedAll = data.get("c_status", "video", "finished").asBoolean();
                return watchedAll ? 0L : data.get("c_status", "video", "timePoint").asLong() * 1000L;

            case KEY_TOPIC_ID:
                return data.get("id").asString();

            case KEY_TYPE:
                return data.get("type").asString();
        }

        return null;
    }

}
