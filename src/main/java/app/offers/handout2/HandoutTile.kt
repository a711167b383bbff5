/*
 * Renders a tappable card for one handout: a rounded, background-colored Surface holding a spaced
 * column with the thumbnail image tile above a title and validity text block. Taps go to the
 * HandoutActions callback with the handout's type, and the title text depends on whether that type
 * is CURRENT.
 */
package app.offers.handout2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.handout2.HandoutType
import de.mineto.app.style.composable.values.Dimensions
import bratedor.BrateDorActions.HandoutActions
import offers.BrateDorHandouts.Handout
import offers2.AvailableFromDate
import resources.OfferDetailStrings

/**
 * Clicking is enabled only when thumbnailUrl is neither null nor empty, so a handout without a
 * thumbnail still shows but ignores taps; clip comes before clickable, so the ripple stays inside
 * the rounded corners.
 */
@Composable
fun HandoutTile(
    handout: Handout,
    availableFrom: AvailableFromDate?,
    actions: HandoutActions,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier
) =
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(Dimensions.Radius.L))
            .clickable(enabled = !handout.thumbnailUrl.isNullOrEmpty()) { actions.onHandoutSelected(handout.handoutType) },
        color = MaterialTheme.colorScheme.background
    ) {
        Column(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            horizontalAlignment = Alignment.Start
        ) {
            HandoutImageTile(handout.thumbnailUrl, availableFrom)

            // A CURRENT handout gets currentHandoutTitle and any other type gets
            // otherHandoutTitle; the subtitle is validityPeriod as given.
            HandoutInfo(
                title = stringResource(
                    if (handout.handoutType == HandoutType.CURRENT) OfferDetailStrings.currentHandoutTitle else OfferDetailStrings.otherHandoutTitle
                ),
                subtitle = handout.validityPeriod
            )
        }
    }
