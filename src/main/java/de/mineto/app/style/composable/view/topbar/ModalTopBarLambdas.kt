/*
 * Supplies the close icon for a modal top bar as a reusable composable lambda.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R

/**
 * Draws the clear drawable with Icon's default tint, described by the back-to-previous-page
 * string.
 */
internal val modalTopBarCloseIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_clear),
        stringResource(R.string.content_description_back_to_previous_page)
    )
}
