/*
 * Supplies the basket screen's expired-state labels as a DualProvider, building new label objects
 * from string resources through the held Context each time primary or secondary is read.
 */
package app.strings.resources

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

class BasketStringsProvider(private val context: Context) : DualProvider {

    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            title = context.getString(StringResources.basketPrimaryLabel),
            message = context.getString(StringResources.basketSecondaryLabel)
        )

    /**
     * The pick-up string fills the title slot and the delivery string fills the message slot of
     * BookingLabels.
     */
    override val secondary: BookingLabels
        get() = BookingLabels(
            title = context.getString(StringResources.basketPickUpExpired),
            message = context.getString(StringResources.basketDeliveryExpired)
        )
}
