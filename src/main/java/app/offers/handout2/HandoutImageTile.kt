/*
 * Draws a square, rounded tile whose background colour depends on whether an image URL is present,
 * and lays out its content in a ConstraintLayout. After each placement, the layout's measured
 * pixel size is stored in remembered state and passed to TileContent together with the day and
 * URL, so the first composition always passes a 0×0 size.
 */
package app.offers.handout2

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintLayout
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import offers2.AvailableFromDate

@Composable
fun HandoutImageTile(
    imageUrl: String?,
    day: AvailableFromDate?,
    modifier: Modifier = Modifier
) {
    // A whitespace-only URL counts as missing here, just like null or empty.
    val containerColor = when {
        imageUrl.isNullOrBlank() -> AppColors.disabledHandoutBackground
        else -> AppColors.offerHandoutBackground
    }

    // aspectRatio(1f) makes the height equal to whatever width the caller's constraints allow.
    Surface(
        color = containerColor,
        modifier = modifier.aspectRatio(1f),
        shape = RoundedCornerShape(Dimensions.Radius.L)
    ) {
        // Writing a new size here after layout causes TileContent to be recomposed with the
        // measured value.
        var infoSize by remember {
            mutableStateOf(IntSize(0, 0))
        }
        ConstraintLayout(
            modifier = Modifier
                .onGloballyPositioned {
                    infoSize = it.size
                }
                .fillMaxWidth()
        ) {
            TileContent(
                day = day,
                imageUrl = imageUrl,
                infoSize = infoSize
            )
        }
    }
}
