/*
 * Immutable message grouping a header span, a list of catalogs, a status segment and a label. It
 * is assembled through its builder and turned to bytes by toByteArray. Getters carry ProtoField
 * tags 1 to 4 in that order. Header and status default to null and the label to an empty string,
 * so an untouched builder yields an envelope with no items.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import annotation.ProtoField;
import encoding.ProtoEncoder;

public final class Envelope {

    private final Span header;

    private final List<Catalog> items;

    private final Segment status;

    private final String label;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Span header = null;

        private List<Catalog> items = new ArrayList<>();

        private Segment status = null;

        private String label = "";

        Builder() {
        }

        public Builder setHeader(final Span header) {
            this.header = header;
            return this;
        }

        /**
         * Appends in call order and accepts duplicates and null; each build() snapshots the list
         * as it stands at that moment.
         */
        public Builder addItem(final Catalog item) {
            this.items.add(item);
            return this;
        }

        public Builder setStatus(final Segment status) {
            this.status = status;
            return this;
        }

        public Builder setLabel(final String label) {
            this.label = label;
            return this;
        }

        public Envelope build() {
            // The builder's list is copied, then wrapped. Items added to this builder after build()
            // do not appear in the built envelope.
            return new Envelope(header, Collections.unmodifiableList(new ArrayList<>(items)), status, label);
        }
    }

    /**
     * Stores the list as given, so the builder's copy is what makes the items unmodifiable.
     */
    Envelope(final Span header, final List<Catalog> items, final Segment status, final String label) {
        this.header = header;
        this.items = items;
        this.status = status;
        this.label = label;
    }

    @ProtoField(tag = 1)
    public Span getHeader() {
        return this.header;
    }

    /**
     * @return an unmodifiable list.
     */
    @ProtoField(tag = 2)
    public List<Catalog> getItems() {
        return this.items;
    }

    @ProtoField(tag = 3)
    public Segment getStatus() {
        return this.status;
    }

    @ProtoField(tag = 4)
    public String getLabel() {
        return this.label;
    }

    public byte[] toByteArray() {
        // Hands this whole envelope to ProtoEncoder.encode and returns the resulting bytes.
        return ProtoEncoder.encode(this);
    }

    private static final Envelope DEFAULT = Envelope.builder().build();
}
