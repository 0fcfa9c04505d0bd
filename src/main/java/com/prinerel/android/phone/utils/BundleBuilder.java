/*
 * Wraps a Bundle for chained puts, picking the typed Bundle setter from each value's runtime type;
 * getBundle() returns the same instance that was filled.
 */
package com.prinerel.android.phone.utils;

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

    public BundleBuilder put(String key, Object value) {
        if (key == null) {
            throw new IllegalStateException("unexpected key: " + key);
        }

        // Integer, Long and String are all Serializable, so they must be tested before the
        // Serializable branch to get typed entries; a null value matches no branch and throws.
        if (value instanceof Integer) {
            bundle.putInt(key, (int) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (long) value);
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
