/*
 * Holds a reusable private composable lambda that draws a check mark through SwitchIconChecked in
 * the checked switch-thumb icon colour.
 */
package de.mineto.app.style.composable.view.switch_

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import de.mineto.app.style.composable.values.AppColors

private val PrimarySwitchLambda: @Composable () -> Unit = {
    SwitchIconChecked(
        Icons.Filled.Check,
        AppColors.switchThumbIconChecked,
    )
}
