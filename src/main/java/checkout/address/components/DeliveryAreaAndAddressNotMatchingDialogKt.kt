/*
 * Shows a blocking dialog that tells the user the chosen delivery area's zip code does not match
 * the delivery address. It offers two fixes: change the address (positive button) or change the
 * area (negative button). Back press and outside taps are disabled, so the dialog closes only when
 * the caller reacts to one of the two callbacks. A checkout tracking event is sent once when the
 * dialog first appears, and the message is built from the area zip, address zip and city.
 */
package checkout.address.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.dialog.ActionDialogButtonData
import de.mineto.app.style.composable.view.dialog.ActionDialogFrame
import app.checkout2.CheckoutAnalytics
import resources.R

@Composable
fun DeliveryAreaAndAddressNotMatchingDialog(
    checkoutAnalytics: CheckoutAnalytics?,
    deliveryAreaZipCode: String,
    deliveryAddressZipCode: String,
    deliveryAddressCity: String,
    onChangeDeliveryAreaClick: () -> Unit,
    onChangeDeliveryAddressClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Runs in an effect guarded by a saved flag, so tracking fires once per display of this dialog,
    // not on each recomposition; a null analytics object skips it.
    var trackingSent by rememberSaveable { mutableStateOf(false) }
    // The effect is keyed on the analytics instance, so it reruns if that instance changes. The
    // saved flag is set only after a send, so a null instance followed by a non-null one still
    // tracks once.
    LaunchedEffect(checkoutAnalytics) {
        if (!trackingSent && checkoutAnalytics != null) {
            checkoutAnalytics.runCheckoutTracking()
            trackingSent = true
        }
    }
    // With both dismiss options turned off, the user has to pick an action, and the caller stays
    // responsible for removing the dialog from composition.
    ActionDialogFrame(
        modifier = modifier
            .fillMaxWidth(),
        cornerRadius = Dimensions.Radius.M,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        onPositiveButtonData = ActionDialogButtonData(
            text = stringResource(R.string.change_delivery_address_button),
            onClick = onChangeDeliveryAddressClick
        ),
        onNegativeButtonData = ActionDialogButtonData(
            text = stringResource(R.string.change_delivery_area_button),
            onClick = onChangeDeliveryAreaClick
        ),
    ) {
        Text(
            style = Headline.H3.mato,
            text = stringResource(id = R.string.delivery_area_and_address_not_matching_title),
            modifier = Modifier
                .padding(start = Dimensions.Spacing.SM_1, end = Dimensions.Spacing.SM_1)
        )
        // Area zip, address zip and city are passed as format arguments in that order, so the
        // string resource's placeholders must expect exactly that sequence. The bottom padding is
        // left out, so the text sits directly against the frame's buttons area.
        Text(
            style = Body.B1.regularSecondary,
            text = stringResource(
                R.string.delivery_area_and_address_not_matching_message,
                deliveryAreaZipCode,
                deliveryAddressZipCode,
                deliveryAddressCity
            ),
            modifier = Modifier
                .padding(
                    start = Dimensions.Spacing.SM_1,
                    top = Dimensions.Spacing.SM_1,
                    end = Dimensions.Spacing.SM_1
                )
        )
    }
}
