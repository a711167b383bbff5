package app.bonus.overview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.values.Dimensions
import app.resources.ResourceIds

/**
 * Holds the error button's label as a single lambda instance for every composition. Its RowScope
 * receiver lets it serve as button content.
 */
object BalanceOverviewErrorSingletons {
    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.balanceErrorButton))
    }

    // Error view with a no-op action and no horizontal padding; not referenced anywhere
    private val sampleContent: @Composable () -> Unit = {
        BalanceOverviewError({}, Dimensions.Spacing.NONE)
    }
}
