/*
 * Key names for a notice; the id constant reads the stored _id key.
 */
package com.prinerel.android.phone.model.scheme;

public interface ImportantNotices {
    String id = "_id";

    String title = "title";

    String type = "type";

    String content = "content";

}
