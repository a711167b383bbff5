/*
 * Renders the text block that describes a mission goal, with one of four layouts chosen from the
 * GoalState variant. The public composable only dispatches. Each private composable formats its
 * prices, loads string resources and builds its own Text content, applying the caller's modifier
 * to its outermost container. Highlighted amounts and rewards are placed between fixed resource
 * fragments with buildAnnotatedString, so the order of the appends decides how the sentence reads.
 * For the active state the code also works out the amount still missing and chooses between a
 * first-time wording and an in-progress wording.
 */
package app.mission.goal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.click.debounce.formatDateTime
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import app.mappers.PriceFormatter3 as PriceFormatter
import java.time.ZonedDateTime
import app.mission.model.GoalState
import app.address.text.Price
import resources.R

@Composable
fun missionGoalDescription(
    data: GoalState,
    modifier: Modifier = Modifier,
) {
    // Each branch passes on only the fields its layout needs, plus the caller's modifier, which
    // ends up on that layout's root container.
    when (data) {
        is GoalState.NotReached -> {
            notReachedDescription(
                threshold = data.threshold,
                reward = data.reward,
                modifier = modifier,
            )
        }

        is GoalState.FinishedPrevious -> {
            finishedPreviousDescription(
                modifier = modifier,
            )
        }

        is GoalState.FinishedLatest -> {
            finishedLatestDescription(
                redeemableMonth = data.redeemableMonth,
                redeemableFrom = data.redeemableFrom,
                reward = data.reward,
                modifier = modifier,
            )
        }

        is GoalState.Active -> {
            activeDescription(
                collectedRevenue = data.collectedRevenue,
                threshold = data.threshold,
                reward = data.reward,
                level = data.level,
                modifier = modifier,
            )
        }
    }

}

@Composable
private fun notReachedDescription(
    threshold: Price,
    reward: String,
    modifier: Modifier = Modifier,
) {
    // The threshold is formatted before the string is built because it appears as a highlighted
    // value inside the sentence.
    val formattedThreshold = PriceFormatter.formatPrice(
        price = threshold,
        wholeEuroShort = true,
    )
    // The sentence is assembled as part_1, threshold, part_2, reward, part_3. None of these
    // resources has placeholders, so each translation must split its sentence at exactly these two
    // slots.
    val annotatedDescription = buildAnnotatedString {
        append(
            text = stringResource(R.string.mission_goal_not_reached_description_part_1),
        )
        // The H6 span copies in onSurface as its colour, so the highlighted value differs from the
        // surrounding text only in weight and size, not in colour.
        withStyle(
            style = Headline.H6.roboto
                .copy(color = MaterialTheme.colorScheme.onSurface)
                .toSpanStyle(),
        ) {
            append(text = formattedThreshold)
        }
        append(
            text = stringResource(R.string.mission_goal_not_reached_description_part_2),
        )
        withStyle(
            style = Headline.H6.roboto
                .copy(color = MaterialTheme.colorScheme.onSurface)
                .toSpanStyle(),
        ) {
            append(
                text = reward,
            )
        }
        append(
            text = stringResource(R.string.mission_goal_not_reached_description_part_3),
        )
    }

    // fillMaxWidth together with TopStart keeps a short description pinned to the top-left instead
    // of centred.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = annotatedDescription,
            color = MaterialTheme.colorScheme.onSurface,
            style = Body.B2.regular,
        )
    }
}

@Composable
private fun finishedPreviousDescription(
    modifier: Modifier = Modifier,
) {
    // Shows only the finished title, the same heading that finishedLatestDescription uses, but
    // without the reward badge.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(R.string.mission_goal_finished_title),
            style = Headline.H5.roboto,
        )
    }
}

@Composable
private fun finishedLatestDescription(
    redeemableMonth: String?,
    redeemableFrom: ZonedDateTime?,
    reward: String,
    modifier: Modifier = Modifier,
) {
    // Uses "-" when there is no date. The formatted date is used only in the date branch below.
    val formattedFromDate = redeemableFrom?.formatDateTime() ?: "-"
    // The month wording takes priority. When redeemableMonth is non-null, redeemableFrom is
    // ignored even if it is set. The date resource receives reward first and the date second,
    // which is the reverse of the month resource's argument order.
    val description = if (redeemableMonth != null) {
        stringResource(
            R.string.mission_goal_finished_latest_description_month,
            redeemableMonth,
            reward,
        )
    } else {
        stringResource(
            R.string.mission_goal_finished_latest_description_date,
            reward,
            formattedFromDate,
        )
    }

    // Factor that enlarges the icon by SM_0_5 for the outline behind it
    val iconScale = remember {
        (Dimensions.ICON + Dimensions.Spacing.SM_0_5) / Dimensions.ICON
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.mission_goal_finished_title),
            style = Headline.H5.roboto,
        )
        // Three corners are rounded at 50 percent and bottom-start keeps its default square
        // corner, which gives the badge a tag-like shape.
        Surface(
            shape = RoundedCornerShape(
                topStartPercent = 50,
                topEndPercent = 50,
                bottomEndPercent = 50,
            ),
            color = AppColors.bonus,
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Two copies of the same icon are stacked. The first is scaled up by iconScale and
                // tinted primary, and the white one is drawn over it, so only a primary rim shows
                // around the white icon. If the order were reversed, the larger icon would cover
                // the white one. For example, a 24 dp icon with 4 dp of spacing gives a scale of
                // 28/24, about 1.17.
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_stadium_filled),
                        contentDescription = null,
                        modifier = Modifier.scale(iconScale),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_stadium_filled),
                        contentDescription = null,
                        tint = Color.White,
                    )
                }
                // The vertical padding of SM_0_5 matches the extra size added by iconScale, so the
                // badge leaves room for the enlarged outline icon.
                Text(
                    modifier = Modifier.padding(
                        horizontal = Dimensions.Spacing.SM_1,
                        vertical = Dimensions.Spacing.SM_0_5,
                    ),
                    text = description,
                    style = Overline.regular.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                )
            }
        }
    }
}

