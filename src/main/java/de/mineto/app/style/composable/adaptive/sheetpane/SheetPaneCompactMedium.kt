/*
 * Lays out a Compact or Medium screen as an optional image area stacked above a sheet-shaped
 * surface pinned to the bottom. A Column gives the image Box all the height the sheet does not
 * use, so the sheet's content decides its own height and the image fills the rest. The width size
 * class changes only the sheet's horizontal inset. The sheet is drawn in AppColors.background,
 * while the space around it shows whatever the parent draws, such as the scaffold's container
 * color.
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import de.mineto.app.style.composable.values.AppColors

/**
 * Sample sheet content; fillMaxWidth fixes the width, so size only sets the height.
 */
internal val compactMediumSheetPaneContent: @Composable BoxScope.() -> Unit = {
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
internal val compactMediumTopBarContent: @Composable () -> Unit = {
    TransparentTopBar(
        "Top bar",
        {},
    )
}

/**
 * Renders the whole adaptive scaffold, so which layout appears depends on the preview window's
 * size class.
 */
@Composable
private fun Preview() {
    SheetPaneAdaptiveScaffold(
        sheetPane = { Text("Test Pane") },
        background = AppColors.bonusBackground,
        topBar = { Text("TopBar Title") }
    )
}

/**
 * This layout shows a bottom sheet-like surface in the bottom and an image or nothing above the sheet.
 * The colored background can be set as the surface background of the parent scaffold.
 */
@Composable
fun SheetPaneCompactMedium(
    sheetPane: @Composable BoxScope.() -> Unit,
    images: Int?,
    windowWidthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier
) {
    // Compact gets Spacing.NONE and Medium gets SM_4; the value is used as horizontal padding on
    // the sheet, so on Medium the sheet is inset on both sides.
    val topPadding = if (windowWidthSizeClass == WindowWidthSizeClass.Compact) {
        Dimensions.Spacing.NONE
    } else {
        Dimensions.Spacing.SM_4
    }
    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) makes this Box take all the height left after the Surface is measured, which
        // pushes the sheet to the bottom even when no image is drawn.
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // With null the Box stays empty but keeps its weighted height, so the sheet position
            // does not change.
            images?.let {
                // FillWidth with BottomCenter scales the image to the box width and anchors it to
                // the sheet's top edge, cropping from the top if it is taller than the box.
                Image(
                    painter = painterResource(images),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        // Declared after the weighted Box, so it sits at the bottom of the Column; only the top
        // corners are rounded because the bottom edge meets the screen edge.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = topPadding
                ),
            shape = RoundedCornerShape(
                topStart = Dimensions.Radius.XL,
                topEnd = Dimensions.Radius.XL
            ),
            color = AppColors.background
        ) {
            // Wrapping in a Box supplies the BoxScope receiver that sheetPane's type requires.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                sheetPane()
            }
        }
    }
}
