/*
 * Holds three fixed composable lambdas for lazy list items: two section title texts and a divider.
 * Each is created once when the object initializes and is shared by every use.
 */
package orderoverview

import Ks.OrderText
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import res.ids.TextStyleIds
import de.mineto.app.style.composable.view.divider.HorizontalDivider

internal object ComposableSingletons {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        OrderText(TextStyleIds.firstSectionTitle)
    }
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        OrderText(TextStyleIds.secondSectionTitle)
    }
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider()
    }
}
