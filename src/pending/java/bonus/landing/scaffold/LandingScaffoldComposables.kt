/*
 * Holds placeholder composable slots for a landing scaffold: three empty slots, a centred sheet
 * pane with fixed text, three full-size boxes each outlined in a different colour from v0_2.b, and
 * a transparent top bar. The pane lambdas take d_2 as receiver, so they can only be invoked inside
 * a d_2 scope, while the empty slots and the top bar take no receiver. The panes and the top bar
 * are private, so only the three empty slots can be reached from outside this object.
 */
package bonus.landing.scaffold

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import k1.v0_2
import p0.d_2

internal object LandingScaffoldComposables {

    val emptyFirstSlot: @Composable () -> Unit = {}

    val emptySecondSlot: @Composable () -> Unit = {}

    private val sheetPane: @Composable d_2.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .size(Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Sheet pane"
            )
        }
    }

    private val firstBorderedPane: @Composable d_2.() -> Unit = {
        Box(
            modifier = Modifier
                .border(
                    width = Dimensions.Border.M,
                    color = v0_2.b.b()
                )
                .fillMaxSize()
        )
    }

    private val secondBorderedPane: @Composable d_2.() -> Unit = {
        Box(
            modifier = Modifier
                .border(
                    width = Dimensions.Border.M,
                    color = v0_2.b.c()
                )
                .fillMaxSize()
        )
    }

    private val thirdBorderedPane: @Composable d_2.() -> Unit = {
        Box(
            modifier = Modifier
                .border(
                    width = Dimensions.Border.M,
                    color = v0_2.b.g()
                )
                .fillMaxSize()
        )
    }

    /**
     * navigateBack is an empty lambda, so the back control of this bar triggers nothing.
     */
    private val topBar: @Composable () -> Unit = {
        TransparentTopBar(
            modifier = Modifier.fillMaxWidth(),
            title = "Top bar",
            navigateBack = {},
        )
    }

    val emptyThirdSlot: @Composable () -> Unit = {}

}
