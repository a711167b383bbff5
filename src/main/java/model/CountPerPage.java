package model;

/**
 * Wraps an int with no range check. Zero or negative counts are kept as given, and equality and
 * hash depend only on the value.
 */
public final class CountPerPage {
    private final int value;

    public static final CountPerPage boxImpl(int i) {
        return new CountPerPage(i);
    }

    /**
     * Returns its input unchanged, so no validation runs on construction.
     */
    public static int constructorImpl(int i) {
        return i;
    }

    public static boolean equalsImpl(int i, Object obj) {
        return (obj instanceof CountPerPage) && i == ((CountPerPage) obj).unboxImpl();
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

    private CountPerPage(int i) {
        this.value = i;
    }

    public static String toStringImpl(int i) {
        return "CountPerPage(value=" + i + ')';
    }

    public static int hashCodeImpl(int i) {
        return Integer.hashCode(i);
    }
}
