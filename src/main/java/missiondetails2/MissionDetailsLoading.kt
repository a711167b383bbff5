/*
 * Builds the loading layout for mission details out of TextLoading and CircleLoading elements.
 * MissionDetailsLoading stacks four text lines above three goal rows, each drawn by a private
 * helper, with MissionGoalDivider between consecutive rows. The helpers take no data and share no
 * state, so the layout is fixed apart from its top padding.
 */
package missiondetails2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.loading.CircleLoading
import de.mineto.app.style.composable.loading.TextLoading
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import app.mission.goal.MissionGoalDivider

/**
 * The window width class picks the top padding: Compact gets Dimensions.Spacing.NONE and every
 * other class gets SM_3, while the bottom padding is always SM_4. By default the class is read
 * from the current window, and callers can pass one in to force a layout.
 */
@Composable
fun MissionDetailsLoading(
    modifier: Modifier = Modifier,
    windowSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass(),
) {
    Column(
        modifier = modifier.padding(
            top = if (windowSizeClass == WindowWidthSizeClass.Compact) Dimensions.Spacing.NONE else Dimensions.Spacing.SM_3,
            bottom = Dimensions.Spacing.SM_4,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each TextLoading takes a text style plus either a fixed width or fillMaxWidth, so the
        // four lines come out at different lengths.
        TextLoading(
            style = Headline.H6.roboto,
            modifier = Modifier.width(Dimensions.Size.LG_2),
        )
        VerticalSpacer(Dimensions.Spacing.SM_0_5)
        TextLoading(
            style = Headline.H2.mato,
            modifier = Modifier.width(Dimensions.Size.LG_9),
        )
        VerticalSpacer(Dimensions.Spacing.SM_1)
        TextLoading(
            style = Body.B1.regular,
            modifier = Modifier.fillMaxWidth(),
        )
        VerticalSpacer(Dimensions.Spacing.SM_1)
        TextLoading(
            style = Body.B1.regular,
            modifier = Modifier.width(Dimensions.Size.LG_9),
        )
        VerticalSpacer(Dimensions.Spacing.SM_3)
        // Three goal rows are joined by two dividers, so no divider follows the last row.
        FirstGoalLoading()
        MissionGoalDivider()
        SecondGoalLoading()
        MissionGoalDivider()
        ThirdGoalLoading()
    }
}

@Composable
private fun FirstGoalLoading(modifier: Modifier = Modifier) {
    // IntrinsicSize.Min limits the row to its children's minimum intrinsic height. This gives the
    // inner Column's fillMaxHeight a finite height to fill, so SpaceBetween puts the two lines at
    // the top and bottom of that height instead of stretching to whatever height the parent
    // allows.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
    ) {
        CircleLoading(size = Dimensions.Size.MISSION_STATUS_SMALL)
        // weight(1f) gives the text column all the width left after the circle and the SM_2 gap.
        Column(
            modifier = Modifier.fillMaxHeight().weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            TextLoading(style = Body.B1.regular, modifier = Modifier.width(Dimensions.Size.LG_4_5))
            TextLoading(style = Headline.H5.roboto, modifier = Modifier.width(Dimensions.Size.LG_7))
        }
    }
}

@Composable
private fun SecondGoalLoading(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
    ) {
        // Only this row uses the large circle, and its column holds four lines spread across the
        // row's intrinsic height.
        CircleLoading(size = Dimensions.Size.MISSION_STATUS_LARGE)
        Column(
            modifier = Modifier.fillMaxHeight().weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            TextLoading(style = Body.B1.regular, modifier = Modifier.width(Dimensions.Size.LG_4_5))
            TextLoading(style = Headline.H6.roboto, modifier = Modifier.fillMaxWidth())
            TextLoading(style = Headline.H6.roboto, modifier = Modifier.fillMaxWidth())
            TextLoading(style = Headline.H6.roboto, modifier = Modifier.width(Dimensions.Size.LG_2))
        }
    }
}

@Composable
private fun ThirdGoalLoading(modifier: Modifier = Modifier) {
    // Unlike the first two rows, this one centres the circle and text vertically. Its column has
    // no fillMaxHeight and keeps its lines a fixed SM_0_5 apart.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleLoading(size = Dimensions.Size.MISSION_STATUS_SMALL)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_5),
        ) {
            TextLoading(style = Headline.H6.roboto, modifier = Modifier.fillMaxWidth())
            TextLoading(style = Headline.H6.roboto, modifier = Modifier.fillMaxWidth())
        }
    }
}
