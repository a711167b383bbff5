/*
 * Picks the ButtonCustomization for a consent button from the theme's button settings by switching
 * on ButtonType; resolveAction is the public entry point and delegates to the private
 * resolveButton.
 */
package app.consent.action;

import kotlin.NoWhenBranchMatchedException;

import ui.theme.ButtonCustomization;
import ui.theme.ThemeData;

public abstract class ConsentActionMapper {
    public static final ButtonCustomization resolveAction(ButtonType action, ThemeData theme) {
        return resolveButton(action, theme);
    }

    private static final ButtonCustomization resolveButton(ButtonType action, ThemeData theme) {
        ButtonCustomization customization;
        // Each of the five handled cases reads the matching getter on theme.getButtonTheme(), e.g.
        // DENY_ALL returns getDenyAll(). Any other ButtonType constant throws
        // NoWhenBranchMatchedException, and a null action throws NullPointerException from the
        // switch itself.
        switch (action) {
            case ACCEPT_ALL:
                customization = theme.getButtonTheme().getAcceptAll();
                break;

            case DENY_ALL:
                customization = theme.getButtonTheme().getDenyAll();
                break;

            case MORE:
                customization = theme.getButtonTheme().getMore();
                break;

            case SAVE:
                customization = theme.getButtonTheme().getSave();
                break;

            case OK:
                customization = theme.getButtonTheme().getOk();
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return customization;
    }
}
