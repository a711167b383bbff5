/*
 * Lays out the landing content in a column centered horizontally above the navigation bar: a
 * swipeable pager of text pages, a dot indicator, the opt-in button and the legal links. Paddings
 * and gaps are picked once from the window width class and shared by the pages, the button and the
 * legal text. The caller owns the PagerState, so the pager and the indicator read the same page
 * count and current page. Button and link taps go to the LandingActions callbacks.
 */
package bonus.landing.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.landing.LandingActions
import app.landing.LandingState
import resources.StringResources
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.pager.indicator.DotIndicator
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
internal fun LandingContent(
    pager: PagerState,
    landingState: LandingState,
    actions: LandingActions,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    val windowWidthSizeClass = currentWindowWidthSizeClass()
    val horizontalPadding: Dp
    val spacerHeight: Dp
    val spacer: Dp
    // Expanded and Medium share the wider horizontal padding but differ in the gap below each page
    // and the gap above the button. Every other class, Compact included, takes the narrower
    // padding. Each branch assigns all three vals exactly once, as Kotlin requires for these
    // deferred vals.
    when (windowWidthSizeClass) {
        WindowWidthSizeClass.Expanded -> {
            horizontalPadding = Spacing.SM_3
            spacerHeight = Spacing.SM_3
            spacer = Spacing.LG_2
        }

        WindowWidthSizeClass.Medium -> {
            horizontalPadding = Spacing.SM_3
            spacerHeight = Spacing.MD_1
            spacer = Spacing.MD_4
        }

        else -> {
            horizontalPadding = Spacing.SM_2
            spacerHeight = Spacing.SM_3
            spacer = Spacing.SM_3
        }
    }
    Column(
        modifier = modifier.navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every page has the same fixed top gap, then its texts for pageIndex, then the
        // width-dependent gap. This keeps pages of different length aligned alike.
        HorizontalPager(state = pager) { pageIndex ->
            Column {
                VerticalSpacer(height = Spacing.SM_3)
                LandingSheetTexts(
                    landingState = landingState,
                    index = pageIndex,
                    modifier = Modifier.padding(horizontal = horizontalPadding)
                )
                VerticalSpacer(height = spacerHeight)
            }
        }
        // Reading pageCount and currentPage from the PagerState during composition makes the
        // indicator recompose as the user swipes.
        DotIndicator(unselectedDots = pager.pageCount, selectedIndex = pager.currentPage)
        VerticalSpacer(height = spacer)
        // The button is greyed out when enabled is false. Its click is passed straight to
        // onQuadeTiaClick.
        PrimaryButton(
            text = stringResource(id = StringResources.optInButtonText),
            onClick = actions.onQuadeTiaClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            enabled = enabled
        )
        VerticalSpacer(height = Spacing.SM_2)
        // Both legal URLs come from landingState.legalTextsData. Taps on them are forwarded
        // unchanged to actions.onHyperlinkClick.
        BonusLegalTexts(
            termsAndConditionsUrl = landingState.legalTextsData.termsOfUseUrl,
            privacyPolicyUrl = landingState.legalTextsData.privacyPolicyUrl,
            openWebViewWithTitle = actions.onHyperlinkClick,
            modifier = Modifier.padding(horizontal = horizontalPadding)
        )
        VerticalSpacer(height = Spacing.SM_2)
    }
}
