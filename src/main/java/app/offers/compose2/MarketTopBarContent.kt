package app.offers.compose2

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.OfferDetailStrings
import resources.OfferIcons

/**
 * Shows the market top bar's leading icon, whose image and accessibility label both come from the
 * offer resource objects.
 */
internal object MarketTopBarContent {

    @Composable
    fun renderMarketTopBarLeading() {
        // The icon has a content description, so screen readers announce it on its own.
        Icon(
            painter = painterResource(OfferIcons.marketTopBar),
            contentDescription = stringResource(OfferDetailStrings.marketTopBarIconDescription)
        )
    }
}
