/*
 * Renders a floating add button only while visible is true, with the app's primary container
 * colour, white content colour and a fixed elevation from the shared dimensions, and hands every
 * tap to the caller's onClick.
 */
package app.checkout.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun CheckoutAddressesFloatingActionButton(visible: Boolean, onClick: () -> Unit) {
    // When visible is false nothing is emitted, so the button leaves composition entirely instead
    // of staying in place hidden; the add icon has no content description.
    if (visible) {
        FloatingActionButton(
            onClick = onClick,
            containerColor = AppColors.primary,
            contentColor = AppColors.textWhite,
            elevation = FloatingActionButtonDefaults.elevation(Dimensions.Elevation.MD_1),
            content = { Icon(Icons.Filled.Add, contentDescription = null) },
        )
    }
}
