/*
 * Holds the label lambda for the blocked-balance card's text button as one object-level instance,
 * plus a private composable sample of the card.
 */
package app.bonus.overview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.values.Dimensions
import app.resources.ResourceIds

object BlockedBalanceCardSingletons {
    /**
     * The receiver is RowScope because TextButton lays out its content in a row.
     */
    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.blockedBalanceButton))
    }

    // Card with a no-op action and no horizontal padding; not referenced anywhere
    private val sampleContent: @Composable () -> Unit = {
        BlockedBalanceCard({}, Dimensions.Spacing.NONE)
    }
}
