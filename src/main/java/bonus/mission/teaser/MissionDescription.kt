/*
 * Picks and renders the one-sentence description of a bonus mission's state from
 * RevenueCollectorData. MissionDescription compares the collected revenue with zero and the
 * threshold, then checks the coupon's redeemable date or the level, and hands off to one private
 * variant. Each variant only chooses three strings and passes them to DescriptionText, which joins
 * them into one annotated string with the middle part in bold.
 */
package bonus.mission.teaser

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.address.text.Price
import app.click.debounce.formatDate
import app.click.debounce.isFirstDayOfMonth
import app.mappers.PriceFormatter3
import app.mission.model.RevenueCollectorData
import de.mineto.app.style.composable.theme.text.Body
import resources.R
import java.time.ZonedDateTime

/**
 * Joins prefix, impacted and suffix without adding separators, so any spacing has to come from the
 * strings themselves. Only the impacted part gets the bold span, which is Body.B2.regular with
 * bold weight applied over the base style.
 */
@Composable
private fun DescriptionText(
    prefix: String,
    impacted: String,
    suffix: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = buildAnnotatedString {
            append(prefix)
            withStyle(Body.B2.regular.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
                append(impacted)
            }
            append(suffix)
        },
        style = Body.B2.regular,
        modifier = modifier
    )
}

/**
 * Shown before any revenue is collected, so it names the maximum reward rather than the current
 * one.
 */
@Composable
private fun MissionStarted(rewardName: String, modifier: Modifier = Modifier) = DescriptionText(
    prefix = stringResource(id = R.string.bonus_mission_teaser_started_text_v61),
    impacted = stringResource(
        id = R.string.bonus_mission_teaser_lower_text4_v61,
        rewardName
    ),
    suffix = stringResource(id = R.string.bonus_mission_teaser_lower_text5),
    modifier = modifier
)

/**
 * The bold part is the remaining amount, threshold minus collected revenue in cents, formatted as
 * a price. For example, a threshold of 5000 cents with 1200 collected gives Price.fromCents(3800).
 * The suffix names currentReward.
 */
@Composable
private fun MissionProgress(data: RevenueCollectorData, modifier: Modifier = Modifier) = DescriptionText(
    prefix = stringResource(id = R.string.bonus_mission_teaser_lower_text_v61),
    // amount still missing to reach the threshold
    impacted = PriceFormatter3.formatPrice(
        Price.fromCents(data.threshold.cents - data.collectedRevenue.cents),
        true
    ),
    stringResource(
        id = R.string.bonus_mission_teaser_lower_text2_v61,
        data.currentReward
    ),
    modifier = modifier
)

/**
 * Uses the same remaining-amount calculation as MissionProgress and differs only in the suffix
 * string used at level 1.
 */
@Composable
private fun MissionProgressInFirstLevel(data: RevenueCollectorData, modifier: Modifier = Modifier) =
    DescriptionText(
        prefix = stringResource(id = R.string.bonus_mission_teaser_lower_text_v61),
        // amount still missing to reach the threshold
        impacted = PriceFormatter3.formatPrice(
            Price.fromCents(data.threshold.cents - data.collectedRevenue.cents),
            true
        ),
        suffix = stringResource(
            id = R.string.bonus_mission_teaser_lower_text3_v61,
            data.currentReward
        ),
        modifier = modifier
    )

@Composable
private fun MissionCompleted(rewardName: String, modifier: Modifier = Modifier) = DescriptionText(
    prefix = stringResource(id = R.string.bonus_mission_teaser_higher_text_v61),
    impacted = rewardName,
    suffix = stringResource(id = R.string.bonus_mission_teaser_higher_text3_v61),
    modifier = modifier
)

@Composable
private fun MissionCompletedCouponValidNextMonth(rewardName: String, modifier: Modifier = Modifier) =
    DescriptionText(
        prefix = stringResource(id = R.string.bonus_mission_teaser_higher_text_v61),
        impacted = rewardName,
        suffix = stringResource(id = R.string.bonus_mission_teaser_higher_text2_v61),
        modifier = modifier
    )

/**
 * validFrom is formatted with formatDate and inserted into the suffix string.
 */
@Composable
private fun MissionCompletedCouponValidFrom(
    validFrom: ZonedDateTime,
    rewardName: String,
    modifier: Modifier = Modifier
) = DescriptionText(
    prefix = stringResource(id = R.string.bonus_mission_teaser_higher_text_v61),
    impacted = rewardName,
    suffix = stringResource(
        id = R.string.bonus_mission_teaser_higher_text4_v61,
        validFrom.formatDate()
    ),
    modifier = modifier
)

/**
 * The branches are checked in order. Zero revenue comes first, so a zero threshold with zero
 * revenue still shows the started text. Reaching or passing the threshold comes next. Only below
 * the threshold does the level choose between the two progress texts.
 */
@Composable
fun MissionDescription(data: RevenueCollectorData, modifier: Modifier = Modifier) {
    when {
        data.collectedRevenue.cents == 0 -> MissionStarted(
            data.maxReward,
            modifier
        )
        data.collectedRevenue.cents >= data.threshold.cents -> {
            // Reading the value once into a local lets the null check smart-cast it for the later
            // branches.
            val redeemableFrom = data.finalGoalCouponRedeemableFrom
            when {
                redeemableFrom == null -> MissionCompleted(
                    data.maxReward,
                    modifier
                )
                // A redeemable date on the first day of a month uses a text without a date. Any
                // other date is shown explicitly.
                redeemableFrom.isFirstDayOfMonth() -> MissionCompletedCouponValidNextMonth(
                    data.maxReward,
                    modifier
                )
                else -> MissionCompletedCouponValidFrom(
                    redeemableFrom,
                    data.maxReward,
                    modifier
                )
            }
        }
        data.level == 1 -> MissionProgressInFirstLevel(data, modifier)
        else -> MissionProgress(data, modifier)
    }
}
