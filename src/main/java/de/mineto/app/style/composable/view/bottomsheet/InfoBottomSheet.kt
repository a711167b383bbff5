/*
 * Shows a paged info sheet inside BottomSheet. A horizontal pager renders one InfoScreen per entry
 * of InfoBottomSheetData.pages. Below it, a dot indicator and a submit button sit in one centered
 * Box. The single pager state feeds both the indicator's selected index and the button's
 * visibility, so swiping recomposes all three together. Dismiss and submit callbacks are taken
 * from the data's actions and passed on unchanged.
 */
package de.mineto.app.style.composable.view.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.model.InfoBottomSheetData
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.pager.indicator.DotIndicator

@Composable
fun InfoBottomSheet(
    bottomSheetData: InfoBottomSheetData,
    modifier: Modifier = Modifier
) {
    // The page count is supplied as a lambda, so the pager reads it from the current data rather
    // than a fixed number.
    val pagerState = rememberPagerState { bottomSheetData.pages.count() }
    // Recomputed on every recomposition from currentPage. With three pages it is true only when
    // currentPage is 2. With a single page it is true at once, so the button shows without any
    // swipe.
    val isLastPageReached = pagerState.currentPage == bottomSheetData.pages.size - 1
    // Dismissal is wired straight to the data's onDismissClick, and submit is wired further down.
    // This composable keeps no state of its own besides the pager position.
    BottomSheet(
        null,
        onDismissClick = bottomSheetData.actions.onDismissClick,
        content = {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // The content lambda is called with a page index from 0 up to the page count minus
                // one. That index is the it used to look up each page below.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.Top
                ) {
                    // Title, description and image are all read from the same page entry, so a
                    // page always shows matching content.
                    InfoScreen(
                        bottomSheetData.pages[it].imageRes,
                        bottomSheetData.pages[it].title,
                        bottomSheetData.pages[it].description
                    )
                }
                // Spacer, page indicator and submit button are stacked centered on top of each other
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // Box overlaps its children, so this spacer adds no gap. It only makes the Box
                    // at least LG_4 tall, and the indicator and button are centered within that
                    // height.
                    Spacer(modifier = Modifier.height(Dimensions.Spacing.LG_4))
                    // All pages are passed as dots, and the dot at the pager's current index is
                    // marked as selected.
                    DotIndicator(
                        unselectedDots = bottomSheetData.pages.size,
                        selectedIndex = pagerState.currentPage,
                        modifier = Modifier
                            .padding(bottom = Dimensions.Spacing.SM_3)
                    )
                    // The fully qualified name picks the top-level AnimatedVisibility rather than
                    // the ColumnScope extension that the enclosing Column would otherwise offer.
                    androidx.compose.animation.AnimatedVisibility(visible = isLastPageReached) {
                        // Because it is only visible on the last page, onSubmitClick can only be
                        // triggered after the user has reached the final page.
                        PrimaryButton(
                            text = bottomSheetData.submitButtonText,
                            onClick = bottomSheetData.actions.onSubmitClick,
                            modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2).fillMaxWidth()
                        )
                    }
                }
            }
        }
    )
}

/**
 * Lays out one page: an image, then the title, then the description, all centered horizontally.
 */
@Composable
private fun InfoScreen(@DrawableRes imageRes: Int, title: String, description: String) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // A null contentDescription marks the image as decorative for accessibility. The bottom
        // padding of SM_2 separates it from the title.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.MD_2)
                .padding(0.dp, 0.dp, 0.dp, Dimensions.Spacing.SM_2),
        )

        // Setting minLines and maxLines both to 3 makes every title reserve exactly three lines.
        // Short and long titles therefore give pages the same height, and text beyond three lines
        // is cut off.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_4)
            ,
            textAlign = TextAlign.Center,
            maxLines = 3,
            minLines = 3,
            style = Headline.H3.mato,
        )

        // Uses the same three-line rule as the title. The extra bottom padding of SM_1 separates
        // the description from the indicator area.
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_4)
                .padding(0.dp, 0.dp, 0.dp, Dimensions.Spacing.SM_1)
            ,
            textAlign = TextAlign.Center,
            maxLines = 3,
            minLines = 3,
            style = Body.B1.regular
        )
    }
}

/**
 * Shows three identical pages. The preview opens on the first page, so the submit button stays
 * hidden until the pager reaches the third page.
 */
@Preview
@Composable
private fun Preview() {
    Surface {
        InfoBottomSheet(
            bottomSheetData = InfoBottomSheetData(
                pages = listOf(
                    InfoBottomSheetData.Page(
                        title = "Titel einer Infoseite",
                        description = "Ein Beschreibungstext, der sich über zwei bis maximal drei Zeilen erstrecken darf.",
                        imageRes = R.drawable.img_connection_lost
                    ),
                    InfoBottomSheetData.Page(
                        title = "Titel einer Infoseite",
                        description = "Ein Beschreibungstext, der sich über zwei bis maximal drei Zeilen erstrecken darf.",
                        imageRes = R.drawable.img_connection_lost
                    ),
                    InfoBottomSheetData.Page(
                        title = "Titel einer Infoseite",
                        description = "Ein Beschreibungstext, der sich über zwei bis maximal drei Zeilen erstrecken darf.",
                        imageRes = R.drawable.img_connection_lost
                    )
                ),
                submitButtonText = "Okay",
                actions = InfoBottomSheetData.ClickActions(
                    onSubmitClick = {},
                    onDismissClick = {}
                )
            )
        )
    }

}
