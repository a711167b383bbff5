/*
 * Lays out the loaded state of the mission details screen as one centered column: a fixed title,
 * the mission's title and subtitle, its goals with dividers between them, and then a details
 * section of up to three optional icon rows. All content comes from state.mission. The only
 * callback used reports that mission to actions.onView on the resume lifecycle event.
 */
package missiondetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import app.missiondetails.MissionDetailsState
import app.mission.goal.MissionGoal
import app.mission.goal.MissionGoalDivider
import resources.R

@Composable
internal fun MissionDetailsContent(
    state: MissionDetailsState.Loaded,
    actions: ViewNavigationCallbacks,
    modifier: Modifier = Modifier,
    windowSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass()
) {
    // The view callback is tied to the resume event and receives the mission from this loaded
    // state.
    ListenToLifecycleEvents(onResume = { actions.onView(state.mission) })

    // The mission details (MissionDetailsData) carry no mission number, so the title is the
    // unnumbered one (the numbered plural form is dropped); the mission's headline, subline and
    // notes are read under the details' names.
    val title = stringResource(R.string.bonus_missions_title)
    // Top padding depends on the width class: a Compact window gets none and any wider window gets
    // SM_3, while the bottom padding below is SM_3 in every case.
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
            color = AppColors.bonus,
            textAlign = TextAlign.Center,
            style = Headline.H6.roboto
        )
        Text(
            text = state.mission.title,
            textAlign = TextAlign.Center,
            style = Headline.H2.mato
        )
        VerticalSpacer(Spacing.SM_1)
        Text(
            text = state.mission.subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = Body.B1.regular
        )
        VerticalSpacer(Spacing.SM_3)
        Column {
            state.mission.goals.forEach { goal ->
                MissionGoal(
                    data = goal,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Dividers sit between goals: one follows each goal that does not equal the last
                // one, so three distinct goals give two dividers and a single goal gives none.
                if (goal != state.mission.goals.lastOrNull()) {
                    MissionGoalDivider()
                }
            }
        }
        // Separates the goals from the details section, and its vertical padding sets the gap on
        // both sides.
        Divider(modifier = Modifier.padding(vertical = Spacing.SM_4))
        Text(
            text = stringResource(id = R.string.bonus_missions_details_title),
            modifier = Modifier.fillMaxWidth(),
            style = Headline.H5.roboto,
        )
        // Each of the three info rows appears only when its text is non-null, together with its
        // own SM_2 spacer, so a mission with only validityInfo set shows a single row with the cal
        // icon under the heading.
        state.mission.redemptionInfo?.let {
            VerticalSpacer(Spacing.SM_2)
            MissionDetailInfo(
                icon = R.drawable.stempel,
                text = it,
                modifier = Modifier.fillMaxWidth()
            )
        }
        state.mission.validityInfo?.let {
            VerticalSpacer(Spacing.SM_2)
            MissionDetailInfo(
                icon = R.drawable.cal,
                text = it,
                modifier = Modifier.fillMaxWidth()
            )
        }
        // The order of the rows is fixed by the order of these blocks, not by which texts are
        // present.
        state.mission.additionalInfo?.let {
            VerticalSpacer(Spacing.SM_2)
            MissionDetailInfo(
                icon = R.drawable.check,
                text = it,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
