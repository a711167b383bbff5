/*
 * An immutable pair whose slots may be unset: the Unset singleton marks an empty slot, so null
 * stays a real value. The with methods return a new pair, so new PartialPair().withFirst(x)
 * reports hasFirst true and hasSecond false.
 */
package util.pairs;

import markers.Unset;

public final class PartialPair {
    private final Object first;
    private final Object second;

    public PartialPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public PartialPair() {
        this(Unset.INSTANCE, Unset.INSTANCE);
    }

    public PartialPair(Object first) {
        this(first, Unset.INSTANCE);
    }

    public final boolean hasSecond() {
        // Compares by identity against the singleton, so a null slot counts as present.
        return this.second != Unset.INSTANCE;
    }

    public final boolean hasFirst() {
        return this.first != Unset.INSTANCE;
    }

    public final Object getSecond() {
        return this.second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final PartialPair withSecond(Object second) {
        return new PartialPair(this.first, second);
    }

    public final PartialPair withFirst(Object first) {
        return new PartialPair(first, this.second);
    }
}
