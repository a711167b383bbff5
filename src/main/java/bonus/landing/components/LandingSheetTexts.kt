/*
 * Shows the title and subtitle of one landing page at a height that stays fixed as the page
 * changes. LandingSheetTexts overlays, in one Box, an invisible copy of the texts of the first
 * three pages and the visible texts of the selected page. The Box therefore takes the height of
 * the tallest texts. Both stacks use LandingSheetTextsColumn, so spacing and alignment match.
 * pageData must hold at least three entries, and index must be valid.
 */
package bonus.landing.components

import app.landing.LandingState
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

// Lays out the texts of the first three pages invisibly so the sheet reserves the height of the tallest one.
@Composable
private fun InvisibleHeightSpacer(landingState: LandingState, modifier: Modifier = Modifier) {
    LandingSheetTextsColumn(
        modifier = modifier
    ) {
        // The Box overlaps its three titles, so its height is that of the tallest title, not their
        // sum.
        Box {
            // With a fixed bound of 3, fewer than three pageData entries makes indexing throw, and
            // pages past the third never affect the reserved height.
            for (index in 0 until 3) {
                val benefitCardData = landingState.pageData[index]
                // With alpha(0f), the text is still measured and laid out but not seen.
                PageTitleText(
                    index = benefitCardData.titleResId,
                    modifier = Modifier.fillMaxWidth().alpha(0f)
                )
            }
        }

        Box {
            for (index in 0 until 3) {
                val benefitCardData = landingState.pageData[index]
                PageSubtitleText(
                    index = benefitCardData.subtitleResId,
                    modifier = Modifier.fillMaxWidth().alpha(0f)
                )
            }
        }
    }
}

@Composable
fun LandingSheetTexts(
    landingState: LandingState,
    index: Int,
    modifier: Modifier = Modifier,
) {
    // The index is not checked here, so an index outside pageData throws.
    val benefitCardData = landingState.pageData[index]
    Box(modifier = modifier.height(IntrinsicSize.Min)) {
        InvisibleHeightSpacer(
            landingState = landingState
        )

        // Being declared after the spacer, this column is drawn on top of it.
        LandingSheetTextsColumn {
            PageTitleText(
                index = benefitCardData.titleResId,
                modifier = Modifier.fillMaxWidth()
            )
            PageSubtitleText(
                index = benefitCardData.subtitleResId,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun LandingSheetTextsColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Both columns use the same spacing between title and subtitle, which keeps the reserved
    // height equal to the height actually needed.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

@Composable
private fun PageSubtitleText(index: Int, modifier: Modifier = Modifier) {
    // The index parameter is a string resource id, such as subtitleResId, not a page position.
    Text(
        text = stringResource(index),
        modifier = modifier,
        color = AppColors.bonusSubtitleText,
        textAlign = TextAlign.Center,
        style = Body.B2.regular
    )
}

@Composable
private fun PageTitleText(index: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(index),
        modifier = modifier,
        color = AppColors.textPrimary,
        textAlign = TextAlign.Center,
        style = Headline.H3.mato
    )
}
