package app.bonus.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.values.Dimensions

/**
 * The tile while the balance loads: the shimmering row in the error card's frame, not clickable.
 */
@Composable
fun BonusBalanceWidgetLoading(
    modifier: Modifier = Modifier
) = with(CardDefaults) {
    Card(
        modifier = modifier,
        elevation = cardElevation(defaultElevation = Dimensions.Elevation.MD_1),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = cardColors(containerColor = Color.Transparent),
        content = LoadingBonusBalanceComposables.loadingLambda
    )
}
