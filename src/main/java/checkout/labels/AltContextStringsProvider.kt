/*
 * Supplies the "alt" set of expired and booking labels to a DualProvider, reading each string from
 * the given Context's resources.
 */
package checkout.labels

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

class AltContextStringsProvider(private val context: Context) : DualProvider {
    /**
     * A getter, so both strings are looked up again and a new ExpiredLabels is built on every
     * read.
     */
    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            title = context.getString(StringResources.altExpiredNowText),
            message = context.getString(StringResources.altExpiredNoBookText)
        )

    override val secondary: BookingLabels
        get() = BookingLabels(
            title = context.getString(StringResources.altConfirmText),
            message = context.getString(StringResources.altCancelText)
        )

}
