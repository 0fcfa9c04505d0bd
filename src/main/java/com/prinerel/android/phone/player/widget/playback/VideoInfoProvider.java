/*
 * Answers topic queries from the params map given to the constructor, reading fields with
 * ContentQuery and returning null for any key it does not handle.
 */
package com.prinerel.android.phone.player.widget.playback;

import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.utils.ExerciseStatusUtils;

import java.util.Map;

public class VideoInfoProvider extends HideAllControlsPanel {

    public final static int KEY_TOPIC_DATA     = 1930;
    public final static int KEY_PAYABLE        = 1931;         // 是否付费
    public final static int KEY_PRACTICES      = 1932;       // 是否有做题
    public final static int KEY_AUTO_COUPON    = 1933;     // 是否自动使用优惠券
    public final static int KEY_TIME_POINT     = 1934;      // 视频观看进度（毫秒）
    public final static int KEY_TOPIC_ID       = 1935;        // 主题 _id
    public final static int KEY_TYPE           = 1936;            // 主题类型

    private ContentQuery topicData;

    public VideoInfoProvider(Map<String, Object> params) {
        topicData = ContentQuery.of((Object) params);
    }

    @Override
    public Object tryQuery(int what) {
        switch (what) {
            case KEY_TOPIC_DATA: //  获取主题
                return topicData.value();
            case KEY_PAYABLE:
                return topicData.get("pay")
                                .asBoolean();
            case KEY_PRACTICES:
                // True when "practices" holds an object, false when it is absent.
                return topicData.get("practices")
                                .asObject() != null;
            case KEY_AUTO_COUPON:
                return topicData.get("c_autoUsingCoupon")
                                .asBoolean();
            // Milliseconds to resume from. It is 0 when ExerciseStatusUtils counts the video state
            // as perfect or imperfect; otherwise it is the stored seconds times 1000, so 75
            // becomes 75000. A missing state reads as "unentered".
            case KEY_TIME_POINT: {
                String state = topicData.get("c_status", "video", "state")
                                        .asStringOr("unentered");
                if (ExerciseStatusUtils.isPerfectOrImperfect(state)) {
                    return 0L;
                } else {
                    return topicData.get("c_status", "video", "timePoint").asLong() * 1000;
                }
            }
            case KEY_TOPIC_ID: {
                return topicData.get("_id").asString();
            }
            case KEY_TYPE:
                return topicData.get("type").asString();
        }
        return null;
    }
}
