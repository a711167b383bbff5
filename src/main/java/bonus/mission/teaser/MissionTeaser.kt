/*
 * Shows one of three mission teaser views chosen by the given state, animating the swap whenever
 * the state changes. The caller's modifier sizes the outer box, which places its child at the top
 * center, while each branch fills the width. Content clicks open mission details and error clicks
 * retry, both through the passed actions.
 */
package bonus.mission.teaser

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import ui.mission.MissionTeaserState
import ui.mission.MissionTeaserActions

@Composable
fun MissionTeaser(
    state: MissionTeaserState,
    actions: MissionTeaserActions,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        // A transition runs on any state that is not equal to the last one, so new Content data
        // animates too, not only a change of branch.
        AnimatedContent(
            targetState = state,
            label = "missionTeaser"
        ) { targetState ->
            when (targetState) {
                is MissionTeaserState.Content -> MissionTeaserContent(
                    data = targetState.content,
                    onClick = actions.onOpenMissionDetails,
                    modifier = Modifier.fillMaxWidth()
                )

                is MissionTeaserState.Error -> MissionTeaserError(
                    onClick = actions.onRetry,
                    modifier = Modifier.fillMaxWidth()
                )

                MissionTeaserState.Loading -> MissionTeaserLoading(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
