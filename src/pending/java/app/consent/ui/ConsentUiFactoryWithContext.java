/*
 * Builds a CardPM from settings, a toggle group and a consent controller, with a ConsentInfo
 * passed in as a fourth input.
 */
package app.consent.ui;

import consent.ConsentInfo;

import app.section.CardPM;
import app.toggle.ConsentController;
import app.toggle.ToggleGroup;

import com.usercentrics.sdk.models.settings.a_2;

public interface ConsentUiFactoryWithContext {

    CardPM create(a_2 settings,
                  ToggleGroup toggleGroup,
                  ConsentController consentController,
                  ConsentInfo info);

}
