/*
 * Renders one line of address text in the regular B1 body style, stretched to full width after
 * whatever modifier the caller passes.
 */
package Gf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Body.B1

@Composable
internal fun CheckoutAddressText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        style = B1.regular
    )
}
