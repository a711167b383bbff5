package app.bonus.header

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.bonus.BonusBalance
import app.mappers.PriceFormatter3
import de.mineto.app.style.composable.theme.text.Headline

/**
 * The balance overview's header: the bonus balance as an amount. gridWidth is the number of
 * columns the overview lays the header out in (2 beside an existing household, else 1); with two
 * columns the amount sits at the start, with one it is centred.
 */
@Composable
fun BalanceHeader(
    balance: BonusBalance,
    gridWidth: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = if (gridWidth > 1) Alignment.Start else Alignment.CenterHorizontally,
    ) {
        Text(
            text = PriceFormatter3.formatCents(balance.overview.balance),
            style = Headline.H1.mato,
            textAlign = if (gridWidth > 1) TextAlign.Start else TextAlign.Center,
        )
    }
}
