/*
 * Supplies the loading overlay for an ebon row as a lambda with an AnimatedVisibilityScope
 * receiver, fitting FadeInFadeOutAnimation's content parameter, and paints it on the app
 * background color.
 */
package zenbevio

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.loading.LoadingIndicator

object EbonListItemComposables {

    val LoadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            LoadingIndicator(
                modifier = Modifier.background(color = AppColors.background)
            )
        }
}
