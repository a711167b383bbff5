/*
 * Renders a Material tab row driven by a PagerState. The selected tab, the underline position and
 * the text colors all follow pagerState.currentPage. Taps are only reported through onTabClick, so
 * the caller must scroll the pager itself. A preview shows three tabs opened on the second page.
 */
package de.mineto.app.style.composable.view.pager.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.immutableListOf

/**
 * With the default no-op onTabClick, tapping a tab changes nothing, because selection is read only
 * from the pager.
 */
@Composable
fun TabIndicator(
    pagerState: PagerState,
    tabs: ImmutableList<String>,
    modifier: Modifier = Modifier,
    tabTextStyle: TextStyle = Headline.H6.roboto,
    selectedTabTextColor: Color = AppColors.primary,
    unselectedTabTextColor: Color = AppColors.textPrimary,
    indicatorColor: Color = AppColors.primary,
    backgroundColor: Color = AppColors.surface,
    onTabClick: (Int) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The tabs list needs an entry for every pager page, since currentPage is used both as the
        // selected index and as an index into tabPositions.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = backgroundColor,
            indicator = { tabPositions ->
                with(TabRowDefaults) {
                    // The underline jumps to the current page's tab position when currentPage
                    // changes rather than tracking partial swipe offsets.
                    Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                        color = indicatorColor,
                    )
                }
            },
            divider = {},
        ) {
            tabs.forEachIndexed { index, title ->
                val isSelected = index == pagerState.currentPage
                // The click lambda is remembered per onTabClick and index, so the same instance is
                // reused across recompositions until either changes.
                Tab(
                    selected = isSelected,
                    onClick = remember(onTabClick, index) { { onTabClick(index) } },
                    text = {
                        Text(
                            text = title,
                            color = if (isSelected) selectedTabTextColor else unselectedTabTextColor,
                            style = tabTextStyle,
                        )
                    },
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    val tabs = immutableListOf("First", "Second", "Third ")
    // initialPage 1 selects "Second", and the page count lambda returns tabs.size, which is 3 and
    // matches the tab count.
    TabIndicator(
        pagerState = rememberPagerState(
            initialPage = 1,
        ) { tabs.size },
        tabs = tabs,
    )
}
