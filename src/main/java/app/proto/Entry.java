package app.proto;

import annotation.ProtoField;

/**
 * One entry of a Catalog: a count and a reason code under tags 1 and 2, both 0 by default.
 */
public final class Entry {

    private final long count;

    private final int reason;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private long count = 0L;

        private int reason = 0;

        Builder() {
        }

        public Builder setCount(final long count) {
            this.count = count;
            return this;
        }

        public Builder setReason(final int reason) {
            this.reason = reason;
            return this;
        }

        public Entry build() {
            return new Entry(count, reason);
        }
    }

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
