/*
 * A ToggleState that also accepts and drops child ToggleState instances.
 */
package app.toggle;

public interface ToggleGroup extends ToggleState {
    void addChild(ToggleState toggle);
    void removeChild(ToggleState toggle);
}
