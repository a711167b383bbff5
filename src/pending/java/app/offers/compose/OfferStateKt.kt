package app.offers.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.mineto.app.style.composable.utils.ComposableUtils
import de.mineto.app.style.composable.values.Dimensions
import p0.f_2

@Composable
fun f_2.rememberOfferState(): OfferState {
    return remember {
        // Computed once by remember, so a resize does not change it. Wider layouts fit e() divided
        // by the minimum width, truncated: 3.75 becomes 3.
        val columnCount = if (ComposableUtils.isCompact(this@rememberOfferState)) {
            2
        } else {
            (e() / Dimensions.Size.OFFER_MIN_WIDTH)
                .toInt()
        }
        OfferState(
            columns = columnCount,
            visibleItems = columnCount * 2,
        )
    }
}
