/*
 * Draws one full-width tappable row for a bottom sheet menu. The row holds a caller-supplied
 * leading icon, a text label and a trailing chevron icon, and calls onClick when tapped.
 */
package Ef

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import resources.CheckoutIcons
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

@Composable
internal fun AddressEditLineItem(
    painter: Painter,
    text: String,
    onClick: () -> Unit
) {
    // The clickable modifier sits on the Row, so a tap anywhere across its full width, including
    // both icons, triggers onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons pass a null content description, so accessibility services read only the
        // label text for the row.
        Icon(
            painter,
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_2),
            contentDescription = null
        )
        // weight(1f) gives the label all the width left over after the two icons, which keeps the
        // chevron pinned to the far end.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = Headline.H5.roboto
        )
        Icon(
            painterResource(CheckoutIcons.chevron),
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_2),
            contentDescription = null
        )
    }
}
