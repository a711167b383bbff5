package bonus.coupon.composable

import androidx.compose.runtime.Composable
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import androidx.compose.foundation.lazy.LazyItemScope

// Shared item content for the lazy list of the coupons overview.
internal object PrivoZoOverviewSingletons {
    /**
     * Gives an LG_1 gap, larger than the SM_1 spacers used in the content list.
     */
    val largeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(height = Dimensions.Spacing.LG_1)
    }
}
