package app.offers.handout2

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintLayoutScope
import de.mineto.app.R
import de.mineto.app.style.composable.values.AppColors
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import offer.image.OfferImageBadgeSurface
import offers2.AvailableFromDate

/**
 * The handout tile's content: the handout image at the tile's measured size and, when next week's
 * handout has a start day, a label naming that day in the tile's top end corner.
 */
@Composable
internal fun ConstraintLayoutScope.TileContent(day: AvailableFromDate?, imageUrl: String?, infoSize: IntSize) {
    val (image, label) = createRefs()
    val density = LocalDensity.current
    HandoutImage(
        imageUrl = imageUrl,
        modifier = Modifier
            .constrainAs(image) { centerTo(parent) }
            .size(with(density) { infoSize.width.toDp() }, with(density) { infoSize.height.toDp() })
    )
    if (day != null) {
        val dayName = DayOfWeek.valueOf(day.name).getDisplayName(TextStyle.FULL, Locale.getDefault())
        OfferImageBadgeSurface(
            text = stringResource(R.string.offer_handout_available_from, dayName),
            backgroundColor = AppColors.offerHighlight,
            textColor = AppColors.textPrimary,
            modifier = Modifier.constrainAs(label, TileConstraintsLambda)
        )
    }
}
