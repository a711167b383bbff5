/*
 * Wraps one int page number, boxed through boxImpl and unwrapped through unboxImpl. The static
 * Impl helpers compare, hash and print the bare int with the same results as the boxed object.
 */
package model;

public final class Page {
    private final int value;

    public static final Page boxImpl(int value) {
        return new Page(value);
    }

    public static int constructorImpl(int value) {
        return value;
    }

    public static boolean equalsImpl(int value, Object other) {
        return (other instanceof Page) && value == ((Page) other).unboxImpl();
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

    private Page(int value) {
        this.value = value;
    }

    /**
     * Compares two bare page numbers without boxing; the result equals
     * boxImpl(first).equals(boxImpl(second)).
     */
    public static final boolean equalsImpl0(int first, int second) {
        return first == second;
    }

    public static String toStringImpl(int value) {
        return "Page(value=" + value + ')';
    }

    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }
}
