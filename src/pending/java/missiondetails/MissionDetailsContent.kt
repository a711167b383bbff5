package missiondetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import app.missiondetails.view.ViewNavigationCallbacks
import missionstate.MissionDetailsContract
import app.mission.goal.MissionGoal
import app.mission.goal.MissionGoalDivider
import resources.R

@Composable
internal fun MissionDetailsContent(
    state: MissionDetailsContract.State,
    actions: ViewNavigationCallbacks,
    modifier: Modifier = Modifier,
    windowSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass()
) {
    // The mission is reported as viewed from the resume callback, not once on first composition.
    ListenToLifecycleEvents(onResume = { actions.onView(state.mission) })

    // A mission number of 0 gets the unnumbered title. Any other number is passed both as the
    // plural quantity and as the format argument, so 3 picks the form for 3 and prints 3.
    val title = when (state.mission.number == 0) {
        true -> stringResource(R.string.bonus_missions_title)
        false -> pluralStringResource(
            R.plurals.bonus_missions_title_with_number,
            state.mission.number,
            state.mission.number
        )
    }
    // Compact widths drop the top padding. Wider windows get SM_3 on top. The bottom is always
    // SM_3.
    val padding = when (windowSizeClass) {
        WindowWidthSizeClass.Compact -> Spacing.NONE
        else -> Spacing.SM_3
    }

    Column(
        modifier = modifier.padding(top = padding, bottom = Spacing.SM_3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = AppColors.Bonus,
            textAlign = TextAlign.Center,
            style = Headline.H6.roboto
        )
        Text(
            text = state.mission.status,
            textAlign = TextAlign.Center,
            style = Headline.H2.mato
        )
        VerticalSpacer(Spacing.SM_1)
        Text(
            text = state.mission.description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = Body.B1.regular
        )
        VerticalSpacer(Spacing.SM_3)
        Column {
            state.mission.goals.forEach { goal ->
                MissionGoal(
                    goal = goal,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Dividers go only between goals, never after the last one. An empty goal list
                // draws nothing.
                if (goal != state.mission.goals.lastOrNull()) {
                    MissionGoalDivider()
                }
            }
        }
        Divider(modifier = Modifier.padding(vertical = Spacing.SM_4))
        Text(
            text = stringResource(id = R.string.bonus_missions_details_title),
            modifier = Modifier.fillMaxWidth(),
            style = Headline.H5.roboto,
        )
        // Each optional line adds its spacer and its row only when its text is non-null, so a
        // missing line leaves no gap.
        state.mission.header?.let {
            VerticalSpacer(Spacing.SM_2)
            MissionDetailInfo(
                icon = R.drawable.stempel,
                text = it,
                modifier = Modifier.fillMaxWidth()
            )
        }
        state.mission.subtitle?.let {
            VerticalSpacer(Spacing.SM_2)
            MissionDetailInfo(
                icon = R.drawable.cal,
                text = it,
                modifier = Modifier.fillMaxWidth()
            )
        }
        state.mission.footer?.let {
            VerticalSpacer(Spacing.SM_2)
            MissionDetailInfo(
                icon = R.drawable.check,
                text = it,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
