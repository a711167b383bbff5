package app.search.binding

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.view.dialog.SimpleAlertDialog
import resources.OfferDetailStrings

@Composable
fun ShoppingListUpdateFailedDialog(onDismiss: () -> Unit) {
    // Only the message comes from resources; the title is left empty.
    SimpleAlertDialog(
        "",
        text = stringResource(OfferDetailStrings.updateFailed),
        onDismissClicked = onDismiss,
    )
}
