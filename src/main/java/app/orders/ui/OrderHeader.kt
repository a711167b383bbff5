/*
 * Lays out an order's header row: the order time in bold, the formatted price on a capsule-shaped
 * background, and a chevron icon. The row height is set to its intrinsic minimum so the chevron's
 * Box can fill that height. The icon is then centered vertically against the taller of the two
 * texts.
 */
package app.orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import java.time.ZonedDateTime
import app.address.text.Price
import app.click.debounce.formatTime
import app.mappers.PriceFormatter3
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun OrderHeader(
    date: ZonedDateTime,
    price: Price,
    modifier: Modifier = Modifier,
) {
    // Only the time of day is taken from date, not its calendar date. Both strings are recomputed
    // on every recomposition.
    val formattedTime = date.formatTime()
    val formattedPrice = PriceFormatter3.formatPrice(price)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the time all the width left over by the price and the chevron, which
        // pushes those two to the right edge.
        Text(
            text = formattedTime,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            style = Headline.H5.roboto,
        )

        // RoundedCornerShape(50) is given in percent, so each corner radius is half the shorter
        // side. The background therefore stays a capsule whatever the length of the price text.
        Text(
            text = formattedPrice,
            modifier = Modifier
                .background(
                    AppColors.ebonPriceBackground,
                    shape = RoundedCornerShape(50),
                )
                .padding(horizontal = Dimensions.Spacing.SM_1, vertical = Dimensions.Spacing.SM_0_5),
            fontWeight = FontWeight.Bold,
            style = Headline.H5.roboto,
        )

        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center,
        ) {
            // The null contentDescription makes accessibility services skip the chevron.
            Icon(
                painterResource(R.drawable.ic_chevron_right_primary),
                contentDescription = null,
                modifier = Modifier.size(Dimensions.ICON),
            )
        }
    }
}
