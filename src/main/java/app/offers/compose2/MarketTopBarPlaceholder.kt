/*
 * Draws a Material 3 top app bar on the app background color, whose title is a composable lambda
 * shared through LoadingTopBarSingletons rather than built on each call.
 */
package app.offers.compose2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * The market top bar while the offers load: skeleton placeholders in place of market and actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MarketTopBarPlaceholder(modifier: Modifier = Modifier) {
    // The top inset is Dimensions.Spacing.NONE instead of the default status-bar inset, so the bar
    // adds no top padding of its own.
    TopAppBar(
        title = LoadingTopBarSingletons.content,
        modifier = modifier,
        windowInsets = WindowInsets(top = Dimensions.Spacing.NONE),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background)
    )
}
