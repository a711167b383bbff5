/*
 * Lays out one group of bonus entries as a full-width card: a date header taken from the group's
 * first entry, then one line per entry in list order. Balance entries become a source text beside
 * an amount badge, and household entries become a single bold sentence that names the other user
 * when known. Entries of UNKNOWN type draw nothing. Because only the first entry's date is read,
 * every entry in the list appears under that one header, whatever its own date.
 */
package ge

import app.bonus.BalanceEntry
import app.bonus.BalanceEntry.Balance
import app.bonus.BalanceEntry.Household
import kotlinx.collections.immutable.ImmutableList
import app.mappers.DateTimeParser
import app.resources.ResourceIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun TransactionItemContent(
    transactions: ImmutableList<BalanceEntry>,
) {
    // first() throws on an empty list, so at least one entry must be passed. The when covers both
    // entry kinds because each one stores its own date.
    val dateTime = when (val first = transactions.first()) {
        is BalanceEntry.Balance -> first.date
        is BalanceEntry.Household -> first.date
    }

    val date = DateTimeParser.dotDateFormatter().format(dateTime)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            text = date,
            style = Headline.H5.roboto
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_2,
                ),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            horizontalAlignment = Alignment.Start,
        ) {
            // Entries are stacked with SM_1 spacing between them; a skipped UNKNOWN entry emits
            // nothing, so it leaves no gap in the list.
            transactions.forEach {
                when (it) {
                    is BalanceEntry.Balance -> {
                        when (it.type) {
                            Balance.BalanceType.BURN,
                            Balance.BalanceType.EARN,
                            Balance.BalanceType.CANCEL,
                            Balance.BalanceType.HOUSEHOLD_CREATED,
                            Balance.BalanceType.HOUSEHOLD_DISSOLVED -> {
                                BalanceTransactionLine(it)
                            }

                            Balance.BalanceType.UNKNOWN -> {
                                //ignore
                            }
                        }
                    }

                    is BalanceEntry.Household -> {
                        when (it.type) {
                            Household.HouseholdType.CREATED,
                            Household.HouseholdType.DISSOLVED -> {
                                HouseholdTransactionLine(it)
                            }

                            Household.HouseholdType.UNKNOWN -> {
                                //ignore
                            }
                        }
                    }
                }
            }
        }
    }
}


/**
 * Picks one sentence per household event. A null or blank nameOtherUser falls back to the plain
 * created or dissolved string. Otherwise the name is passed as the format argument of the WithName
 * variant, so a name of only spaces counts as missing.
 */
@Composable
private fun HouseholdTransactionLine(transaction: BalanceEntry.Household) {

    val source = when (transaction.type) {
        Household.HouseholdType.CREATED -> transaction.nameOtherUser?.let { name ->
            if (name.isBlank()) stringResource(ResourceIds.householdCreated)
            else stringResource(ResourceIds.householdCreatedWithName, name)
        } ?: stringResource(ResourceIds.householdCreated)


        Household.HouseholdType.DISSOLVED -> transaction.nameOtherUser?.let { name ->
            if (name.isBlank()) stringResource(ResourceIds.householdDissolved)
            else stringResource(ResourceIds.householdDissolvedWithName, name)
        } ?: stringResource(ResourceIds.householdDissolved)

        // Returning before any Text is emitted means an UNKNOWN entry renders nothing, even when
        // this function is called directly.
        Household.HouseholdType.UNKNOWN -> return
    }

    Text(
        modifier = Modifier.fillMaxWidth(),
        text = source,
        color = AppColors.bonus,
        fontWeight = FontWeight.Bold,
        style = Headline.H6.roboto
    )
}

/**
 * Shows the entry's source text beside its amount badge. The source may use two lines and falls
 * back to one ellipsized line when two are not enough.
 */
@Composable
private fun BalanceTransactionLine(transaction: Balance) {
    // Starts at two lines and is remembered, so once it drops to one it stays at one for as long
    // as this line remains in composition.
    var lineCount by remember {
        mutableIntStateOf(2)
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimensions.Spacing.SM_2),
            text = transaction.source,
            overflow = TextOverflow.Ellipsis,
            maxLines = lineCount,
            onTextLayout = {
                if (it.hasVisualOverflow) {
                    // When the source overflows two lines, it is laid out again with one line and
                    // an ellipsis. For example, a source needing three lines overflows, lineCount
                    // becomes 1 and a single truncated line is drawn. At one line the overflow
                    // flag stays true, but setting 1 again does not change the state, so this does
                    // not loop.
                    lineCount = 1
                }
            },
            style = Body.B2.regular,
        )

        TransactionAmountBadge(
            transaction = transaction,
            modifier = if (lineCount > 1) Modifier.align(Alignment.Top) else Modifier
        )
    }
}
