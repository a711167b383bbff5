package app.strings.resources

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

/**
 * Same structure as the checkout provider but backed by basket resource ids. Every read also
 * builds new label objects from the Context.
 */
class BasketStringsProvider(private val context: Context) : DualProvider {

    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            primaryLabels = context.getString(StringResources.basketPrimaryLabel),
            secondaryLabels = context.getString(StringResources.basketSecondaryLabel)
        )

    override val secondary: BookingLabels
        get() = BookingLabels(
            pickUpExpired = context.getString(StringResources.basketPickUpExpired),
            deliveryExpired = context.getString(StringResources.basketDeliveryExpired)
        )
}
