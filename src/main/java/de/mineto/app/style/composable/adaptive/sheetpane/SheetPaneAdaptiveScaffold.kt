/*
 * Chooses a sheet-pane layout from the current window width size class and hosts it inside a
 * Material 3 Scaffold. The caller's top bar, snackbar host, floating action button and insets go
 * straight to the Scaffold, and background becomes its container color. The Scaffold's content
 * reads the size class, picks the matching drawables from AdaptiveBackgroundImages, and hands the
 * sheet content down with the scaffold padding appended to the caller's modifier. Compact and
 * Medium share SheetPaneCompactMedium, while Expanded uses SheetPaneExpanded with separate left
 * and right images.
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
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.adaptive.model.AdaptiveBackgroundImages
import de.mineto.app.style.composable.utils.DevicePreviews
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors

/**
 * Composable lambda that emits nothing, usable where a slot must be filled without content.
 */
internal val scaffoldEmptyContentFirst: @Composable () -> Unit = {
}

internal val scaffoldEmptyContentSecond: @Composable () -> Unit = {}

internal val scaffoldEmptyContentThird: @Composable () -> Unit = {}

/**
 * Sample sheet content: fillMaxWidth fixes the width first, so the later size only ends up setting
 * the height, with the label in the top-start corner.
 */
internal val scaffoldSheetPaneContent: @Composable BoxScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
            .size(Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE),
        contentAlignment = Alignment.TopStart
    ) {
        Text("Sheet pane")
    }
}

/**
 * Sample top bar passing a title and an empty lambda to TransparentTopBar.
 */
internal val scaffoldTopBarContent: @Composable () -> Unit = {
    TransparentTopBar(
        "Top bar",
        {},
    )
}

/**
 * Preview with text placeholders for the sheet and top bar on the bonus background color.
 */
@DevicePreviews
@Composable
private fun Preview() {
    // No backgroundImages are passed, so every layout branch gets null drawables and shows no
    // image.
    SheetPaneAdaptiveScaffold(
        sheetPane = { Text("SheetPane Test") },
        background = AppColors.bonusBackground,
        topBar = { Text("TopBar Title") }
    )
}

/**
 * App scaffold showing [sheetPane] in a layout that fits the current window width size class.
 * The [background] is used as the container color of the scaffold.
 */
@Composable
fun SheetPaneAdaptiveScaffold(
    sheetPane: @Composable BoxScope.() -> Unit,
    background: Color,
    modifier: Modifier = Modifier,
    backgroundImages: AdaptiveBackgroundImages? = null,
    topBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.Center,
    contentWindowInsets: WindowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE)
) {
    // The size class is read once here and then used inside the Scaffold content to choose the
    // branch.
    val windowWidthSizeClass = currentWindowWidthSizeClass()
    Scaffold(
        topBar = topBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = background,
        contentWindowInsets = contentWindowInsets
    ) { paddingValues ->
        when (windowWidthSizeClass) {
            // Compact and Medium both go to the same layout; they differ only in the drawable
            // taken from backgroundImages and the size class passed on.
            WindowWidthSizeClass.Compact -> {
                // The caller's modifier is applied to the inner layout, not the Scaffold, with
                // paddingValues added so the content clears the space the Scaffold reserves for
                // the top bar and insets.
                SheetPaneCompactMedium(
                    sheetPane = sheetPane,
                    images = backgroundImages?.compact,
                    windowWidthSizeClass = windowWidthSizeClass,
                    modifier = modifier.padding(paddingValues)
                )
            }
            WindowWidthSizeClass.Medium -> {
                SheetPaneCompactMedium(
                    sheetPane = sheetPane,
                    images = backgroundImages?.medium,
                    windowWidthSizeClass = windowWidthSizeClass,
                    modifier = modifier.padding(paddingValues)
                )
            }
            // `when` is used as a statement, so a size class outside these three values renders no
            // content at all.
            WindowWidthSizeClass.Expanded -> {
                // Expanded takes two drawables, one for each side of the split.
                SheetPaneExpanded(
                    sheetPane,
                    backgroundImages?.expandedLeft,
                    backgroundImages?.expandedRight,
                    modifier.padding(paddingValues)
                )
            }
        }
    }
}
