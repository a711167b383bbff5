/*
 * Shows an edit icon button that fades in and out with AnimatedVisibility depending on the address
 * type, and passes taps to the caller's onClick.
 */
package eldeno

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.customer.AddressType

@Composable
fun AddressEditButton(addressType: AddressType, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The button is shown for delivery addresses only.
    AnimatedVisibility(
        visible = addressType == AddressType.DELIVERY_ADDRESS,
        modifier = modifier,
    ) {
        IconButton(onClick = onClick) {
            // A null contentDescription leaves the icon without a spoken label for accessibility
            // services.
            Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
        }
    }
}
