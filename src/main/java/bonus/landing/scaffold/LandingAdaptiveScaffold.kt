/*
 * Lays out a landing screen as a background area plus a bottom sheet pane, choosing the
 * arrangement from the current window width size class. The public scaffold wraps everything in a
 * Material 3 Scaffold that supplies the top bar, floating action and container color, then hands
 * off to one of two private layouts. Compact and medium widths stack the background above the
 * sheet in a column, while expanded widths draw the background full-screen and overlay the sheet
 * on the right half. Both layouts put the sheet content in a surface with rounded top corners in
 * the theme's surface color.
 */
package bonus.landing.scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions

/**
 * Callers pass one background per width class so each layout can show its own content, while the
 * sheet content is shared by all of them; the modifier goes to the chosen layout, not to the
 * Scaffold.
 */
@Composable
fun LandingAdaptiveScaffold(
    sheetPane: @Composable (BoxScope.() -> Unit),
    backgroundColor: Color,
    backgroundCompact: @Composable (BoxScope.() -> Unit),
    backgroundMedium: @Composable (BoxScope.() -> Unit),
    backgroundExpanded: @Composable (BoxScope.() -> Unit),
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit) = {},
    actions: @Composable (() -> Unit) = {},
    floatingAction: @Composable (() -> Unit) = {},
    floatingActionButtonPosition: FabPosition = FabPosition.Center,
    windowInsets: WindowInsets = WindowInsets(left = Dimensions.Spacing.NONE),
) {
    // The size class read here picks the layout below and is also passed on so CompactMedium can
    // tell compact from medium.
    val sizeClass = currentWindowWidthSizeClass()

    Scaffold(
        topBar = navigationIcon,
        snackbarHost = actions,
        floatingActionButton = floatingAction,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = backgroundColor,
        contentWindowInsets = windowInsets,
    ) { _ ->
        when (sizeClass) {
            // Compact and medium share one column layout and differ only in the background passed
            // and in the sheet's side padding chosen from windowSizeClass.
            WindowWidthSizeClass.Compact -> CompactMedium(
                sheetPane = sheetPane,
                background = backgroundCompact,
                windowSizeClass = sizeClass,
                modifier = modifier,
            )

            WindowWidthSizeClass.Medium -> CompactMedium(
                sheetPane = sheetPane,
                background = backgroundMedium,
                windowSizeClass = sizeClass,
                modifier = modifier,
            )

            // Expanded takes no size class because it has a single arrangement; any other size
            // class value falls to the empty branch and leaves the Scaffold content blank.
            WindowWidthSizeClass.Expanded -> Expanded(
                sheetPane = sheetPane,
                background = backgroundExpanded,
                modifier = modifier,
            )

            else -> {}
        }
    }
}

@Composable
private fun CompactMedium(
    sheetPane: @Composable (BoxScope.() -> Unit),
    background: @Composable (BoxScope.() -> Unit),
    windowSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
) {
    // The sheet spans the full width only on compact screens
    val horizontalPadding = if (windowSizeClass == WindowWidthSizeClass.Compact) {
        // NONE lets the sheet reach both screen edges, whereas on medium the SM_4 inset on each
        // side leaves background visible beside it.
        Dimensions.Spacing.NONE
    } else {
        Dimensions.Spacing.SM_4
    }

    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the background only the height left after the sheet is measured at its
        // natural size, so a taller sheet shrinks the background and the sheet stays at the
        // bottom.
        Box(modifier = Modifier.weight(1f)) {
            background()
        }

        Surface(
            modifier = Modifier.padding(horizontal = horizontalPadding),
            shape = RoundedCornerShape(topStart = Dimensions.Radius.XL, topEnd = Dimensions.Radius.XL),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Box {
                sheetPane()
            }
        }
    }
}

@Composable
private fun Expanded(
    sheetPane: @Composable (BoxScope.() -> Unit),
    background: @Composable (BoxScope.() -> Unit),
    modifier: Modifier = Modifier,
) {
    // BoxWithConstraints exposes the incoming maxWidth so the sheet is sized from the space this
    // layout actually gets.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val mWidth = maxWidth.div(2)

        Box(modifier = Modifier.fillMaxSize()) {
            background()
        }

        // For a 1000.dp wide box, mWidth is 500.dp, so this column is 500.dp minus SM_1_5 wide,
        // pinned to the right edge and spanning the full height.
        Box(
            modifier = Modifier
                .width(mWidth - Dimensions.Spacing.SM_1_5)
                .fillMaxHeight()
                .align(Alignment.CenterEnd),
        ) {
            // BottomCenter keeps the sheet at its natural height at the bottom of the right
            // column, and the SM_4 end padding holds it off the right screen edge above the
            // full-screen background.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = Dimensions.Spacing.SM_4)
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(topStart = Dimensions.Radius.XL, topEnd = Dimensions.Radius.XL),
                color = MaterialTheme.colorScheme.surface,
            ) {
                Box {
                    sheetPane()
                }
            }
        }
    }
}
