package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.checkout.model.CommonAddress
import de.mineto.app.R

/**
 * The delivery checkout's dialog for an address outside the delivery area: the address and the
 * checkout's messages, then either a new delivery area (zip code) or another address.
 */
object AddressDialogs {

    fun show(
        context: Context,
        messages: List<String>,
        redirectMessages: List<String>,
        addressResult: CommonAddress,
        onZipCode: () -> Unit,
        onAddressList: () -> Unit,
    ): AlertDialog {
        val address = "${addressResult.street} ${addressResult.houseNumber}, ${addressResult.zipCode} ${addressResult.city}"
        val redirect = redirectMessages.ifEmpty { listOf(context.getString(R.string.delivery_checkout_address_redirect)) }
        return AlertDialog.Builder(context)
            .setTitle(R.string.delivery_area_and_address_not_matching_title)
            .setMessage((listOf(address) + messages + redirect).joinToString("\n\n"))
            .setPositiveButton(R.string.change_delivery_area_button) { _, _ -> onZipCode() }
            .setNegativeButton(R.string.change_delivery_address_button) { _, _ -> onAddressList() }
            .show()
    }
}
