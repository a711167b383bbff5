/*
 * Wraps the Material3 pull-to-refresh box and supplies its own indicator, with colors the caller
 * can set. The caller owns the refreshing flag. onRefresh runs when the user pulls far enough. The
 * spinner then stays until the caller sets isRefreshing back to false. The content is drawn inside
 * the box's BoxScope.
 */
package de.mineto.app.style.composable.view.pulltorefresh

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The opt-in is required because the Material3 pull-to-refresh APIs are marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun PullToRefresh(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    indicatorContainerColor: Color = PullToRefreshDefaults.containerColor,
    indicatorColor: Color = PullToRefreshDefaults.indicatorColor,
    content: @Composable (BoxScope.() -> Unit)
) {

    // The indicator gets the same state instance and refreshing flag as the box. Its drag offset
    // therefore follows the gesture the box detects.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.Center),
                containerColor = indicatorContainerColor,
                color = indicatorColor,
            )
        }
    ) {
        // The content runs with a BoxScope receiver, so callers can align children within the box.
        content()
    }
}
