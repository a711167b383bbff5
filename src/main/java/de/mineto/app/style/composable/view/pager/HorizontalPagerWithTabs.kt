/*
 * Stacks a tab row above a horizontal pager and gives both the same PagerState, so tapping a tab
 * scrolls the pager through that shared state. The scroll animation runs in the coroutine scope
 * the caller passes in. The preview builds a two-tab example whose page count follows the tab
 * list.
 */
package de.mineto.app.style.composable.view.pager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.view.pager.indicator.TabIndicator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HorizontalPagerWithTabBar(
    scope: CoroutineScope,
    pagerState: PagerState,
    tabs: ImmutableList<String>,
    modifier: Modifier = Modifier,
    pageContent: @Composable (PagerScope.(page: Int) -> Unit),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TabIndicator(
            pagerState = pagerState,
            tabs = tabs,
            onTabClick = { tabIndex ->
                scope.launch {
                    pagerState.animateScrollToPage(tabIndex)
                }
            })

        // The page count comes from pagerState, not from tabs, so the caller must keep the two
        // equal, as the preview does with tabs.size.
        HorizontalPager(pagerState, pageContent = pageContent)
    }
}

@Preview
@Composable
private fun Preview() {
    val scope = rememberCoroutineScope()
    val tabs = persistentListOf("First", "Second")
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { tabs.size }
    )

    HorizontalPagerWithTabBar(
        scope,
        pagerState,
        tabs
    ) { page: Int ->

    }
}
