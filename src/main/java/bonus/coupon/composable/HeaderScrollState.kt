/*
 * Holds two Compose state values written from layout callbacks, a pixel height and a window y
 * position, and derives from the height a Dp height for the background image. Because both are
 * snapshot state, code that reads headerOffsetDpValue or headerYOffset updates whenever a write
 * changes the value.
 */
package bonus.coupon.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * Holds the height and window position of the mission teaser, which size and move the header
 * background behind the coupons list.
 */
class HeaderScrollState(
    private val density: Density,
    val scrollState: LazyListState,
) {
    private val scrollValueState = mutableIntStateOf(0)

    private val headerYOffsetState = mutableFloatStateOf(0f)

    /**
     * Converts the pixel height with the stored density and adds Radius.XL; e.g. 600 px at density
     * 2 gives 300.dp plus Radius.XL. It is recomputed only when scrollValue changes.
     */
    private val headerOffsetDp: State<Dp> = derivedStateOf {
        with(density) {
            scrollValueState.intValue.toDp() + Dimensions.Radius.XL
        }
    }

    private val headerBackgroundColor: State<Color> = derivedStateOf {
        if (scrollState.firstVisibleItemScrollOffset > 0) {
            AppColors.background
        } else {
            AppColors.transparent
        }
    }

    var headerYOffset: Float
        get() = headerYOffsetState.floatValue
        set(value) {
            headerYOffsetState.floatValue = value
        }

    var scrollValue: Int
        get() = scrollValueState.intValue
        set(value) {
            scrollValueState.intValue = value
        }

    val headerOffsetDpValue: Dp
        get() = headerOffsetDp.value
}
