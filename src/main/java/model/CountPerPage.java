/*
 * Wraps one int page size. The static Impl helpers work on the bare int and the instance methods
 * delegate to them, so boxed and unboxed use give identical text, hash and equality.
 */
package model;

public final class CountPerPage {
    private final int value;

    public static final CountPerPage boxImpl(int value) {
        return new CountPerPage(value);
    }

    public static int constructorImpl(int value) {
        return value;
    }

    /**
     * True only for another CountPerPage with the same value; an Integer or a Page holding that
     * number is not equal.
     */
    public static boolean equalsImpl(int value, Object other) {
        return (other instanceof CountPerPage) && value == ((CountPerPage) other).unboxImpl();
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

    private CountPerPage(int value) {
        this.value = value;
    }

    public static String toStringImpl(int value) {
        return "CountPerPage(value=" + value + ')';
    }

    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }
}
