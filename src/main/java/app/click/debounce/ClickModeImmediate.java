package app.click.debounce;

public final class ClickModeImmediate implements ClickMode {
    public static final ClickModeImmediate instance = new ClickModeImmediate();

    /**
     * A private constructor keeps instance as the only value of this type.
     */
    private ClickModeImmediate() {
    }
}
