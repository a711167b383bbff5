package bonus.mission.teaser

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import p0.d
import state.MissionTeaserState
import ui.mission.MissionTeaserActions

@Composable
fun MissionTeaser(
    state: MissionTeaserState,
    actions: MissionTeaserActions,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.o()
    ) {
        // Each change of state animates a transition between the old and new content. The label
        // names this animation in tooling.
        AnimatedContent(
            targetState = state,
            label = "missionTeaser"
        ) { targetState ->
            when (targetState) {
                is MissionTeaserState.Content -> MissionTeaserContent(
                    content = targetState.content,
                    onOpenMissionDetails = actions.onOpenMissionDetails,
                    modifier = Modifier.d()
                )

                MissionTeaserState.Error -> MissionTeaserError(
                    onRetry = actions.onRetry,
                    modifier = Modifier.d()
                )

                MissionTeaserState.Loading -> MissionTeaserLoading(
                    modifier = Modifier.d()
                )
            }
        }
    }
}
