/*
 * Supplies the default expired and booking labels to a DualProvider, each title and message read
 * from the Context's string resources.
 */
package checkout.labels

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

class ContextStringsProvider(private val context: Context) : DualProvider {
    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            title = context.getString(StringResources.expiredNowText),
            message = context.getString(StringResources.expiredNoBookText)
        )

    /**
     * Built afresh on each access rather than cached, like primary.
     */
    override val secondary: BookingLabels
        get() = BookingLabels(
            title = context.getString(StringResources.confirmText),
            message = context.getString(StringResources.cancelText)
        )

}
