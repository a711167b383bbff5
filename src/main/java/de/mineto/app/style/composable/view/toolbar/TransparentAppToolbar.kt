/*
 * Wraps a Material TopAppBar with a transparent background and zero elevation, showing the title
 * in Headline H5 style and a back-arrow button that calls onNavigationBackClick. The back button
 * is always composed because the callback is required, while the title defaults to an empty
 * string, which leaves a blank title slot.
 */
package de.mineto.app.style.composable.view.toolbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun TransparentAppToolbar(
    modifier: Modifier = Modifier,
    title: String = "",
    onNavigationBackClick: () -> Unit
) {
    // The transparent background together with no elevation lets whatever lies behind the bar show
    // through without a shadow.
    TopAppBar(
        title = {
            Text(
                text = title,
                style = Headline.H5.roboto
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onNavigationBackClick
            ) {
                // A null contentDescription leaves the back arrow without a spoken label.
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null
                )
            }
        },
        backgroundColor = AppColors.transparent,
        elevation = Dimensions.Elevation.NONE,
    )
}

@Preview
@Composable
private fun TransparentAppToolbarPreview() {
    // Wrapping the preview in AppTheme applies the app's theme values to the bar.
    AppTheme {
        TransparentAppToolbar(
            title = "Title",
            onNavigationBackClick = {}
        )
    }
}
