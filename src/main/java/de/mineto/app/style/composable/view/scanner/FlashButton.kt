/*
 * Renders a floating action button that toggles a flash flag and reports it to the caller. The
 * flag lives only inside this composable and starts off. The caller cannot set it.
 */
package de.mineto.app.style.composable.view.scanner

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors

@Composable
public fun FlashButton(
    onClickAction: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the flag across recompositions. Leaving composition resets it to false.
    val isEnabled = remember { mutableStateOf(false) }

    // The flag flips before the callback runs, so the first click passes true and the second
    // passes false.
    FloatingActionButton(
        onClick = {
            isEnabled.value = !isEnabled.value
            onClickAction.invoke(isEnabled.value)
        },
        modifier = modifier,
        containerColor = AppColors.background,
        contentColor = AppColors.iconPrimary,
    ) {
        // Each icon's description names what the next tap does, which is the opposite of the state
        // shown.
        if (isEnabled.value) {
            Icon(
                painter = painterResource(R.drawable.ic_flash_on),
                contentDescription = stringResource(R.string.scanner_flash_off_text),
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.ic_flash_off),
                contentDescription = stringResource(R.string.scanner_flash_on_text),
            )
        }
    }
}
