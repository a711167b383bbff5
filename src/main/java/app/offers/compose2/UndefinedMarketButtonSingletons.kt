/*
 * Wraps the button content as a RowScope lambda, for slots that expect row-scoped content.
 */
package app.offers.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object UndefinedMarketButtonSingletons {
    val content: @Composable RowScope.() -> Unit = { UndefinedMarketButtonContent.renderUndefinedMarketButton() }
}
