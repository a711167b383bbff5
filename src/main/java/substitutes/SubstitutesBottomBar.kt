/*
 * Shows the bottom bar of a paged substitution flow, switching on whether the shared PagerState
 * sits on its last page. On the last page it fades in a finish button, enabled unless
 * finishDisabled is true, that calls clickActions.finishSubstitution. On any other page it fades
 * in a centred text link that animates the pager forward by one page.
 */
package substitutes

import app.substitutes.model.SubstitutesClickActions
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.animation.FadeInFadeOutAnimation
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import kotlinx.coroutines.launch
import resources.StringIds

@Composable
private fun FinishSubstitutionButton(finishDisabled: Boolean, onClick: () -> Unit) {
    // Enabled is the negation of finishDisabled, so the button is shown but unclickable while
    // finishing is disabled.
    PrimaryButton(
        text = stringResource(StringIds.finishSubstitution),
        modifier = Modifier.padding(Dimensions.Spacing.SM_2),
        onClick = onClick,
        enabled = !finishDisabled,
    )
}

@Composable
private fun NextPageButton(pagerState: PagerState) {
    val scope = rememberCoroutineScope()
    // On the page before the last one the link leads to the final page.
    val penultimatePage = remember { derivedStateOf { pagerState.currentPage == pagerState.pageCount - 2 } }
    // With 5 pages the label reads finish only at index 3, since the next tap lands on the final
    // page.
    val text = if (penultimatePage.value) {
        stringResource(StringIds.finish)
    } else {
        stringResource(StringIds.next)
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // animateScrollToPage suspends, so the tap launches it in the scope remembered with this
        // composable rather than running it inline.
        DefaultTextLink(
            text = text,
            onClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
        )
    }
}

@Composable
internal fun SubstitutesBottomBar(
    pagerState: PagerState,
    clickActions: SubstitutesClickActions,
    finishDisabled: Boolean,
) {
    // Wrapping the comparison in derivedStateOf lets readers update only when the Boolean flips,
    // not on every page change; with 4 pages it is true only at index 3.
    val isLastPage = remember { derivedStateOf { pagerState.currentPage == pagerState.pageCount - 1 } }

    BottomAppBar(
        modifier = Modifier
            .height(Dimensions.BOTTOM_BAR_HEIGHT)
            .shadow(Dimensions.Elevation.TOOLBAR),
        containerColor = AppColors.background,
        windowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE),
    ) {
        // The two animations take opposite flags, so only one of the two controls is asked to be
        // visible at a time.
        FadeInFadeOutAnimation(isLastPage.value) {
            FinishSubstitutionButton(finishDisabled, clickActions.finishSubstitution)
        }
        FadeInFadeOutAnimation(isLastPage.value.not()) { NextPageButton(pagerState) }
    }
}
