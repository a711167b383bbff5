/*
 * Shows a horizontal pager with a row of dots under it that marks the current page. Both read one
 * PagerState that the caller owns. The pager passes each page index to the caller's content
 * lambda, wrapped in a full-width centered box. The dot indicator reads the page count and current
 * page from the same state, so swiping updates the dots. Two previews render two labelled sample
 * pages, once filling the page and once at a fixed narrow width.
 */
package de.mineto.app.style.composable.view.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.view.pager.indicator.DotIndicator
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import kotlinx.collections.immutable.immutableListOf

/**
 * The caller creates and remembers the PagerState, and that state fixes the number of pages. The
 * modifier applies only to the outer column, while the pager itself always fills the column's
 * width.
 */
@Composable
fun HorizontalPagerWithDots(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    pageSpacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageContent: @Composable PagerScope.(Int) -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = contentPadding,
            pageSpacing = pageSpacing
        ) { pageNumber ->
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                pageContent(pageNumber)
            }
        }
        VerticalSpacer(Spacing.SM_2)
        // Reading pageCount and currentPage here ties the dots to the pager state, so this column
        // recomposes when either value changes.
        DotIndicator(pagerState.pageCount, pagerState.currentPage)
    }
}

@Preview
@Composable
private fun HorizontalPagerWithDotsPreview() {
    val tabs = immutableListOf("First", "Second")
    // The pageCount lambda returns tabs.size, which is 2, giving two pages and two dots.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    HorizontalPagerWithDots(
        pagerState = pagerState,
        modifier = Modifier.padding(vertical = Spacing.SM_2),
        pageSpacing = Spacing.SM_3,
        contentPadding = PaddingValues(horizontal = Spacing.MD_1)
    ) { page ->
        Box(
            modifier = Modifier.background(AppColors.bonusBackground).fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // getOrNull falls back to "Other page" for any index outside tabs. With two tabs,
            // index 0 gives "First page" and index 1 gives "Second page".
            Text(
                text = tabs.getOrNull(page)?.let { "$it page" } ?: "Other page",
                fontSize = 40.sp
            )
        }
    }
}

@Preview
@Composable
private fun HorizontalPagerWithDotsTabletPreview() {
    val tabs = immutableListOf("First", "Second")
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    HorizontalPagerWithDots(
        pagerState = pagerState,
        modifier = Modifier.padding(vertical = Spacing.SM_2),
        pageSpacing = Spacing.SM_3,
        contentPadding = PaddingValues(horizontal = Spacing.MD_1)
    ) { page ->
        Box(
            modifier = Modifier.background(AppColors.bonusBackground).width(200.dp).fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = tabs.getOrNull(page)?.let { "$it page" } ?: "Other page",
                fontSize = 40.sp
            )
        }
    }
}
