/*
 * Shows an alert telling the user that deactivating a coupon failed. It reuses the toggle-failure
 * title and button text and hands dismissal to the caller's onDismiss callback.
 */
package coupon.error

import app.resources.ResourceIds
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.view.dialog.SimpleAlertDialog

@Composable
fun CouponDeactivationToggleFailedDialog(
    onDismiss: () -> Unit
) {
    SimpleAlertDialog(
        title = stringResource(ResourceIds.couponToggleFailedTitle),
        text = stringResource(ResourceIds.couponDeactivationFailedMessage),
        dismissText = stringResource(ResourceIds.couponToggleFailedButton),
        onDismissClicked = onDismiss
    )
}
