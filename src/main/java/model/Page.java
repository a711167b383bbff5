package model;

/**
 * Wraps a page number with no range check. Equality and hash depend only on the int value.
 */
public final class Page {
    private final int value;

    public static final Page boxImpl(int i) {
        return new Page(i);
    }

    public static int constructorImpl(int i) {
        return i;
    }

    public static boolean equalsImpl(int i, Object obj) {
        return (obj instanceof Page) && i == ((Page) obj).unboxImpl();
    }

    public String toString() {
        return toStringImpl(this.value);
    }

    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    public boolean equals(Object obj) {
        return equalsImpl(this.value, obj);
    }

    public final int unboxImpl() {
        return this.value;
    }

    private Page(int i) {
        this.value = i;
    }

    /**
     * Compares two unboxed values directly, without allocating Page instances.
     */
    public static final boolean equalsImpl0(int i, int i2) {
        return i == i2;
    }

    public static String toStringImpl(int i) {
        return "Page(value=" + i + ')';
    }

    public static int hashCodeImpl(int i) {
        return Integer.hashCode(i);
    }
}
