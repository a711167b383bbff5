/*
 * Defines placeholder composables for a two-pane layout: a head pane, one body list item, a
 * full-width button and a top bar. Unlike its sibling objects, it holds no lambda that assembles
 * them into a scaffold, so each piece is used on its own.
 */
package de.mineto.app.style.composable.adaptive.twopane

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import L0.b
import p0.d_2

@Suppress("ktlint:standard:class-naming", "TestFunctionName")
object `ComposableSingletons$TwoPaneExpandedKt` {
    /**
     * Full-width head pane: width comes from fillMaxWidth, so size only sets the height to
     * BONUS_COUPON_DETAILS_IMAGE_SIZE, and the label sits centred.
     */
    internal val lambda_1: @Composable d_2.() -> Unit =
        { // $this$TwoPaneAdaptiveScaffold
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .size(Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE),
                contentAlignment = Alignment.Center,
            ) {
                // text label of the pane
                b("Head pane")
            }
            Unit
        }

    /**
     * Same layout as the head pane but typed on LazyItemScope for use as a list item.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit =
        { // $this$item
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .size(Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE),
                contentAlignment = Alignment.Center,
            ) {
                // text label of the pane
                b("Body pane")
            }
            Unit
        }

    /**
     * Button placeholder spanning the width, with a click handler that does nothing.
     */
    internal val lambda_3: @Composable d_2.() -> Unit =
        { // $this$TwoPaneAdaptiveScaffold
            SecondaryButton(
                text = "Button pane",
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            Unit
        }

    /**
     * Top bar placeholder; pressing back has no effect.
     */
    internal val lambda_4: @Composable () -> Unit =
        {
            TransparentTopBar(
                headline = "Top bar",
                onBackClick = {},
            )
            Unit
        }
}
