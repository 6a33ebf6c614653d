/*
 * Immutable wrapper around a single Interval, built through its builder and exposed as ProtoField
 * tag 1. The interval is null unless setInterval is called, so getInterval can return null.
 */
package app.proto;

import annotation.ProtoField;

public final class Segment {

    private final Interval interval;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Interval interval = null;

        Builder() {
        }

        public Builder setInterval(final Interval interval) {
            this.interval = interval;
            return this;
        }

        public Segment build() {
            return new Segment(interval);
        }
    }

    Segment(final Interval interval) {
        this.interval = interval;
    }

    @ProtoField(tag = 1)
    public Interval getInterval() {
        return this.interval;
    }

    private static final Segment DEFAULT = Segment.builder().build();
}
