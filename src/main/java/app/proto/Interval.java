/*
 * Immutable pair of long start and end values, set through its builder, with getters tagged as
 * ProtoField 1 and 2. Both default to 0, and build() checks neither order nor sign, so start may
 * exceed end.
 */
package app.proto;

import annotation.ProtoField;

public final class Interval {

    private final long start;

    private final long end;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private long start = 0L;

        private long end = 0L;

        Builder() {
        }

        public Builder setStart(final long start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(final long end) {
            this.end = end;
            return this;
        }

        public Interval build() {
            return new Interval(start, end);
        }
    }

    Interval(final long start, final long end) {
        this.start = start;
        this.end = end;
    }

    @ProtoField(tag = 1)
    public long getStart() {
        return this.start;
    }

    @ProtoField(tag = 2)
    public long getEnd() {
        return this.end;
    }

    /**
     * Instance with both bounds at zero.
     */
    private static final Interval DEFAULT = Interval.builder().build();
}
