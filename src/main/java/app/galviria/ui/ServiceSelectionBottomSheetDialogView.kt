/*
 * Builds the content of a service selection bottom sheet: a card with rounded top corners, a
 * titled top bar with a close button, and two action rows. The top-level function wraps the
 * market-info and change-service-type callbacks with handleAfterDelay on a remembered coroutine
 * scope, then hands them to the private Actions list. The close callback goes to the top bar
 * without that wrapping.
 */
package app.galviria.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.DrawableResources
import app.res3.CommonStrings
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.listitem.ListItemImageView
import de.mineto.app.style.composable.view.topbar.RoundedCornersTopBar

@Composable
fun ServiceSelectionBottomSheetDialogView(onMarketInfoButtonClick: () -> Unit, onChangeServiceTypeClick: () -> Unit, onCloseButtonClick: () -> Unit) {
    // The remembered scope survives recomposition and is cancelled when this composable leaves the
    // composition, which ends any work launched in it.
    val coroutineScope = rememberCoroutineScope()

    // Only the two top corners are rounded, both with the same spacing value, so the card's bottom
    // edge stays square.
    Card(
        shape = RoundedCornerShape(
            topStart = Dimensions.Spacing.SM_3,
            topEnd = Dimensions.Spacing.SM_3,
        ),
    ) {
        Column {
            RoundedCornersTopBar(title = stringResource(CommonStrings.service_selection_title), onCloseButtonClick = onCloseButtonClick)

            Actions(
                onMarketInfoButtonClick = onMarketInfoButtonClick.handleAfterDelay(coroutineScope),
                onChangeServiceTypeClick = onChangeServiceTypeClick.handleAfterDelay(coroutineScope),
                modifier = Modifier.padding(top = Dimensions.Spacing.SM_2),
            )
        }
    }
}

@Composable
private fun Actions(onMarketInfoButtonClick: () -> Unit, onChangeServiceTypeClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // Tapping the row or its chevron calls the same callback, and this row hides its bottom
        // divider.
        ListItemImageView(
            imageId = DrawableResources.ic_market_info,
            modifier = Modifier.fillMaxWidth(),
            drawableRightId = R.drawable.ic_chevron_right,
            isBottomDividerVisible = false,
            title = stringResource(CommonStrings.market_info),
            onClick = onMarketInfoButtonClick,
            onRightDrawableClick = onMarketInfoButtonClick,
        )

        // isBottomDividerVisible is left at the component's default here, unlike the row above.
        ListItemImageView(
            imageId = DrawableResources.ic_service_type,
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(CommonStrings.change_service_type),
            drawableRightId = R.drawable.ic_chevron_right,
            onClick = onChangeServiceTypeClick,
            onRightDrawableClick = onChangeServiceTypeClick,
        )
    }
}
