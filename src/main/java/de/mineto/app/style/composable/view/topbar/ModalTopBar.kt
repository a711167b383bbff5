/*
 * Draws a top app bar for modal screens whose navigation slot always holds a button with the icon
 * from modalTopBarCloseIcon, which runs the caller's onNavigationBackClick. It shares the default
 * bar's colours, title style, shadow modifier and zero top inset. It has no actions slot, and the
 * title has no line limit or ellipsis.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalTopBar(
    title: String,
    onNavigationBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        title = { Text(title, style = Headline.H5.roboto) },
        modifier = modifier.topAppBarShadow(),
        navigationIcon = {
            IconButton(onClick = onNavigationBackClick) {
                // This button has no null check, unlike the default bar's, so callers cannot hide
                // it.
                modalTopBarCloseIcon()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppColors.background,
            titleContentColor = AppColors.toolbarTitle,
            actionIconContentColor = AppColors.toolbarTitle,
        ),
        windowInsets = WindowInsets(top = Dimensions.Spacing.NONE),
    )
}

@Preview
@Composable
private fun Preview() {
    ModalTopBar(title = "ModalTopBar", onNavigationBackClick = {})
}
