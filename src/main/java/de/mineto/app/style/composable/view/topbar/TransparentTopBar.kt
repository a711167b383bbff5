/*
 * Builds centered Material 3 top app bars whose container color is AppColors.transparent, in three
 * public variants that differ only in their navigation icon and all hand off to one private
 * builder. TransparentTopBar and ScannerTransparentTopBar render the same back arrow, while
 * ModalTransparentTopBar renders a close icon. Each variant passes the caller's title, modifier,
 * click handler and trailing actions through unchanged. The builder sets the window insets and
 * renders the title as a single ellipsized line. Previews wrap each bar in AppTheme.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun TransparentTopBar(
    title: String,
    onNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {}
) {
    BasicTransparentTopBar(
        title = title,
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIconClick) {
                // The auto-mirrored arrow flips direction in right-to-left layouts, so the back
                // arrow points the correct way without extra code.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        actions = actions
    )
}

@Composable
fun ScannerTransparentTopBar(
    title: String,
    onNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {}
) {
    BasicTransparentTopBar(
        title = title,
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIconClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        actions = actions
    )
}

@Composable
fun ModalTransparentTopBar(
    title: String,
    onNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {}
) {
    BasicTransparentTopBar(
        title = title,
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIconClick) {
                // This is the only variant that shows a close icon instead of the back arrow, but
                // its click still goes straight to onNavigationIconClick.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        },
        actions = actions
    )
}

/**
 * The opt-in is needed because CenterAlignedTopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BasicTransparentTopBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The navigationIcon and actions slots default to empty lambdas, so a bar built with only a
    // title shows just the centered text. The windowInsets built from Dimensions.Size.NONE replace
    // the bar's default insets for top and bottom, and the container color is overridden through
    // topAppBarColors.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Headline.H5.roboto
            )
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = WindowInsets(
            top = Dimensions.Size.NONE,
            bottom = Dimensions.Size.NONE
        ),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.transparent)
    )
}

@Preview
@Composable
private fun Preview() {
    AppTheme {
        // Passing only a title exercises the builder's defaults: no navigation icon and no
        // actions.
        BasicTransparentTopBar(
            title = "Screen title"
        )
    }
}

@Preview
@Composable
private fun ModalPreview() {
    AppTheme {
        ModalTransparentTopBar(
            title = "New list",
            onNavigationIconClick = {}
        )
    }
}

@Preview
@Composable
private fun ScannerPreview() {
    AppTheme {
        ScannerTransparentTopBar(
            title = "Barcode scanner",
            onNavigationIconClick = {}
        )
    }
}

@Preview
@Composable
private fun LongTitlePreview() {
    AppTheme {
        // With maxLines = 1 and Ellipsis overflow, this title stays on one line and is cut off
        // with an ellipsis instead of wrapping.
        BasicTransparentTopBar(
            title = "This is a very long title in transparent top bar that consists of multiple lines"
        )
    }
}
