/*
 * Shows a landing screen whose full-screen background images sit in one horizontal pager while the
 * content sheet uses a second pager state, and keeps the two in step. Both states take their page
 * count from landingState.pageData. While either pager is being scrolled, its current page and
 * offset fraction are copied onto the other. Each change of the sheet pager's current page is
 * reported through actions.onPageSelected.
 */
package bonus.landing.scaffold

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.landing.LandingActions
import app.landing.LandingState
import app.resources.ResourceIds
import bonus.landing.components.LandingContent
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.topbar.ModalTransparentTopBar

@Composable
fun LandingPagerScaffold(
    landingState: LandingState,
    showLegal: Boolean,
    actions: LandingActions,
    modifier: Modifier = Modifier,
) {
    // The page count is a lambda, so it reads pageData.size each time the pager asks, and an empty
    // list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { landingState.pageData.size })
    val dotPagerState = rememberPagerState(pageCount = { landingState.pageData.size })

    // Keyed on the page index, so the effect restarts and reports only when the index changes, and
    // it also runs once for the starting page.
    LaunchedEffect(dotPagerState.currentPage) {
        actions.onPageSelected(dotPagerState.currentPage)
    }

    // Keep both pagers in sync while either one is being scrolled
    LaunchedEffect(dotPagerState.currentPageOffsetFraction) {
        // Only the pager that is actually scrolling pushes its position, so a pager that is being
        // moved through scrollToPage does not drive the other one. For example, dragging the sheet
        // to page 1 with fraction 0.3 moves the background to page 1, offset 0.3.
        if (dotPagerState.isScrollInProgress) {
            pagerState.scrollToPage(dotPagerState.currentPage, dotPagerState.currentPageOffsetFraction)
        }
    }

    LaunchedEffect(pagerState.currentPageOffsetFraction) {
        if (pagerState.isScrollInProgress) {
            dotPagerState.scrollToPage(pagerState.currentPage, pagerState.currentPageOffsetFraction)
        }
    }

    LandingAdaptiveScaffold(
        sheetPane = { LandingContent(dotPagerState, landingState, actions, showLegal) },
        backgroundColor = AppColors.bonusBackground,

        backgroundCompact = {
            HorizontalPager(
                state = pagerState,
            ) {
                // The page index it is always in 0 until pageData.size, so indexing pageData here
                // stays in range.
                Image(
                    painterResource(id = landingState.pageData[it].compactImageResId),
                    null,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        },

        backgroundMedium = {
            HorizontalPager(
                state = pagerState,
            ) {
                Image(
                    painterResource(id = landingState.pageData[it].mediumImageResId),
                    null,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        },

        backgroundExpanded = {
            HorizontalPager(
                state = pagerState,
            ) {
                Image(
                    painterResource(id = landingState.pageData[it].expandedImageResId),
                    null,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            ModalTransparentTopBar(
                stringResource(ResourceIds.landingTopBarTitle),
                actions.onNavigationBackClick,
                Modifier.statusBarsPadding(),
            )
        },
    )
}
