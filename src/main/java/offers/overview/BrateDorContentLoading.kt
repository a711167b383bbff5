/*
 * Draws a fixed skeleton of a content screen while its data loads. It shows a row of two
 * placeholder items, then three placeholder blocks of set shapes and sizes, then a grid of
 * placeholder cells. The grid takes its column count and cell count from the state returned by
 * rememberOfferState, so the skeleton grid follows that state's layout. Spacing, corner radii and
 * sizes all come from Dimensions tokens.
 */
package offers.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offers.compose.SkeletonPlaceholder
import app.offers.compose.rememberOfferState
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
internal fun BrateDorContentLoading(modifier: Modifier = Modifier) {
    BoxWithConstraints {
        val offerState = rememberOfferState()

        // Only this outer Column gets the caller's modifier. Every child starts from a fresh
        // Modifier, so caller padding or sizing wraps the whole skeleton and is not applied to
        // each piece again.
        Column(modifier = modifier) {
            // Scrolling is turned off so the placeholder row stays still and ignores drag gestures
            // while loading.
            LazyRow(
                modifier = Modifier.padding(start = Dimensions.Spacing.SM_2),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
                userScrollEnabled = false,
            ) {
                // The count is fixed at 2 and does not depend on offerState.
                items(2, itemContent = BrateDorComposables.loadingContent)
            }

            VerticalSpacer(height = Dimensions.Spacing.SM_2)

            Column(modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2)) {
                SkeletonPlaceholder(
                    shape = RoundedCornerShape(Dimensions.Radius.S),
                    modifier = Modifier.size(Dimensions.Size.LG_6, Dimensions.Size.SM_2),
                )

                VerticalSpacer(height = Dimensions.Spacing.SM_1)

                SkeletonPlaceholder(
                    shape = RoundedCornerShape(Dimensions.Radius.M),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimensions.Size.LG_2),
                )

                VerticalSpacer(height = Dimensions.Spacing.SM_2)

                SkeletonPlaceholder(
                    shape = RoundedCornerShape(Dimensions.Radius.S),
                    modifier = Modifier.size(Dimensions.Size.LG_6, Dimensions.Size.SM_4),
                )

                VerticalSpacer(height = Dimensions.Spacing.SM_2)

                // GridCells.Fixed needs offerState.columns to be positive. For example, 2 columns
                // with visibleItems = 6 give three full rows of small placeholders spaced SM_2
                // apart.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(offerState.columns),
                    verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
                    horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
                    userScrollEnabled = false,
                ) {
                    items(
                        count = offerState.visibleItems,
                        itemContent = BrateDorComposables.loadingContentSmall,
                    )
                }
            }
        }
    }
}
