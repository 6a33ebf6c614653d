package app.proto;

import annotation.ProtoField;

/**
 * One entry of a Catalog: a count and a reason code under tags 1 and 2.
 */
public final class Entry {

    private final long count;

    private final int reason;

    Entry(final long count, final int reason) {
        this.count = count;
        this.reason = reason;
    }

    @ProtoField(tag = 1)
    public long getCount() {
        return this.count;
    }

    @ProtoField(tag = 2)
    public int getReason() {
        return this.reason;
    }
}
