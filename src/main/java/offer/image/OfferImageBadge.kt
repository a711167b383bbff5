/*
 * Turns an offer image's Badge value into what is drawn over the image. Text badges become a
 * rounded Surface with padded overline text, and promo badges use the shared BonusBadge.
 * renderOfferImageBadge picks the text and colours for each case and passes the caller's modifier
 * to whichever composable it draws.
 */
package offer.image

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.mineto.app.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import offers.BrateDorCategory.Offer.ImageData.Badge
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.Dimensions

/**
 * Text and background colours come in as parameters, so each badge case sets its own pair while
 * shape, padding and type stay the same.
 */
@Composable
fun OfferImageBadgeSurface(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        // contentColor becomes the text color wherever the text style leaves its color unspecified.
        color = backgroundColor,
        contentColor = textColor,
    ) {
        // Overline.medium keeps its font settings and only its colour is cleared. A set colour in
        // the style would win over textColor.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = Dimensions.Spacing.SM_1,
                vertical = Dimensions.Spacing.SM_0_5,
            ),
            style = Overline.medium.copy(color = Color.Unspecified)
        )
    }
}

/**
 * An offer image's badge: nothing, the sensational label, a pitch-in label with its text, or the
 * bonus badge of the offer's promo.
 */
@Composable
fun renderOfferImageBadge(badge: Badge, modifier: Modifier = Modifier) {
    when (badge) {
        // Nothing is composed, so the badge takes no space and the modifier goes unused.
        Badge.NotVisible -> Unit
        // The sensational label text comes from a string resource, while a pitch-in badge carries
        // its own text.
        Badge.Sensational -> OfferImageBadgeSurface(
            stringResource(R.string.offer_badge_sensational), AppColors.offerHighlight, AppColors.textPrimary, modifier
        )
        is Badge.PitchIn -> OfferImageBadgeSurface(badge.text, AppColors.pitchInBackground, AppColors.textWhite, modifier)
        is Badge.Bonus -> BonusBadge(badge.promo, BonusBadgeStyle.PRODUCT, modifier)
    }
}
