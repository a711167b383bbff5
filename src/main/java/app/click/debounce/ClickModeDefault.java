package app.click.debounce;

public final class ClickModeDefault implements ClickMode {
    public static final ClickModeDefault instance = new ClickModeDefault();

    /**
     * A private constructor keeps instance as the only value of this type.
     */
    private ClickModeDefault() {
    }
}