@Composable
private fun activeDescription(
    collectedRevenue: Price,
    threshold: Price,
    reward: String,
    level: Int,
    modifier: Modifier = Modifier,
) {
    // The revenue, the threshold and the missing amount are all formatted with the same
    // wholeEuroShort setting, so they read consistently in the title and the description.
    val formattedRevenue = PriceFormatter.formatPrice(
        price = collectedRevenue,
        wholeEuroShort = true,
    )
    val formattedThreshold = PriceFormatter.formatPrice(
        price = threshold,
        wholeEuroShort = true,
    )
    // The missing amount is the threshold minus the collected revenue, in cents. For example, 5000
    // minus 1200 gives 3800 cents.
    val missingValue = Price.fromCents(threshold.cents - collectedRevenue.cents)
    val formattedMissingValue = PriceFormatter.formatPrice(
        price = missingValue,
        wholeEuroShort = true,
    )

    // Only a collected revenue of exactly 0 cents chooses the initial wording. In that case
    // formattedMissingValue is computed but not passed on. The returned Pair is destructured into
    // the title text and the styled description.
    val (title, description) = if (collectedRevenue.cents == 0) {
        createInitialMissionDescription(
            collectedRevenue = formattedRevenue,
            threshold = formattedThreshold,
            reward = reward,
        )
    } else {
        createMissionDescription(
            collectedRevenue = formattedRevenue,
            threshold = formattedThreshold,
            missingValue = formattedMissingValue,
            reward = reward,
            level = level,
        )
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the title is stretched to full width. The description wraps at its own measured
        // width inside the Column.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = Headline.H5.roboto,
        )
        Text(
            text = description,
            style = Body.B2.regular,
        )
    }
}

@Composable
private fun createInitialMissionDescription(
    collectedRevenue: String,
    threshold: String,
    reward: String,
): Pair<String, AnnotatedString> {
    // The title takes the formatted revenue and threshold as format arguments, in that order.
    val title = stringResource(
        R.string.mission_goal_active_initial_title,
        collectedRevenue,
        threshold,
    )

    // The description highlights the threshold and the reward in H6, using the style's own colour
    // rather than the onSurface override used in notReachedDescription.
    val description = buildAnnotatedString {
        append(stringResource(R.string.mission_goal_active_initial_description_part_1))
        withStyle(
            style = Headline.H6.roboto.toSpanStyle(),
        ) {
            append(threshold)
        }
        append(stringResource(R.string.mission_goal_active_initial_description_part_2))
        withStyle(
            style = Headline.H6.roboto.toSpanStyle(),
        ) {
            append(reward)
        }
        append(stringResource(R.string.mission_goal_active_initial_description_part_3))
    }

    return title to description
}

@Composable
private fun createMissionDescription(
    collectedRevenue: String,
    threshold: String,
    missingValue: String,
    reward: String,
    level: Int,
): Pair<String, AnnotatedString> {
    // This is the same title pattern as the initial case, but it uses the in-progress resource.
    val title = stringResource(
        R.string.mission_goal_active_title,
        collectedRevenue,
        threshold,
    )

    // Here the highlighted first value is the missing amount, not the threshold. This tells the
    // user how much is still needed.
    val description = buildAnnotatedString {
        append(stringResource(R.string.mission_goal_active_description_part_1))
        withStyle(
            style = Headline.H6.roboto.toSpanStyle(),
        ) {
            append(missingValue)
        }
        append(stringResource(R.string.mission_goal_active_description_part_2))
        withStyle(
            style = Headline.H6.roboto.toSpanStyle(),
        ) {
            append(reward)
        }
        // A level of exactly 1 uses the single ending. Every other value, including 0 or a
        // negative value, uses the general ending.
        if (level == 1) {
            append(stringResource(R.string.mission_goal_active_description_end_single))
        } else {
            append(stringResource(R.string.mission_goal_active_description_end))
        }
    }

    return title to description
}
