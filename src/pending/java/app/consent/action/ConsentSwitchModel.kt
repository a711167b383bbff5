/*
 * Holds a consent switch's on state, lock state, optional group and label.
 */
package app.consent.action

import app.toggle.ToggleGroup
import settings.SwitchSettings

public class ConsentSwitchModel(
    val enabled: Boolean,
    val locked: Boolean,
    val category: ToggleGroup?,
    val label: String?
) {

    /**
     * A non-editable setting becomes a locked switch.
     */
    public constructor(switchSettings: SwitchSettings, category: ToggleGroup?) : this(
        switchSettings.enabled,
        !switchSettings.editable,
        category,
        switchSettings.label
    )
}
