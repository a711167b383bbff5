/*
 * Draws a Material top app bar with a headline-styled title, a navigation icon button and optional
 * trailing actions, using the app's background, title colour and toolbar elevation. The caller
 * supplies the title and the click handler for the navigation button.
 */
package de.mineto.app.style.composable.view.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * The navigation icon defaults to the back-arrow drawable but any drawable resource id may be
 * passed; actions default to an empty lambda, leaving the trailing area empty.
 */
@Composable
fun DefaultToolbar(
    title: String,
    onNavigationBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope. () -> Unit = {},
    @DrawableRes navigationIconDrawableRes: Int = R.drawable.ic_arrow_back
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                style = Headline.H5.roboto
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationBackClick) {
                // The content description is always the back-to-previous-page string, even when a
                // different drawable is passed in.
                Icon(
                    painter = painterResource(navigationIconDrawableRes),
                    contentDescription = stringResource(R.string.content_description_back_to_previous_page)
                )
            }
        },
        actions = actions,
        backgroundColor = AppColors.background,
        contentColor = AppColors.toolbarTitle,
        elevation = Dimensions.Elevation.TOOLBAR
    )
}
