package org.cocos2dx.okio;

import javax.annotation.Nullable;

/**
 * A collection of unused segments.
 * This pool is a thread-safe static singleton.
 */
final class SegmentPool {
    /**
     * The maximum number of bytes to pool.
     */
    static final long MAX_POOL_BYTES = 64 * 1024;

    private SegmentPool() {
    }

    /**
     * Singly-linked list of segments.
     */
    @Nullable
    static BufferSegment head;

    /**
     * Total bytes in this pool.
     */
    static long poolSize;

    /**
     * Removes a pooled segment or creates a new one.
     */
    static BufferSegment take() {
        // Only the list update is locked; allocating a new segment happens outside the lock.
        synchronized (SegmentPool.class) {
            if (head != null) {
                BufferSegment result = head;
                head = result.next;
                result.next = null;
                poolSize -= BufferSegment.SIZE;
                return result;
            }
        }
        return new BufferSegment(); // Pool is empty.
    }

    /**
     * Returns {@code segment} to the pool, or does nothing if the pool is full.
     */
    static void recycle(BufferSegment segment) {
        // Only unlinked segments are accepted; a linked one would corrupt the singly-linked pool.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            // 64 KiB caps the pool at 8 segments of 8192 bytes; extra segments are left to the
            // garbage collector.
            if (poolSize + BufferSegment.SIZE > MAX_POOL_BYTES) return; // Pool is full.
            poolSize += BufferSegment.SIZE;
            segment.next = head;
            // Reset so a segment returned by take() is empty.
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }
}
