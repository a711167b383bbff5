/*
 * Renders a transaction amount as a rounded, coloured pill. The balance type picks the background,
 * the text colour and a prefix string, and the absolute amount is formatted after that prefix.
 * Entries of UNKNOWN type produce no output at all.
 */
package ge

import app.bonus.BalanceEntry
import app.bonus.BalanceEntry.Balance
import app.mappers.PriceFormatter3 as PriceFormatter
import app.resources.ResourceIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import kotlin.math.abs

@Composable
fun TransactionAmountBadge(
  transaction: BalanceEntry.Balance,
  modifier: Modifier = Modifier,
) {
  // Earning types, including household creation, get the bonus colours and the earn prefix, while
  // burn, cancel and household dissolution share the neutral colours and the burn prefix.
  val (bgColor, textColor, prefix) =
      when (transaction.type) {
        Balance.BalanceType.EARN,
        Balance.BalanceType.HOUSEHOLD_CREATED -> {
          Triple(AppColors.bonusBackground, AppColors.bonusHeadlineText, stringResource(ResourceIds.earnPrefix))
        }

        Balance.BalanceType.BURN,
        Balance.BalanceType.CANCEL,
        Balance.BalanceType.HOUSEHOLD_DISSOLVED -> {
          Triple(AppColors.deepBackground, AppColors.textPrimary, stringResource(ResourceIds.burnPrefix))
        }

        // This branch keeps the when exhaustive; its values are never displayed because the check
        // below skips UNKNOWN entirely.
        Balance.BalanceType.UNKNOWN -> {
          Triple(AppColors.deepBackground, AppColors.textPrimary, stringResource(ResourceIds.burnPrefix))
        }
      }

  if (transaction.type != Balance.BalanceType.UNKNOWN) {
    // The sign is dropped and only the prefix carries the direction, so amounts of -250 and 250
    // produce the same formatted digits.
    val amount: String = "$prefix ${PriceFormatter.formatCents(abs(transaction.amount))}"

    Text(
        text = amount,
        modifier = modifier
            .background(
                color = bgColor,
                shape = RoundedCornerShape(Dimensions.Radius.XL),
            )
            .padding(
                horizontal = Dimensions.Spacing.SM_1,
                vertical = Dimensions.Spacing.SM_0_5,
            ),
        style = Headline.H5.roboto,
        color = textColor,
    )
  }
}
