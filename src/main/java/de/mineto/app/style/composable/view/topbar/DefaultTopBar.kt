/*
 * Builds the app's standard top app bar in two public forms that both hand off to one private
 * composable. The back-button form packs its click handler and icon resource into a Pair, while
 * the title-only form passes null, so the shared body decides from that one nullable argument
 * whether to draw a navigation button. Colours, title style, shadow modifier and the zero top
 * inset are fixed in the shared body; callers set only the title, modifier and trailing actions.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun DefaultTopBar(title: String, onNavigationBackClick: () -> Unit, modifier: Modifier = Modifier, actions: @Composable RowScope.() -> Unit = {}, @DrawableRes navigationIcon: Int = R.drawable.ic_arrow_back) {
    // The `to` infix builds the Pair that the shared body reads as first (click handler) and
    // second (drawable id); the icon is the back arrow unless the caller passes another resource.
    DefaultTopBar(title, onNavigationBackClick to navigationIcon, modifier, actions)
}

@Composable
fun DefaultTopBar(title: String, modifier: Modifier = Modifier, actions: @Composable RowScope.() -> Unit = {}) {
    // Passing null leaves the navigation slot empty, so no back button is drawn.
    DefaultTopBar(title, null, modifier, actions)
}

// onNavigationBack holds the back click handler and the icon resource; null shows no back button.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DefaultTopBar(title: String, onNavigationBack: Pair<() -> Unit, Int>?, modifier: Modifier, actions: @Composable RowScope.() -> Unit) {
    // The top inset is zero, so the bar adds no status-bar padding of its own; the title is cut to
    // one line with an ellipsis.
    TopAppBar(
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Headline.H5.roboto,
            )
        },
        modifier = modifier.topAppBarShadow(),
        navigationIcon = {
            if (onNavigationBack != null) {
                IconButton(onClick = onNavigationBack.first) {
                    // The unspecified tint lets the drawable keep its own colours instead of
                    // taking the bar's content colour.
                    Icon(
                        painter = painterResource(onNavigationBack.second),
                        contentDescription = stringResource(R.string.content_description_back_to_previous_page),
                        tint =  Color.Unspecified,
                    )
                }
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppColors.background,
            titleContentColor = AppColors.toolbarTitle,
            actionIconContentColor = AppColors.toolbarTitle,
        ), windowInsets = WindowInsets(top = Dimensions.Spacing.NONE),
    )
}

@Preview
@Composable
private fun WithoutBackButtonPreview() {
    DefaultTopBar(title = "REWE")
}

@Preview
@Composable
private fun WithBackButtonPreview() {
    DefaultTopBar(title = "REWE", onNavigationBackClick = {})
}

@Preview
@Composable
private fun LongTextWithBackButtonPreview() {
    // This title is too long for one line, so it shows the ellipsis.
    DefaultTopBar(title = "REWE One Line Text that is shorten at the end of the line", onNavigationBackClick = {})
}
