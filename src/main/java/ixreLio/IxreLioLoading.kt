/*
 * Draws a loading placeholder: a column of three TextLoading rows sized by text styles, and a
 * rounded Surface at the bottom centre holding a row of two shimmering skeleton bars. The screen
 * height in dp decides whether the device counts as small. That one flag sets the column's top
 * inset, the gap under the first row and the bottom bar's vertical padding. The caller's
 * paddingValues are added to the column's top and bottom insets, and the caller's modifier goes on
 * the outer Box.
 */
package ixreLio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.loading.TextLoading
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun IxreLioLoading(paddingValues: PaddingValues, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val displayMetrics = context.resources.displayMetrics
    val screenHeightPx = displayMetrics.heightPixels
    // The pixel height is turned into dp with the current density, e.g. 1600 px at density 2.0
    // gives 800 dp, which is then compared to the threshold.
    val screenHeightDp = with(LocalDensity.current) { screenHeightPx.toDp() }
    // Both paddings are vals assigned once in the when below, so every branch must set both or the
    // code will not compile.
    val topPadding: Dp
    val bottomPadding: Dp
    // Screens below the threshold height get tighter spacing
    val isSmallDevice = screenHeightDp < Dimensions.THRESHOLD_SMALL_DEVICE_HEIGHT
    when {
        isSmallDevice -> {
            topPadding = Dimensions.Spacing.NONE
            bottomPadding = Dimensions.Spacing.SM_1
        }

        else -> {
            topPadding = Dimensions.Spacing.SM_2
            bottomPadding = Dimensions.Spacing.SM_2
        }
    }
    // The Column fills the whole Box and the Surface is drawn after it, so the bottom bar sits on
    // top of the column's lower part.
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        // The column's bottom inset is always SM_2 on top of the caller's padding; only the top
        // inset depends on the device size.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    top = paddingValues
                        .calculateTopPadding() + topPadding,
                    end = Dimensions.Spacing.SM_2,
                    bottom = paddingValues
                        .calculateBottomPadding() + Dimensions.Spacing.SM_2
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextLoading(
                Headline.H3.mato, Modifier
                    .fillMaxWidth()
            )
            // The gap under the heading row is SM_1 on small screens and SM_2 otherwise.
            VerticalSpacer(bottomPadding)
            TextLoading(
                Body.B1.regular, Modifier
                    .width(Dimensions.Spacing.LG_4_5)
            )
            VerticalSpacer(Dimensions.Spacing.SM_1)
            TextLoading(
                Headline.H1.mato, Modifier
                    .width(Dimensions.Spacing.LG_4)
            )
        }
        // Surface gets no size modifier, so it wraps the row; only its top corners are rounded.
        Surface(
            modifier = Modifier,
            shape = RoundedCornerShape(topStart = Dimensions.Radius.L, topEnd = Dimensions.Radius.L),
            color = AppColors.background
        ) {
            // navigationBarsPadding comes after the plain padding, so the system inset is added on
            // top of the vertical padding.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = Dimensions.Spacing.SM_2,
                        vertical = if (isSmallDevice) Dimensions.Spacing.SM_2 else Dimensions.Spacing.SM_3
                    )
                    .navigationBarsPadding(),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
            ) {
                // The weight(1f) bar takes whatever width is left after the fixed LG_2 bar and the
                // SM_2 gap.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(Dimensions.Size.MD_2)
                        .background(AppColors.skeletonDark, RoundedCornerShape(Dimensions.Radius.S))
                        .shimmer()
                )
                Box(
                    modifier = Modifier
                        .width(Dimensions.Spacing.LG_2)
                        .height(Dimensions.Size.MD_2)
                        .background(AppColors.skeletonDark, RoundedCornerShape(Dimensions.Radius.S))
                        .shimmer()
                )
            }
        }
    }
}
