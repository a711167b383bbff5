/*
 * Holds one shared composable lambda that draws the clear drawable as an Icon, taking its content
 * description from a string resource that is resolved during composition.
 */
package de.mineto.app.style.composable.view.notification

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R

object ComposableSingletonsNotificationBarKt {

    // Clear icon shown in the notification bar
    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = stringResource(R.string.empty_content_description),
        )
    }
}
