package com.couchbase.lite;

import com.couchbase.lite.internal.InterfaceAudience;

/**
 * Abstract class for a map emit block.
 */
@InterfaceAudience.Private
/* package */ abstract class AbstractTouchMapEmitBlock implements Emitter {

    /**
     * Starts at 0 and changes only through the package-private setter below.
     */
    protected long a = 0;

    /* package */ void a(long value) {
        this.a = value;
    }
}
