/*
 * Supplies the close icon for the top bar with rounded top corners, as a reusable composable
 * lambda.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors

/**
 * Uses the same drawable as the modal close icon, but takes its description from a different
 * resource and fixes the tint to AppColors.secondary.
 */
internal val roundedTopCornersTopBarCloseIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_clear),
        stringResource(R.string.empty_content_description),
        tint = AppColors.secondary
    )
}
