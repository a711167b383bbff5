/*
 * Shows a clickable bonus balance card whose amount first shows the balance before the last
 * transaction and then changes to the current balance, with each character sliding vertically as
 * it changes. Two timed effects drive this: the badge for the last transaction is visible from 1.5
 * s to 3.5 s, and the balance switches at 2.5 s, so on first display the amount changes while the
 * badge is still visible.
 */
package bonus.balance.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import digits.DigitItem
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import kotlinx.coroutines.delay
import resources.R

@Composable
public fun BonusBalanceCard(
  balance: Int,
  lastTransaction: Int?,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  var showLastTransaction by remember { mutableStateOf(false) }
  // Starts at the balance before the last transaction and is updated to the current one later.
  var displayedBalance by remember {
    // The remember has no keys, so this start value is computed only once, e.g. balance 500 with
    // lastTransaction 120 first shows 380; later balance changes reach the display only through
    // the effect below.
    mutableIntStateOf(lastTransaction?.let { balance - it } ?: balance)
  }

  // Shows the last transaction badge after 1.5 s and hides it again 2 s later.
  LaunchedEffect(lastTransaction) {
    delay(1500L)
    showLastTransaction = true
    delay(2000L)
    showLastTransaction = false
  }

  // Keyed on balance, so a new balance cancels any pending update and restarts the 2.5 s wait
  // before the displayed amount catches up.
  LaunchedEffect(balance) {
    delay(2500L)
    displayedBalance = balance
  }

  // The container is transparent so that the Row's background colour fills the card's rounded
  // shape.
  Card(
    onClick = onClick,
    modifier = modifier,
    shape = RoundedCornerShape(Dimensions.Radius.L),
    colors = CardDefaults.cardColors(containerColor = Color.Transparent),
  ) {
    Row(
      modifier = Modifier
        .background(AppColors.bonusBackground)
        .padding(horizontal = Dimensions.Spacing.SM_2, vertical = Dimensions.Spacing.SM_1_5),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // An unspecified tint keeps the drawable's own colours.
      Icon(
        painter = painterResource(R.drawable.ic_bonus),
        contentDescription = stringResource(R.string.bonus_balance_icon_description),
        tint = Color.Unspecified,
      )
      HorizontalSpacer(Dimensions.Spacing.SM_1)
      // The weight makes the amount take the free width, which keeps the badge at the end of the
      // row.
      Balance(balance = displayedBalance, modifier = Modifier.weight(1.0F))
      // The null check also smart-casts lastTransaction to Int for the badge.
      if (lastTransaction != null) {
        AnimatedVisibility(
          visible = showLastTransaction,
          enter = scaleIn(),
          exit = scaleOut(),
        ) {
          LastTransactionBadge(amount = lastTransaction)
        }
      }
    }
  }
}

@Composable
private fun Balance(
  balance: Int,
  modifier: Modifier = Modifier,
) {
  // animateContentSize smooths width changes when the number of characters changes, e.g. 999
  // ("9,99") to 1000 ("10,00").
  Row(
    modifier = modifier.animateContentSize(),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The last two digits are shown as decimals, e.g. 5 -> "0,05", 123 -> "1,23".
    val text = balance.toString()
    // Short values are padded with leading zeros so that there are always two decimals.
    val formatted = when (text.length) {
      1 -> "0,0$text"
      2 -> "0,$text"
      else -> text.dropLast(2) + "," + text.takeLast(2)
    }
    // Each DigitItem is the target state of its own AnimatedContent, so a slide runs whenever the
    // item at that position differs from its previous value.
    formatted.mapIndexed { index, char -> DigitItem(char, balance, index) }.forEach { digit ->
      // Each character slides in from below and the old one slides out upwards.
      AnimatedContent(
        targetState = digit,
        transitionSpec = { slideInVertically { it } togetherWith slideOutVertically { -it } },
        label = "",
      ) { item ->
        Text(text = item.char.toString(), style = Headline.H5.roboto)
      }
    }
    // The unit follows the digits after a space and stays outside the per-character animation.
    Text(
      text = " " + stringResource(R.string.bonus_balance_unit),
      style = Headline.H5.roboto,
    )
  }
}

@Composable
private fun LastTransactionBadge(
  amount: Int,
  modifier: Modifier = Modifier,
) {
  Surface(
    modifier = modifier,
    shape = RoundedCornerShape(Dimensions.Radius.L),
    color = AppColors.bonus,
  ) {
    // The badge text comes from a string resource that takes the formatted transaction amount as
    // its argument.
    Text(
      text = stringResource(R.string.bonus_last_transaction, PriceFormatter.format(amount)),
      modifier = Modifier.padding(
        horizontal = Dimensions.Spacing.SM_1,
        vertical = Dimensions.Spacing.SM_0_25,
      ),
      color = AppColors.textWhite,
      fontWeight = FontWeight.Bold,
      style = Headline.H5.roboto,
    )
  }
}
