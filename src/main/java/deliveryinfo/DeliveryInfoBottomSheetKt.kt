/*
 * Draws the delivery-info sheet body as a rounded Surface holding a Box, where a close button is
 * laid over the delivery list in the top-end corner. Tapping the button only calls onClickDismiss,
 * so the caller decides how the sheet is hidden.
 */
package deliveryinfo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions

@Composable
internal fun DeliveryInfoBottomSheetContent(
    onClickDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.XL),
    ) {
        // A Box lets the close button overlay the list instead of taking its own row above it.
        Box {
            // The button is aligned to the top-end corner with its own padding, while the list
            // gets no offset, so both share the top area.
            IconButton(
                onClick = onClickDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(Dimensions.Spacing.SM_1),
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                )
            }
            DeliveryInfoList()
        }
    }
}
