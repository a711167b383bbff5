/*
 * Lays out an Expanded screen as two side-by-side regions derived from the available width: an
 * optional left image and a right region holding an optional image with the sheet surface anchored
 * to its bottom. BoxWithConstraints supplies maxWidth after the scaffold padding, and both widths
 * come from it. Within the right region the image is drawn first and the surface over it. A
 * preview at a wide landscape size renders the layout through SheetPaneAdaptiveScaffold.
 */
package de.mineto.app.style.composable.adaptive.sheetpane

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import de.mineto.app.style.composable.values.Dimensions
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import de.mineto.app.style.composable.values.AppColors

/**
 * Sample sheet content; fillMaxWidth fixes the width, so size only sets the height.
 */
internal val expandedSheetPaneContent: @Composable BoxScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
            .size(Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE),
        contentAlignment = Alignment.TopStart
    ) {
        Text("Sheet pane")
    }
}

/**
 * Sample top bar with a title and an empty action lambda.
 */
internal val expandedTopBarContent: @Composable () -> Unit = {
    TransparentTopBar(
        "Top bar",
        {},
    )
}

/**
 * Both drawables are optional; when one is null, that region shows the parent's background instead
 * of an image.
 */
@Composable
fun SheetPaneExpanded(
    sheetPane: @Composable BoxScope.() -> Unit,
    @DrawableRes backgroundImageLeft: Int?,
    @DrawableRes backgroundImageRight: Int?,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize makes maxWidth the full width available after the caller's modifier and scaffold
    // padding, which the split below relies on.
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        // Half of the available width; the left image overlaps the right pane by SM_1_5
        val leftWidth = maxWidth / 2

        // The image is anchored at the start edge with width leftWidth + SM_1_5; for maxWidth
        // 1280dp it runs from 0 to 640dp + SM_1_5.
        if (backgroundImageLeft != null) {
            Image(
                painter = painterResource(backgroundImageLeft),
                contentDescription = null,
                modifier = Modifier
                    .width(Dimensions.Spacing.SM_1_5 + leftWidth)
                    .fillMaxHeight()
                    .align(Alignment.CenterStart),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth
            )
        }

        // For maxWidth 1280dp this is 640dp − SM_1_5; aligned at the end, the right region starts
        // at 640dp + SM_1_5, exactly where the left image ends, so the two together span the full
        // width.
        val rightWidth = leftWidth - Dimensions.Spacing.SM_1_5
        Box(modifier = Modifier
            .width(rightWidth)
            .fillMaxHeight()
            .align(Alignment.CenterEnd)) {
            // Drawn before the Surface, so in the Box's stacking order the sheet paints over the
            // image.
            if (backgroundImageRight != null) {
                Image(
                    painter = painterResource(backgroundImageRight),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillWidth
                )
            }

            // Sized by its content height and pinned to the bottom of the right region, with SM_4
            // kept free at the end edge; only the top corners are rounded.
            Surface(
                shape = RoundedCornerShape(
                    topStart = Dimensions.Radius.XL,
                    topEnd = Dimensions.Radius.XL,
                ),
                color = AppColors.background,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = Dimensions.Spacing.SM_4)
                    .align(Alignment.BottomCenter)
            ) {
                // Supplies the BoxScope receiver that sheetPane needs.
                Box(contentAlignment = Alignment.TopStart) {
                    sheetPane()
                }
            }
        }
    }
}

/**
 * Fixes a 1280×800dp landscape device, a width at which the standard Material size classes report
 * Expanded, so the preview shows this layout.
 */
@Preview(
    showBackground = true,
    device = "spec:width=1280dp,height=800dp,dpi=480,orientation=landscape,isRound=false,chinSize=0dp"
)
@Composable
private fun Preview() {
    // The sheet gets lorem-ipsum text of 25 words as the title and 50 words as the description,
    // filling the available size.
    SheetPaneAdaptiveScaffold(
        topBar = {
            ExpandedTopBar(title = "TopAppbar", actionContent = {})
        },
        sheetPane = {
            ListLazyItem(
                LoremIpsum(25).values.first(),
                description = LoremIpsum(50).values.first(),
                modifier = Modifier.fillMaxSize()
            )
        },
        background = AppColors.bonusBackground
    )
}
