/*
 * Draws a Surface with SM_1-rounded corners on the info notification background, and the caller's
 * modifier is passed through unchanged.
 */
package welnorix

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * A product claim in progress: the info text on the info background.
 */
@Composable
fun WelnoRixInProgress(modifier: Modifier = Modifier) {
    // The content comes from ComposableSingletons instead of a lambda written inline here.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Spacing.SM_1),
        color = AppColors.infoNotificationBackground,
        content = ComposableSingletons.inProgressContentLambda,
    )
}
