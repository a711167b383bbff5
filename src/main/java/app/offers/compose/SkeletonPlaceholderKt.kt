/*
 * Draws a loading placeholder: an empty card in the caller's shape and modifier, filled with the
 * dark skeleton color and wrapped in a shimmer effect.
 */
package app.offers.compose

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.progress.Shimmer
import androidx.compose.ui.graphics.Shape

@Composable
fun SkeletonPlaceholder(shape: Shape, modifier: Modifier = Modifier) {
    Shimmer {
        Card(
            modifier,
            shape,
            CardDefaults.cardColors(containerColor = AppColors.skeletonDark),
        ) {}
    }
}
