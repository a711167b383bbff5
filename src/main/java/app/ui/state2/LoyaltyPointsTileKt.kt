/*
 * Turns a loyalty points state into tile content and hands it to StatusTile to draw. The
 * not-started and started states become icon, title and subtitle content. A loading error becomes
 * an error tile with a message, and loading becomes a shimmer placeholder.
 */
package app.ui.state2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import app.loyalty3.LoyaltyPointsViewModel.LoyaltyPointsState
import ui.resources.RenleFenStrings

@Composable
fun LoyaltyPointsTile(loyaltyPointsState: LoyaltyPointsState, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The when is used as a value with no else branch, so every LoyaltyPointsState subtype must be
    // listed here or the code will not compile. String resources are resolved here, during
    // composition.
    val contentState = when(loyaltyPointsState) {
        is LoyaltyPointsState.NotStarted -> ContentState.InContent(
            iconRes = R.drawable.ic_loyalty_points,
            title = stringResource(RenleFenStrings.notStartedTitle),
            subtitle = stringResource(RenleFenStrings.notStartedSubtitle)
        )

        is LoyaltyPointsState.Started ->
            ContentState.InContent(
                iconRes = R.drawable.ic_loyalty_points,
                title = formatPoints(loyaltyPointsState.points, loyaltyPointsState.pointsPerBooklet),
                subtitle = stringResource(RenleFenStrings.startedSubtitle)
            )

        is LoyaltyPointsState.LoadingError -> ContentState.InError(
            R.drawable.ic_info_circle_filled,
            message = stringResource(RenleFenStrings.errorMessage)
        )

        is LoyaltyPointsState.Loading -> ContentState.InProgress(iconRes = R.drawable.ic_loyalty_points)
    }

    StatusTile(contentState, modifier, onClick)
}

/**
 * Shows the progress toward a booklet when its size is known: 7 points with 10 per booklet gives
 * "7/10", and 7 points with null gives "7".
 */
private fun formatPoints(points: Int, pointsPerBooklet: Int?): String =
    pointsPerBooklet?.let { "$points/$it" } ?: points.toString()
