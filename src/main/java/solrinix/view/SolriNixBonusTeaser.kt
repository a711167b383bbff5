/*
 * Draws a bonus teaser: a full-width box with a coloured speech-bubble background around one row
 * of bonus icon, teaser text and an optional text link. SolriNixBonusTeaser supplies the container
 * and passes text, link flag and click actions unchanged to BonusTeaserContent, which lays out the
 * row.
 */
package solrinix.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

import solrinix.resources.R

import app.loyalty.state.LoyaltyInfoType

import solrinix.SolriNixScreenClickActions

/**
 * Icon, text and link sit in one vertically centred row, SM_2 apart and padded SM_2; the caller's
 * modifier is extended, not replaced.
 */
@Composable
fun BonusTeaserContent(
    teaserText: String,
    showBonusLink: Boolean,
    actions: SolriNixScreenClickActions,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(Dimensions.Spacing.SM_2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so its null contentDescription keeps accessibility services from
        // announcing it.
        Image(
            painter = painterResource(id = R.drawable.ic_bonus),
            contentDescription = null
        )

        // weight(1f) gives the text all width left after icon and link, so a long teaser is cut
        // with an ellipsis after two lines instead of pushing the link out of the row.
        Text(
            text = teaserText,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Body.B1.regular
        )

        // When the flag is false the link is not composed at all and the text takes its width.
        if (showBonusLink) {
            DefaultTextLink(
                text = stringResource(R.string.bonus_teaser_link),
                onClick = { actions.onDeactivatedLoyaltyInfoBoxClick(LoyaltyInfoType.BONUS.name) }
            )
        }
    }
}

@Composable
fun SolriNixBonusTeaser(
    teaserText: String,
    showBonusLink: Boolean,
    actions: SolriNixScreenClickActions,
    modifier: Modifier = Modifier
) {
    // Padding precedes background in the chain, so the bottom SM_1_5 gap stays outside the
    // coloured bubble.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Dimensions.Spacing.SM_1_5)
            .background(
                color = AppColors.bonusBackground,
                shape = SpeechBubbleShape()
            ),
        contentAlignment = Alignment.TopStart
    ) {
        BonusTeaserContent(
            teaserText = teaserText,
            showBonusLink = showBonusLink,
            actions = actions
        )
    }
}
