/*
 * Draws a Material 3 switch in the app's colors that either keeps its own checked state or only
 * shows a value the caller supplies. PrimarySwitch picks the mode from a SwitchBehaviour. Both
 * branches pass the current checked value to provideThumbContent, so a check icon appears in the
 * thumb only while the switch is on. The two previews render the fixed on and off states.
 */
package de.mineto.app.style.composable.view.switch_

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.values.AppColors

@Composable
fun PrimarySwitch(
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = AppColors.switchThumbChecked,
        checkedTrackColor = AppColors.switchTrackChecked,
        checkedBorderColor = AppColors.switchBorderChecked,
        uncheckedThumbColor = AppColors.switchThumbUnchecked,
        uncheckedTrackColor = AppColors.switchTrackUnchecked,
        uncheckedBorderColor = AppColors.switchBorderUnchecked
    ),
    behaviour: SwitchBehaviour = SwitchBehaviour.Regular(initiallyChecked = false),
) {
    when (behaviour) {
        is SwitchBehaviour.Regular -> {
            // remember keeps the state across recompositions, so initiallyChecked is read only on
            // first composition; a later behaviour with a different initial value does not move
            // the switch.
            var isChecked by remember { mutableStateOf(behaviour.initiallyChecked) }
            // The local state is updated before the callback runs, so the switch flips even when
            // the caller ignores the event.
            Switch(
                checked = isChecked,
                onCheckedChange = { checked ->
                    isChecked = checked
                    onCheckedChange.invoke(checked)
                },
                modifier = modifier,
                thumbContent = provideThumbContent(isChecked),
                colors = colors,
            )
        }

        is SwitchBehaviour.Static -> {
            // No local state here: a tap only reports the requested value, and the switch stays
            // where it is until the caller recomposes with a new Static holding the changed
            // isChecked.
            val isChecked = behaviour.isChecked
            Switch(
                checked = isChecked,
                onCheckedChange = { checked -> onCheckedChange.invoke(checked) },
                modifier = modifier,
                thumbContent = provideThumbContent(isChecked),
                colors = colors,
            )
        }
    }
}

// Only the checked state shows an icon inside the thumb.
private fun provideThumbContent(isChecked: Boolean): (@Composable () -> Unit)? =
    if (isChecked) {
        { SwitchIconChecked(Icons.Filled.Check, AppColors.switchTrackChecked) }
    } else null

/**
 * The null content description marks the icon as decorative. It is tinted with the checked track
 * color and sized to the switch's default icon size.
 */
@Composable
internal fun SwitchIconChecked(icon: ImageVector, tint: Color) =
    Icon(
        icon,
        null,
        modifier = Modifier.size(SwitchDefaults.IconSize),
        tint = tint
    )

@Composable
@Preview
private fun PrimarySwitchCheckedPreview() {
    // Static keeps each preview fixed in one state instead of depending on interaction.
    PrimarySwitch(
        onCheckedChange = {},
        behaviour = SwitchBehaviour.Static(isChecked = true)
    )
}

@Composable
@Preview
private fun PrimarySwitchUncheckedPreview() {
    PrimarySwitch(
        onCheckedChange = {},
        behaviour = SwitchBehaviour.Static(isChecked = false)
    )
}
