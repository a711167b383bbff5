/*
 * Shows an alert telling the user that activating a coupon failed. The title and button text are
 * shared with the deactivation variant, and dismissal is left to the caller's onDismiss.
 */
package coupon.error

import app.resources.ResourceIds
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.view.dialog.SimpleAlertDialog

@Composable
fun CouponActivationToggleFailedDialog(
    onDismiss: () -> Unit
) {
    SimpleAlertDialog(
        title = stringResource(ResourceIds.couponToggleFailedTitle),
        text = stringResource(ResourceIds.couponActivationFailedMessage),
        dismissText = stringResource(ResourceIds.couponToggleFailedButton),
        onDismissClicked = onDismiss
    )
}
