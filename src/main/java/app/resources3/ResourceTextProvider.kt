package app.resources3

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.R

/**
 * The texts of the storage permission's dialogs when an eBon is saved: why it is asked for
 * (primary) and, once refused, how to grant it in the settings (secondary).
 */
class ResourceTextProvider(private val context: Context) : DualProvider {

    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            title = context.getString(R.string.ebon_storage_permission_title),
            message = context.getString(R.string.ebon_storage_permission_message)
        )

    override val secondary: BookingLabels
        get() = BookingLabels(
            title = context.getString(R.string.ebon_storage_permission_denied_title),
            message = context.getString(R.string.ebon_storage_permission_denied_message)
        )
}
