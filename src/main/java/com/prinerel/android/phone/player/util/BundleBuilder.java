/*
 * Builds a Bundle through chained put calls, choosing the typed Bundle setter from each value's
 * runtime type. getBundle returns the same Bundle instance it has been filling, so any put made
 * after that call still changes it.
 */
package com.prinerel.android.phone.player.util;

import android.os.Bundle;

import java.io.Serializable;

public class BundleBuilder {
    private Bundle bundle;

    public BundleBuilder(Bundle bundle) {
        this.bundle = bundle;
    }

    public static BundleBuilder create() {
        return new BundleBuilder(new Bundle());
    }

    /**
     * Integer and Long must be tested before Serializable, because both are Serializable and would
     * otherwise be stored with putSerializable. A null value fails every check and throws
     * "unexpected value: null". A type such as Boolean falls through to putSerializable.
     */
    public BundleBuilder put(String key, Object value) {
        if (key == null) {
            throw new IllegalStateException("unexpected key: null");
        }

        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalStateException("unexpected value: " + value);
        }
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
