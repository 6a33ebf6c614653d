/*
 * Immutable named list of entries, made only through its builder, whose getters carry ProtoField
 * tags 1 and 2. A builder left untouched yields an empty name and no entries.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import annotation.ProtoField;

public final class Catalog {

    private final String name;

    private final List<Entry> entries;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name = "";

        private List<Entry> entries = new ArrayList<>();

        Builder() {
        }

        public Builder setName(final String name) {
            this.name = name;
            return this;
        }

        public Builder setEntries(final List<Entry> entries) {
            // Stores the caller's list by reference. build() copies it, so later changes to that
            // list do not show through the built catalog.
            this.entries = entries;
            return this;
        }

        public Catalog build() {
            // A null list passed to setEntries makes this copy throw NullPointerException.
            return new Catalog(name, Collections.unmodifiableList(new ArrayList<>(entries)));
        }
    }

    /**
     * Package-private, so code outside the package goes through the builder, which supplies the
     * unmodifiable copy.
     */
    Catalog(final String name, final List<Entry> entries) {
        this.name = name;
        this.entries = entries;
    }

    @ProtoField(tag = 1)
    public String getName() {
        return this.name;
    }

    /**
     * @return an unmodifiable list.
     */
    @ProtoField(tag = 2)
    public List<Entry> getEntries() {
        return this.entries;
    }

    /**
     * Instance with builder defaults: empty name and empty entries.
     */
    private static final Catalog DEFAULT = Catalog.builder().build();
}
