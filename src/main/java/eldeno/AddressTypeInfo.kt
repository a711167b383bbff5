/*
 * Shows a small overline label naming an address's role, dims the text when the address is
 * restricted, and shows nothing for other addresses.
 */
package eldeno

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.customer.Address
import app.customer.AddressType
import resources.StringIds
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.disabled

@Composable
fun AddressTypeInfo(
  address: Address,
  modifier: Modifier = Modifier,
) {
  // Default wins: an address that is both the default and an invoice address shows only the
  // default label.
  val addressText = when {
    address.isDefault() -> stringResource(StringIds.ADDRESS_MANAGEMENT_DEFAULT_ADDRESS)
    address.getAddressType() == AddressType.INVOICE_ADDRESS -> stringResource(StringIds.CHECKOUT_INVOICE_ADDRESS)
    else -> null
  }

  // Restriction only changes the colour and never hides the label.
  val textColor = if (address.isRestricted()) {
    AppColors.textPrimary.disabled
  } else {
    AppColors.textPrimary
  }

  // Nothing is shown for addresses that are neither default nor invoice addresses
  addressText?.let {
    Text(
      modifier = modifier,
      text = addressText,
      color = textColor,
      style = Overline.regular,
    )
  }
}
