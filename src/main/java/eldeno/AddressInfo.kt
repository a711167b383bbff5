/*
 * Stacks the address type label above the address details in one start-aligned column with a small
 * gap between them, passing the same address to both.
 */
package eldeno

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.customer.Address
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun AddressInfo(address: Address, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_5),
        horizontalAlignment = Alignment.Start,
    ) {
        AddressTypeInfo(address)
        AddressDetails(address)
    }
}
