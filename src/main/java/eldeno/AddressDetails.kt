/*
 * Renders an address as a column of text lines: the full name in a bold headline style, then
 * street with house number, then zip with city, and a formatted phone line only when a phone is
 * present. Every line shares one color, which is dimmed when the address is restricted.
 */
package eldeno

import resources.StringIds
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.customer.Address
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.disabled

@Composable
fun AddressDetails(address: Address, modifier: Modifier = Modifier) {
    // The color is computed once, so every line, including the optional phone line, switches to
    // the disabled color together.
    val color = if (address.isRestricted()) AppColors.textPrimary.disabled else AppColors.textPrimary
    Column(modifier) {
        Text(
            text = "${address.getFirstName()} ${address.getLastName()}",
            color = color,
            style = Headline.H5.roboto,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "${address.getStreet()} ${address.getHouseNumber()}",
            color = color,
            style = Body.B1.regular,
        )
        Text(
            text = "${address.getZip()} ${address.getCity()}",
            color = color,
            style = Body.B1.regular,
        )
        // A null phone drops the line entirely instead of leaving an empty row.
        address.getPhone()?.let { phone ->
            Text(
                text = stringResource(StringIds.phoneNumberFormat, phone),
                color = color,
                style = Body.B1.regular,
            )
        }
    }
}
