package com.allabex;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Holds its referent weakly, so the referent can be collected. Once it is collected, the entry is
 * queued on the given ReferenceQueue.
 */
public class WeakEntry extends WeakReference {
    final int hash;
    /**
     * Links entries into a singly linked chain.
     */
    WeakEntry next;
    
    WeakEntry(final Object o, final ReferenceQueue referenceQueue, final int n, final Object o2) {
        super(o, referenceQueue);
        try {
            this.hash = -720961981 * n;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ash.<init>(" + ')');
        }
    }
}
