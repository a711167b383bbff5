/*
 * Shows a fixed teaser for stationary bonus offers, built entirely from app resources: an
 * illustration, a headline, a body text and a text link that hands navigation back to the caller.
 * It uses the same spacing and centring as PrivoZoFallback. It differs in filling only the width
 * and having no bottom padding, so its height wraps its content.
 */
package bonus.coupon.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.DrawableIds as drawables
import app.resources.ResourceIds as res
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

/**
 * Holds no state. The only behaviour is the navigation lambda, which is passed unchanged to the
 * link's onClick.
 */
@Composable
fun StationaryBonusOffersTeaser(
    onNavigationToStationaryBonusOffers: () -> Unit,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .padding(
            start = Dimensions.Spacing.SM_2,
            top = Dimensions.Spacing.SM_4,
            end = Dimensions.Spacing.SM_2
        ),
    verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2, Alignment.CenterVertically),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The illustration is left out on narrow screens
    if (LocalConfiguration.current.screenWidthDp >= 300) {
        // Uses the same 300 dp threshold as PrivoZoFallback. The bonusOffers drawable carries no
        // accessibility description.
        Image(
            painter = painterResource(drawables.bonusOffers),
            contentDescription = null
        )
    }

    Text(
        text = stringResource(res.stationaryOffersTitle),
        textAlign = TextAlign.Center,
        style = Headline.H3.mato
    )

    Text(
        text = stringResource(res.StationaryBonus),
        textAlign = TextAlign.Center,
        style = Body.B1.regular
    )

    // Unlike the fallback, this link is always shown, because its callback is a required parameter
    // rather than a nullable pair.
    DefaultTextLink(
        text = stringResource(res.BonusMarkedForTheBonusOffers),
        onClick = onNavigationToStationaryBonusOffers
    )
}
