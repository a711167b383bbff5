/*
 * Draws a row of text tabs whose selected tab, text colour and underline indicator all follow the
 * current page of a shared PagerState. Tapping a tab only passes its index to onTabClick, so the
 * caller must scroll the pager itself for the selection to change. A small preview renders the row
 * with three tabs and the second page selected.
 */
package de.mineto.app.style.composable.view.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@OptIn(ExperimentalFoundationApi::class)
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
    onTabClick: (Int) -> Unit = {}
) {
    Column(modifier = modifier) {
        // The selected index and the indicator both read currentPage, so the underline moves to
        // the new tab only once the pager settles on a page, not while a swipe is still in
        // progress. tabPositions has one entry per tab, so the pager's current page must always be
        // a valid index into tabs.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = backgroundColor,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(
                        tabPositions[pagerState.currentPage]
                    ),
                    color = indicatorColor
                )
            },
            // No divider below the tabs
            divider = {}
        ) {
            // Tabs are emitted in list order, so the position of each label in tabs is the page
            // index it stands for.
            tabs.forEachIndexed { index, text ->
                val isSelected = index == pagerState.currentPage
                Tab(
                    selected = isSelected,
                    onClick = { onTabClick(index) },
                    text = {
                        Text(
                            text = text,
                            color = when (isSelected) {
                                // Exactly one tab matches currentPage and gets the selected
                                // colour; every other tab uses the unselected colour.
                                true -> selectedTabTextColor
                                else -> unselectedTabTextColor
                            },
                            style = tabTextStyle
                        )
                    }
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
fun TabIndicatorPreview() {
    // initialPage 1 out of 3 pages makes "Second" the selected tab in the preview.
    TabIndicator(
        pagerState = rememberPagerState(initialPage = 1) { 3 },
        tabs = persistentListOf(
            "First", "Second", "Third "
        )
    )
}
