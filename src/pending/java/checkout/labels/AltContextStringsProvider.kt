package checkout.labels

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

/**
 * Same label shapes as ContextStringsProvider, but filled from the alt string resources. Every
 * call reads them again.
 */
class AltContextStringsProvider(private val context: Context) : DualProvider {
    override fun getPrimary(): ExpiredLabels {
        return ExpiredLabels(
            expiredNow = context.getString(StringResources.altExpiredNowText),
            expiredNoBook = context.getString(StringResources.altExpiredNoBookText)
        )
    }

    override fun getSecondary(): BookingLabels {
        return BookingLabels(
            confirm = context.getString(StringResources.altConfirmText),
            cancel = context.getString(StringResources.altCancelText)
        )

    }

}
