/*
 * Holds composable lambdas that build a sample TwoPaneAdaptiveScaffold with placeholder content.
 * lambda_4 to lambda_7 supply the head pane, one body list item, the floating button and the top
 * bar, and lambda_8 passes them into a full-screen scaffold on the bonus background color. Because
 * each lambda is a val of an object, it is created once and the same instance is handed out on
 * every use.
 */
package de.mineto.app.style.composable.adaptive.twopane

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import L0.b
import p0.d_2

@Suppress("ktlint:standard:class-naming", "TestFunctionName")
object `ComposableSingletons$TwoPaneAdaptiveScaffoldKt` {
    /**
     * Empty composable: invoking it emits no UI, as with lambda_2 and lambda_3.
     */
    internal val lambda_1: @Composable () -> Unit = {}

    internal val lambda_2: @Composable () -> Unit = {}

    internal val lambda_3: @Composable () -> Unit = {}

    /**
     * Head pane placeholder: fillMaxWidth first fixes the width to the full available width, so
     * the later size call can only set the height; the box ends up full width and
     * BONUS_COUPON_DETAILS_IMAGE_SIZE tall, with its label centred.
     */
    internal val lambda_4: @Composable d_2.() -> Unit =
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
     * Body placeholder laid out like the head pane, but receiving LazyItemScope so it can be
     * passed as a single list item.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit =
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
     * Floating button placeholder stretched to full width; its empty onClick means a tap changes
     * nothing.
     */
    internal val lambda_6: @Composable d_2.() -> Unit =
        { // $this$TwoPaneAdaptiveScaffold
            SecondaryButton(
                text = "Button pane",
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            Unit
        }

    /**
     * Top bar placeholder whose back click does nothing.
     */
    internal val lambda_7: @Composable () -> Unit =
        {
            TransparentTopBar(
                headline = "Top bar",
                onBackClick = {},
            )
            Unit
        }

    /**
     * bodyContent runs in the scaffold's lazy list scope and adds exactly one item, so the body
     * shows a single lambda_5 entry.
     */
    internal val lambda_8: @Composable () -> Unit =
        {
            TwoPaneAdaptiveScaffold(
                headPane = lambda_4,
                bodyContent = { item(content = lambda_5) },
                containerColor = AppColors.bonusBackground,
                modifier = Modifier.fillMaxSize(),
                floatingActionButton = lambda_6,
                topBar = lambda_7,
            )
        }
}
