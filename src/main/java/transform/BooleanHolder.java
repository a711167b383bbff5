/*
 * Mutable box for one boolean, set through setValue; starts false.
 */
package transform;

public final class BooleanHolder {
    private boolean value;

    public void setValue(boolean value) {
        this.value = value;
    }
}
