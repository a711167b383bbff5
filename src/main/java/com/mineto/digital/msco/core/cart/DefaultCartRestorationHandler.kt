/*
 * Shows a dialog asking whether a persisted cart should be restored, with its product count in a
 * plural message. Cancel calls params.onDiscard and restore calls params.onRestore. The show and
 * dismiss listeners are copied into the dialog when it is built, so they must be assigned before
 * showCartRestorationConfirmation is called.
 */
package com.mineto.digital.msco.core.cart

import com.mineto.digital.msco.core.R

import android.content.Context
import com.mineto.digital.msco.core.AppResources
import com.mineto.digital.msco.core.alert.Action
import com.mineto.digital.msco.core.alert.MscoDialog

class DefaultCartRestorationHandler(private val context: Context) : CartRestorationHandler() {

    var onShowListener: Runnable? = null
    var onDismissListener: Runnable? = null

    override fun showCartRestorationConfirmation(params: CartRestorationConfirmationRequestParams) {
        // The count both selects the plural form and is passed as the format argument; for
        // example, 1 selects the singular form and 3 fills in "3" in the plural form.
        val quantityOfRestoredItems =
            params.persistedCart.totalNumberOfProducts

        val restorationDialog = MscoDialog(context).apply {
            setTitle(AppResources.string.sc_persisted_cart_title)
            message = (
                this@DefaultCartRestorationHandler.context.resources.getQuantityString(
                    R.plurals.sc_persisted_cart_message,
                    quantityOfRestoredItems,
                    quantityOfRestoredItems
                )
            )

            actions.add(
                Action.Cancel(
                    this@DefaultCartRestorationHandler.context.getString(AppResources.string.sc_button_cancel)
                ) { _ -> params.onDiscard.run() }
            )
            actions.add(
                Action.Default(
                    this@DefaultCartRestorationHandler.context.getString(AppResources.string.sc_persisted_cart_restore)
                ) { _ -> params.onRestore.run() }
            )
            // These are copied once, so changing the handler's fields later does not affect a
            // dialog that is already showing.
            onShowListener = this@DefaultCartRestorationHandler.onShowListener
            onDismissListener = this@DefaultCartRestorationHandler.onDismissListener
            isCancelable = false
        }

        restorationDialog.show()
    }

}
