/*
 * Supplies the checkout screen's expired-state labels as a DualProvider, resolving every title and
 * message from string resources through the held Context on each property read, so nothing is
 * cached.
 */
package app.strings.resources

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

class CheckoutStringsProvider(private val context: Context) : DualProvider {

    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            title = context.getString(StringResources.checkoutPrimaryLabel),
            message = context.getString(StringResources.checkoutSecondaryLabel)
        )

    /**
     * The pick-up string becomes the title and the delivery string becomes the message.
     */
    override val secondary: BookingLabels
        get() = BookingLabels(
            title = context.getString(StringResources.checkoutPickUpExpired),
            message = context.getString(StringResources.checkoutDeliveryExpired)
        )
}
