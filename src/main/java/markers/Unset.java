package markers;

/**
 * Marks a slot that holds no value yet (unlike null, which is a value).
 */
public final class Unset {
    public static final Unset INSTANCE = new Unset();

    private Unset() {
    }
}
