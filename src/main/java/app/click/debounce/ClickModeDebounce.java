package app.click.debounce;

public final class ClickModeDebounce implements ClickMode {
    public static final ClickModeDebounce instance = new ClickModeDebounce();

    /**
     * A private constructor keeps instance as the only value of this type.
     */
    private ClickModeDebounce() {
    }
}
