/*
 * Provides the same placeholder head pane, body item, floating button and top bar as composable
 * lambdas, then combines them in lambda_5 into a full-screen TwoPaneAdaptiveScaffold on the bonus
 * background. Each lambda is an object-level val, so one instance is built on first access and
 * reused for every call.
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
object `ComposableSingletons$TwoPaneCompactMediumKt` {
    /**
     * Head pane placeholder: since fillMaxWidth already pins the width, the size call only fixes
     * the height, giving a full-width box BONUS_COUPON_DETAILS_IMAGE_SIZE tall with a centred
     * label.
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
     * Body content shaped like the head pane, typed on LazyItemScope so it can serve as one list
     * item.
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
     * Full-width button placeholder; the empty onClick leaves taps without effect.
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
     * Top bar placeholder with a back action that does nothing.
     */
    internal val lambda_4: @Composable () -> Unit =
        {
            TransparentTopBar(
                headline = "Top bar",
                onBackClick = {},
            )
            Unit
        }

    /**
     * Wires lambdas 1 to 4 into the scaffold; the bodyContent block adds a single item, so the
     * body list holds one entry.
     */
    internal val lambda_5: @Composable () -> Unit =
        {
            TwoPaneAdaptiveScaffold(
                headPane = lambda_1,
                bodyContent = { item(content = lambda_2) },
                containerColor = AppColors.bonusBackground,
                modifier = Modifier.fillMaxSize(),
                floatingActionButton = lambda_3,
                topBar = lambda_4,
            )
        }
}
