/*
 * Stores up to ten integer settings indexed by id, with a bitmask of which ids were set so an
 * unset id differs from one set to zero. Typed getters return the stored value only when its bit
 * is on and a fixed default otherwise, and merge copies each set value of another instance over
 * this one.
 */
package http2;

public final class Settings {
    public static final Companion Companion = new Companion();
    private int flags;
    private final int[] values = new int[10];

    public final void merge(Settings settings) {
        for (int i = 0; i < 10; i++) {
            if (settings.isSet(i)) {
                set(i, settings.get(i));
            }
        }
    }

    public final Settings set(int id, int value) {
        // Ids outside 0 to 9 are ignored and the instance is still returned for chaining.
        if (id >= 0) {
            if (id < values.length) {
                // For example set(5, 16384) turns on bit 32, the bit getMaxFrameSize tests.
                this.flags = (1 << id) | this.flags;
                values[id] = value;
            }
        }
        return this;
    }

    /**
     * No bit check here: an id that was never set returns 0.
     */
    public final int get(int id) {
        return this.values[id];
    }

    public final int getEnablePush() {
        return (this.flags & 2) != 0 ? this.values[1] : -1;
    }

    public final int getMaxConcurrentStreams() {
        return (this.flags & 16) != 0 ? this.values[4] : Integer.MAX_VALUE;
    }

    public final boolean isSet(int id) {
        return ((1 << id) & this.flags) != 0;
    }

    public final int getMaxFrameSize(int defaultValue) {
        return (this.flags & 32) != 0 ? this.values[5] : defaultValue;
    }

    public final int getInitialWindowSize() {
        return (this.flags & 128) != 0 ? this.values[7] : 65535;
    }

    public final int size() {
        return Integer.bitCount(this.flags);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
