/*
 * Holds a trial coupon's key strings. Validity holds begin and end, and AccessibleTopic holds a
 * topicId plus its own validity, begin and end.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeTrialCoupon3 {
    String _id = "_id";

    String userId = "userId";
    String tip = "tip";
    String image = "image";
    String descriptions = "descriptions";
    String validity = "validity";
    String accessibleTopic = "accessibleTopic";
    String used = "used";
    String expired = "expired";
    String topicAccessTime = "topicAccessTime";

    interface AccessibleTopic {
        String topicId = "topicId";
        String validity = "validity";
        String begin = "begin";
        String end = "end";
    }

    /**
     * Validity's two keys equal AccessibleTopic.begin and AccessibleTopic.end.
     */
    interface Validity {
        String begin = "begin";
        String end = "end";
    }
}
