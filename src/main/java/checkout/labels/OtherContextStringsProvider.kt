/*
 * Supplies the "other" set of booking and expired labels to a DualProvider, reading every string
 * through the given Context.
 */
package checkout.labels

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

class OtherContextStringsProvider(private val context: Context) : DualProvider {
    /**
     * Declaring secondary before primary changes nothing, since overrides are matched by name and
     * not by order.
     */
    override val secondary: BookingLabels
        get() = BookingLabels(
            title = context.getString(StringResources.otherConfirmText),
            message = context.getString(StringResources.otherCancelText)
        )

    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            title = context.getString(StringResources.otherExpiredNowText),
            message = context.getString(StringResources.otherExpiredNoBookText)
        )

}
