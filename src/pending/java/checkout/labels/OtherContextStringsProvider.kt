package checkout.labels

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

/**
 * Same label shapes as the other providers, filled from the other string resources. Method order
 * here does not affect callers.
 */
class OtherContextStringsProvider(private val context: Context) : DualProvider {
    override fun getSecondary(): BookingLabels {
        return BookingLabels(
            confirm = context.getString(StringResources.otherConfirmText),
            cancel = context.getString(StringResources.otherCancelText)
        )
    }

    override fun getPrimary(): ExpiredLabels {
        return ExpiredLabels(
            expiredNow = context.getString(StringResources.otherExpiredNowText),
            expiredNoBook = context.getString(StringResources.otherExpiredNoBookText)
        )

    }

}
