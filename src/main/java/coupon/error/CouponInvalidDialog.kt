/*
 * Shows an alert saying a coupon is invalid, with its own title, message and button strings, and
 * passes the dismiss click to the caller's onDismiss.
 */
package coupon.error

import app.resources.ResourceIds
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.view.dialog.SimpleAlertDialog

@Composable
fun CouponInvalidDialog(
    onDismiss: () -> Unit
) {
    SimpleAlertDialog(
        title = stringResource(ResourceIds.couponInvalidTitle),
        text = stringResource(ResourceIds.couponInvalidMessage),
        dismissText = stringResource(ResourceIds.couponInvalidButton),
        onDismissClicked = onDismiss
    )
}
