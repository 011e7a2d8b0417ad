package org.cocos2dx.okio;

import javax.annotation.Nullable;

/**
 * A segment of a buffer.
 *
 * <p>Each segment in a buffer is a circularly-linked list node referencing the following and
 * preceding segments in the buffer.
 *
 * <p>Each segment in the pool is a singly-linked list node referencing the rest of segments in the
 * pool.
 *
 * <p>The underlying byte arrays of segments may be shared between segments. When a segment's byte
 * array is shared the segment may not be recycled. Only the owner segment is allowed to append to
 * the segment, writing data at {@code limit} and beyond.
 */
final class BufferSegment {
    /**
     * The size of all segments in bytes.
     */
    static final int SIZE = 8192;

    /**
     * Segments will be shared when doing so avoids {@code arraycopy()} of this many bytes.
     */
    static final int SHARE_MINIMUM = 1024;

    /**
     * Pooled segments hold SIZE bytes; shared segments alias the array of the segment they came
     * from.
     */
    final byte[] data;

    /**
     * The next byte of application data byte to read in this segment.
     */
    int pos;

    /**
     * The first byte of available data ready to be written to.
     */
    int limit;

    /**
     * True if other segments use the same byte array.
     */
    boolean shared;

    /**
     * True if this segment owns the byte array and can append to it, extending {@code limit}.
     */
    boolean owner;

    /**
     * Next segment in a linked or circularly-linked list.
     */
    BufferSegment next;

    /**
     * Previous segment in a circularly-linked list.
     */
    BufferSegment prev;

    /**
     * Starts empty (pos and limit 0) and as owner, so it can be appended to and later recycled.
     */
    BufferSegment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    BufferSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Returns a new segment that shares the underlying byte array with this. This also marks the
     * current segment as shared, which prevents it from being pooled.
     */
    final BufferSegment share() {
        // Marked before the copy exists so this array never goes back to the pool while the copy
        // still reads it. The copy is not an owner, so it can never write into bytes this segment
        // still covers.
        shared = true;
        return new BufferSegment(data, pos, limit, true, false);
    }

    /**
     * Returns a new segment that has its own private copy of the underlying byte array.
     */
    final BufferSegment unsharedCopy() {
        // A cloned array belongs to nobody else, so the copy is both owner and recyclable.
        return new BufferSegment(data.clone(), pos, limit, false, true);
    }

    /**
     * Removes this segment of a circularly-linked list and returns its successor. Returns null if the
     * list is now empty.
     */
    @Nullable
    public final BufferSegment pop() {
        // next == this means this was the only node, so nothing remains after removal.
        BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        // Links are cleared so SegmentPool.recycle accepts the segment.
        next = null;
        prev = null;
        return result;
    }

    /**
     * Appends {@code segment} after this segment in the circularly-linked list. Returns the pushed
     * segment.
     */
    public final BufferSegment push(BufferSegment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /**
     * Splits this head of a circularly-linked list into two segments. The returned segment A contains
     * the data in {@code [pos..pos+byteCount)}. This segment B contains the data in {@code
     * [pos+byteCount..limit)}. Returns the new head of the circularly-linked list.
     */
    public final BufferSegment split(int byteCount) {
        // byteCount must be in 1..limit-pos; a split never yields an empty half.
        if (byteCount <= 0 || byteCount > limit - pos) throw new IllegalArgumentException();

        BufferSegment prefix;

        // Share the segment only when the copy would be large; otherwise copy into a pooled segment.
        if (byteCount >= SHARE_MINIMUM) {
            prefix = share();
        } else {
            prefix = SegmentPool.take();
            // A pooled segment starts at pos 0, so the prefix is copied to offset 0.
            System.arraycopy(data, pos, prefix.data, 0, byteCount);
        }

        // A shared prefix keeps the original pos: with pos 100 and byteCount 2000, the prefix
        // covers [100,2100) and this segment then starts at 2100.
        prefix.limit = prefix.pos + byteCount;
        pos += byteCount;
        // Inserting after prev puts the prefix in front of this segment, so it becomes the new
        // head.
        prev.push(prefix);
        return prefix;
    }

    /**
     * Call this when the tail and its predecessor may both be less than half full. This will copy
     * data so that segments can be recycled.
     */
    public final void compact() {
        // A single-segment list has no predecessor to compact into.
        if (prev == this) throw new IllegalStateException();
        if (!prev.owner) return; // Cannot compact: prev isn't writable.
        int byteCount = limit - pos;
        // Free space after limit, plus the bytes before pos when prev is unshared, because writeTo
        // can shift those out. Example: pos 3000, limit 7000, unshared gives 8192 - 7000 + 3000 =
        // 4192.
        int availableByteCount = SIZE - prev.limit + (prev.shared ? 0 : prev.pos);
        if (byteCount > availableByteCount) return; // Cannot compact: not enough writable space.
        // Bytes move first, then unlinking, then recycling, because recycle rejects linked
        // segments.
        writeTo(prev, byteCount);
        pop();
        SegmentPool.recycle(this);
    }

    /**
     * Moves {@code byteCount} bytes from this segment to {@code sink}.
     */
    public final void writeTo(BufferSegment sink, int byteCount) {
        if (!sink.owner) throw new IllegalArgumentException();
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw new IllegalArgumentException();
            // Even after shifting to 0, the live bytes plus byteCount must fit in SIZE.
            if (sink.limit + byteCount - sink.pos > SIZE) throw new IllegalArgumentException();
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }
}
