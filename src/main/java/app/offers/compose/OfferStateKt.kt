package app.offers.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.mineto.app.style.composable.utils.ComposableUtils
import de.mineto.app.style.composable.values.Dimensions
import androidx.compose.foundation.layout.BoxWithConstraintsScope

@Composable
fun BoxWithConstraintsScope.rememberOfferState(): OfferState {
    return remember {
        // Computed once by remember, so a resize does not change it. Wider layouts fit maxWidth divided
        // by the minimum width, truncated: 3.75 becomes 3.
        val columnCount = if (with(ComposableUtils) { this@rememberOfferState.isCompact() }) {
            2
        } else {
            (maxWidth / Dimensions.Size.OFFER_MIN_WIDTH)
                .toInt()
        }
        OfferState(
            columns = columnCount,
            visibleItems = columnCount * 2,
        )
    }
}
