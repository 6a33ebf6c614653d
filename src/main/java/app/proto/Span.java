/*
 * Immutable pair of long offset and length values, created through its builder, with getters
 * tagged as ProtoField 1 and 2. Both default to 0 and are stored without range checks, so negative
 * values pass through unchanged.
 */
package app.proto;

import annotation.ProtoField;

public final class Span {

    private final long offset;

    private final long length;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private long offset = 0L;

        private long length = 0L;

        Builder() {
        }

        public Builder setOffset(final long offset) {
            this.offset = offset;
            return this;
        }

        public Builder setLength(final long length) {
            this.length = length;
            return this;
        }

        public Span build() {
            return new Span(offset, length);
        }
    }

    /**
     * Package-private, reachable outside the package only through Builder.build().
     */
    Span(final long offset, final long length) {
        this.offset = offset;
        this.length = length;
    }

    @ProtoField(tag = 1)
    public long getOffset() {
        return this.offset;
    }

    @ProtoField(tag = 2)
    public long getLength() {
        return this.length;
    }

    private static final Span DEFAULT = Span.builder().build();
}
