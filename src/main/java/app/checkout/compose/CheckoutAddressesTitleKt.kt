/*
 * Renders heading text in bold with the Headline.H3.mato style, passing the caller's modifier
 * straight through so size and placement stay with the caller.
 */
package app.checkout.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Headline

@Composable
fun CheckoutAddressesTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        fontWeight = FontWeight.Bold,
        style = Headline.H3.mato,
    )
}
