package ui.scroll;

/**
 * The private constructor leaves INSTANCE as the only instance of this class.
 */
final class UnsetValue {
    public static final UnsetValue INSTANCE = new UnsetValue();

    private UnsetValue() {
    }
}
