/*
 * Holds one mutable boxed Float that may be absent. It is null until setValue is called and again
 * after clear is called.
 */
package app.selection;

public final class OptionalFloatHolder {
    private Float value;

    public final Float getValue() {
        return this.value;
    }

    public final void clear() {
        this.value = null;
    }

    public final void setValue(Float value) {
        this.value = value;
    }
}
