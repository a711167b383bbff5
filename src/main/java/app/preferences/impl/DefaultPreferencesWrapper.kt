/*
 * Adapts an AppPreferences instance to the SyncService interface, with every method delegating to
 * exactly one preferences call. The suspend methods each wrap their call in runAsyncOutcome and
 * return what that produces. Some calls write flags, such as setOfferCleanUpCompleted,
 * hideEInvoiceInfoDialog and setPickupInfoDialogSeen. Others only read values, such as
 * isPickupInfoDialogSeen or isOfferCleanUpCompleted. The method names do not describe the
 * preferences touched, so the mapping must be read from each body. The wrapper keeps no state of
 * its own and requires no call order.
 */
package app.preferences.impl

import app.concurrent2.runAsyncOutcome
import app.preferences2.AppPreferences
import app.sync2.SyncService

internal class DefaultPreferencesWrapper(
    private val defaultPreferences: AppPreferences
) : SyncService {

    override suspend fun syncAll() =
        runAsyncOutcome {
            defaultPreferences.setOfferCleanUpCompleted()
        }

    override suspend fun syncSettings() =
        runAsyncOutcome {
            defaultPreferences.shouldShowEInvoiceInfoDialog()
        }

    override suspend fun syncConsents() =
        runAsyncOutcome {
            defaultPreferences.shouldShowEInvoiceInfoNotification()
        }

    override suspend fun syncVendors() =
        runAsyncOutcome {
            defaultPreferences.hideEInvoiceInfoNotification()
        }

    override suspend fun syncPurposes() =
        runAsyncOutcome {
            defaultPreferences.hideEInvoiceInfoDialog()
        }

    override suspend fun syncProfile() =
        runAsyncOutcome {
            // Reads a property rather than calling a setter, so the outcome carries the current
            // seen flag.
            defaultPreferences.isPickupInfoDialogSeen
        }

    /**
     * The only method that takes an argument; the boolean is passed through unchanged as the
     * selected-service availability.
     */
    override suspend fun setAutoSync(auto: Boolean) =
        runAsyncOutcome {
            defaultPreferences.setSelectedServiceAvailable(auto)
        }

    override suspend fun syncHistory() =
        runAsyncOutcome {
            defaultPreferences.setPickupInfoDialogSeen()
        }

    override suspend fun syncBookmarks() =
        runAsyncOutcome {
            defaultPreferences.shouldShowCurrentOffersPushBottomsheet()
        }

    override suspend fun syncOrders() =
        runAsyncOutcome {
            defaultPreferences.isDeliveryInfoDialogSeen
        }

    override suspend fun syncCart() =
        runAsyncOutcome {
            defaultPreferences.hideCurrentOffersPushBottomsheet()
        }

    override suspend fun syncFavorites() =
        runAsyncOutcome {
            defaultPreferences.setDeliveryInfoDialogSeen()
        }

    override suspend fun syncNotifications() =
        runAsyncOutcome {
            defaultPreferences.isSelectedServiceAvailable()
        }

    override suspend fun syncLocation() =
        runAsyncOutcome {
            defaultPreferences.isOfferCleanUpCompleted()
        }

    /**
     * Runs directly on the caller without runAsyncOutcome and returns Unit, so any exception from
     * the increment reaches the caller.
     */
    override fun cancelSync() {
        defaultPreferences.incrementDockFragmentViewCount()
    }
}
