/*
 * Draws a top app bar for modal screens with a fixed close icon instead of a back arrow, plus a
 * preview that renders it inside AppTheme.
 */
package de.mineto.app.style.composable.view.toolbar

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun ModalViewAppToolbar(
    title: String,
    onNavigationBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // There is no actions slot, so the bar only ever holds the title and the close button.
    TopAppBar(
        title = { Text(text = title, style = Headline.H5.roboto) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationBackClick) {
                // Unlike DefaultToolbar, the drawable cannot be overridden and the icon is given a
                // null content description.
                Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
            }
        },
        backgroundColor = AppColors.background,
        contentColor = AppColors.toolbarTitle,
        elevation = Dimensions.Elevation.TOOLBAR
    )
}

@Preview
@Composable
private fun ModalViewAppToolbarPreview() {
    // The preview wraps the toolbar in AppTheme with a sample title and a click handler that does
    // nothing.
    AppTheme {
        ModalViewAppToolbar(title = "Title", onNavigationBackClick = {})
    }
}
