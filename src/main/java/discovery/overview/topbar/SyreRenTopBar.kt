/*
 * Draws the overview top bar with a service selection title, an account button and a basket badge
 * button, using fixed background and action colors. SyreRenTopBar chooses what to show from the
 * ContentState. Content and Refreshing both draw the bar, with Refreshing using its old content so
 * the bar stays filled during a reload. Loading shows a skeleton, and both error states draw
 * nothing.
 */
package discovery.overview.topbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.basket4.ReachState
import app.content.ContentState
import app.discovery.topbar.TopBarSkeleton
import app.shop4.SyreRenActions
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.BadgeIconButton

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    content: ContentState.Content,
    reachState: ReachState,
    actions: SyreRenActions.TopBarActions,
    modifier: Modifier = Modifier
) {
    // Shifting the title left by SM_1 moves it closer to the bar's start edge.
    val titleModifier = Modifier.offset(x = -Dimensions.Spacing.SM_1)
    // A zero top inset stops TopAppBar from adding its own status bar padding.
    val windowInsets = WindowInsets(top = Dimensions.Spacing.NONE)
    TopAppBar(
        title = {
            ServiceSelectionIndication(content, actions.onServiceSelectionClick, titleModifier)
        },
        modifier = modifier,
        actions = {
            IconButton(onClick = actions.onAccountClick) { Icon(painterResource(R.drawable.ic_avatar), contentDescription = null) }
            BadgeIconButton(basketState = reachState, onBasketClick = actions.onBasketClick)
        },
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppColors.background,
            actionIconContentColor = AppColors.textPrimary
        )
    )
}

@Composable
fun SyreRenTopBar(
    state: ContentState,
    reachState: ReachState,
    actions: SyreRenActions.TopBarActions,
    modifier: Modifier = Modifier
) {
    when (state) {
        is ContentState.Content -> Content(state, reachState, actions, modifier)
        is ContentState.Refreshing -> Content(
            state.oldContent,
            reachState,
            actions,
            modifier
        )
        ContentState.Loading -> TopBarSkeleton(modifier)
        // Nothing is emitted here, so on either error the top bar takes no space at all.
        ContentState.NetworkError, ContentState.LoadingError -> {

        }
    }
}
