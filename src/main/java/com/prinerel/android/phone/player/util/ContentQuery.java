/*
 * A JsonPath subclass that adds only its type; of() runs the value through the inherited unwrap
 * before wrapping it.
 */
package com.prinerel.android.phone.player.util;

import com.prinerel.android.phone.utils.JsonPath;

/**
 * The player's name for {@link JsonPath}: the same reader, created under this type so that the
 * player classes can keep it in ContentQuery fields.
 */
public class ContentQuery extends JsonPath {

    protected ContentQuery(Object value) {
        super(value);
    }

    public static ContentQuery of(Object value) {
        return new ContentQuery(unwrap(value));
    }
}
