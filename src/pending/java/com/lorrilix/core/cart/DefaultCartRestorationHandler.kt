/*
 * Asks the user, in a dialog built as non-cancelable, whether to bring back the cart from the last
 * session. The product count is passed both to choose the plural form and as its format argument,
 * so 1 and 3 get different wording. The two actions act directly on the cart repository, and the
 * caller's runnables are attached as the show and dismiss listeners.
 */
package com.lorrilix.core.cart

import androidx.appcompat.app.AppCompatActivity
import com.lorrilix.core.alert.Action
import com.lorrilix.core.alert.CustomDialog
import resources.R

class DefaultCartRestorationHandler(val activity: AppCompatActivity) :
    CartRestorationHandler() {

    override fun showCartRestoration(
        numProductsInLastSession: Int,
        onShowListener: Runnable,
        onDismissListener: Runnable
    ) {
        CustomDialog.Builder(activity, activity.supportFragmentManager)
            .setTitle(R.string.cart_restoration_popup_title)
            .setMessage(
                activity.resources.getQuantityString(
                    R.plurals.cart_restoration_popup_subtitle,
                    numProductsInLastSession,
                    numProductsInLastSession
                )
            )
            .addAction(Action.Cancel(activity.getString(R.string.sc_button_cancel)) {
                // Cancel discards the stored cart.
                CartRepositoryProvider.repository.clearPersistedCart()
            })
            .addAction(Action.Default(activity.getString(R.string.sc_persisted_cart_restore)) {
                // The default action restores the stored cart.
                CartRepositoryProvider.repository.restorePersistedCart()
            })
            .setOnShowListener(onShowListener)
            .setOnDismissListener(onDismissListener)
            .setCancelable(false)
            .show()
    }
}
