/*
 * Maps a Nutri-Score grade to its drawable and shows it as an image with a localized description.
 * NutriScore.OTHER has no drawable, so nothing is drawn for it.
 */
package offerdetail2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.data.shop.product.NutriScore
import offerdetailres.OfferDetailDrawables
import resources.OfferDetailStrings

@Composable
internal fun NutriScoreBadge(nutriScore: NutriScore, modifier: Modifier = Modifier) {
    val resId = when (nutriScore) {
        NutriScore.A -> OfferDetailDrawables.nutriScoreA
        NutriScore.B -> OfferDetailDrawables.nutriScoreB
        NutriScore.C -> OfferDetailDrawables.nutriScoreC
        NutriScore.D -> OfferDetailDrawables.nutriScoreD
        NutriScore.E -> OfferDetailDrawables.nutriScoreE
        NutriScore.OTHER -> null
    }

    resId?.let {
        Image(
            painter = painterResource(it),
            contentDescription = stringResource(OfferDetailStrings.nutriScoreDescription, nutriScore.name),
            modifier = modifier
        )
    }
}
