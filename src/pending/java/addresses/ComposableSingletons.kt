/*
 * Holds composable item lambdas for a lazy list as object properties, so each lambda is created
 * once and the same instance is reused on every recomposition.
 */
package addresses

import F1.stringResource
import eldeno.RestrictedInfoCard
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.checkout.compose.CheckoutAddressesTitle
import de.mineto.app.style.composable.values.Dimensions
import q0.LazyItemScope
import resources.StringIds

object ComposableSingletons {

    /**
     * Title item whose text comes from StringIds.checkoutAddressesTitle, with SM_1 space below it.
     */
    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        CheckoutAddressesTitle(
            title = stringResource(StringIds.checkoutAddressesTitle),
            modifier = Modifier.padding(bottom = Dimensions.Spacing.SM_1),
        )
    }

    val buttonLambda: @Composable LazyItemScope.() -> Unit = {
        RestrictedInfoCard()
    }
}
