/*
 * Renders a swipeable pager with page dots whose pages each show an illustration chosen by window
 * width class, a headline and a bulleted list. TransactionsInfoPager holds the height state shared
 * by all pages and reports the current page to the caller through onPageSelected.
 * TransactionsInfoPagerContent builds a single page from its index. The shared height only ever
 * grows, and it is remembered for the composable's lifetime rather than reset on a page change, so
 * after swiping the pager keeps the tallest height it has seen.
 */
package balance.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.pager.HorizontalPagerWithDots
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import app.resources.DrawableIds
import app.resources.ResourceIds

/**
 * The caller owns pagerState, including the page count, and horizontalPadding applies only to the
 * text column, not to the image.
 */
@Composable
fun TransactionsInfoPager(
    pagerState: PagerState,
    onPageSelected: (page: Int) -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = Dimensions.Spacing.SM_2
) {

    // Starts at 0.dp, so heightIn adds no real constraint until a page reports a positive measured
    // height.
    val pagerHeight = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Keyed on pagerState, so passing a new state object restarts collection; snapshotFlow emits
    // the current page once on start and again only when currentPage changes to a different value,
    // so the caller also receives the initial page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect(onPageSelected)
    }

    HorizontalPagerWithDots(
        pagerState = pagerState,
        modifier = modifier
    ) { page ->
        // Every page grows to the tallest height measured so far, so the pager keeps a stable height.
        val mod = Modifier
            .heightIn(min = pagerHeight.value)
            .onSizeChanged { size ->
                with(density) {
                    // Converts measured pixels to dp with the current density; for example, 600 px
                    // at density 2.0 becomes 300.dp.
                    val height = size.height.toDp()
                    // Only raises the shared value: if pages measure 300.dp and then 250.dp, it
                    // stays 300.dp and heightIn holds the shorter page at 300.dp; each write
                    // recomposes the pages that read pagerHeight.value.
                    if (height > pagerHeight.value) {
                        pagerHeight.value = height
                    }
                }
            }
        TransactionsInfoPagerContent(page, horizontalPadding, mod)
    }

}

@Composable
private fun TransactionsInfoPagerContent(
    page: Int,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier
) {

    val icon: Int
    val headline: String
    val bullets: List<String>

    // Only index 0 gets the first content; every other index, including ones beyond 1, gets the
    // second content.
    if (page == 0) {
        // Compact and Medium each have their own drawable; any other width class falls to the
        // expanded drawable.
        icon = when (currentWindowWidthSizeClass()) {
            WindowWidthSizeClass.Compact -> DrawableIds.firstPageCompact
            WindowWidthSizeClass.Medium -> DrawableIds.firstPageMedium
            else -> DrawableIds.firstPageExpanded
        }
        headline = stringResource(id = ResourceIds.firstPageHeadline)
        // Three bullets here against two on the other page; the list length sets how many bullet
        // rows are drawn below.
        bullets = listOf(
            stringResource(id = ResourceIds.firstPageBulletOne),
            stringResource(id = ResourceIds.firstPageBulletTwo),
            stringResource(id = ResourceIds.firstPageBulletThree)
        )
    } else {
        icon = when (currentWindowWidthSizeClass()) {
            WindowWidthSizeClass.Compact -> DrawableIds.secondPageCompact
            WindowWidthSizeClass.Medium -> DrawableIds.secondPageMedium
            else -> DrawableIds.secondPageExpanded
        }
        headline = stringResource(id = ResourceIds.secondPageHeadline)
        bullets = listOf(
            stringResource(id = ResourceIds.secondPageBulletOne),
            stringResource(id = ResourceIds.secondPageBulletTwo)
        )
    }

    ConstraintLayout(
        modifier = modifier
    ) {

        // The column is constrained only by its top, below the image, and takes its horizontal
        // position from the layout's default placement.
        val (iconReference, headlineReference) = createRefs()

        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(iconReference) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Linking both edges to the parent with fillToConstraints stretches the image
                    // to full width, and FillWidth then scales its height to keep the aspect
                    // ratio.
                    width = Dimension.fillToConstraints
                },
            contentScale = ContentScale.FillWidth
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .constrainAs(headlineReference) {
                    // The negative margin pulls the column up by the corner radius, so its rounded
                    // top corners overlap the bottom of the image; clipping happens before
                    // padding, so the rounded shape spans the padded area.
                    top.linkTo(iconReference.bottom, -Dimensions.Radius.XL)
                }
                .clip(RoundedCornerShape(topStart = Dimensions.Radius.XL, topEnd = Dimensions.Radius.XL))
                .padding(horizontal = horizontalPadding)
                .padding(top = Dimensions.Spacing.SM_3, bottom = Dimensions.Spacing.SM_2)
                .fillMaxWidth()
        ) {
            Text(text = headline, style = Headline.H3.mato)
            VerticalSpacer(Dimensions.Spacing.SM_3)
            // One row per bullet; an empty list would leave only the headline and spacer.
            bullets.forEach {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(bottom = Dimensions.Spacing.SM_3)
                ) {
                    // Decorative, so it has no content description, and it always uses a fixed red
                    // tint.
                    Icon(
                        painter = painterResource(id = DrawableIds.bulletIcon),
                        contentDescription = null,
                        modifier = Modifier.size(size = Dimensions.Size.SM_3),
                        tint = Color.Red
                    )
                    // The start padding keeps the bullet text a fixed distance from the icon.
                    Text(
                        text = it,
                        style = Body.B1.regular,
                        modifier = Modifier.padding(start = Dimensions.Spacing.SM_2)
                    )
                }
            }
        }
    }
}
