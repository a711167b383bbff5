package checkout.labels

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

/**
 * Builds the expired and booking labels from the context's string resources. Every call reads them
 * again, and nothing is cached.
 */
class ContextStringsProvider(private val context: Context) : DualProvider {
    override fun getPrimary(): ExpiredLabels {
        return ExpiredLabels(
            expiredNow = context.getString(StringResources.expiredNowText),
            expiredNoBook = context.getString(StringResources.expiredNoBookText)
        )

    }

    override fun getSecondary(): BookingLabels {
        return BookingLabels(
            confirm = context.getString(StringResources.confirmText),
            cancel = context.getString(StringResources.cancelText)
        )

    }

}
