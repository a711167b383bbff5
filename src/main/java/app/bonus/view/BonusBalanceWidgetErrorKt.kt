/*
 * Draws the bonus balance error state as a clickable card with a transparent background and
 * rounded corners. Its elevation and radius come from the shared Dimensions, and its content is
 * ErrorBonusBalanceComposables.errorLambda.
 */
package app.bonus.view

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.values.Dimensions
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun BonusBalanceWidgetError(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = with(CardDefaults) {
    Card(
        onClick = onClick,
        modifier = modifier,
        elevation = cardElevation(defaultElevation = Dimensions.Elevation.MD_1),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = cardColors(containerColor = Color.Transparent),
        content = ErrorBonusBalanceComposables.errorLambda
    )
}
