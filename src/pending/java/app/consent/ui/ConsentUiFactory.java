/*
 * Builds a CardPM from the given settings, linking it to a toggle group and a consent controller.
 */
package app.consent.ui;

import app.section.CardPM;
import app.toggle.ConsentController;
import app.toggle.ToggleGroup;

import com.usercentrics.sdk.models.settings.a_2;

public interface ConsentUiFactory {

    CardPM create(a_2 settings, ToggleGroup toggleGroup, ConsentController consentController);
}
