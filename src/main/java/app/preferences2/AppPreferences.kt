/*
 * Stores a few per-user UI flags, a view counter and a service-availability flag in the given
 * SharedPreferences, with each method reading or writing one key from the companion object. Writes
 * go through the androidx edit extension, which calls apply by default. They are saved
 * asynchronously, but later reads on the same instance already see the new value. Show flags read
 * as true until a hide method stores false, while seen and completed flags read as false until
 * their setter stores true.
 */
package app.preferences2

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

class AppPreferences(private val prefs: SharedPreferences) {

    // Falls back to a new random id (not stored) when none is saved.
    val rdfaId: String
        get() = prefs.getString(KEY_RDFA_ID, null) ?: UUID.randomUUID().toString()

    /**
     * Returns 0 until incrementDockFragmentViewCount has stored a value.
     */
    fun getDockFragmentViewCount(): Int {
        return prefs.getInt(KEY_DOCK_FRAGMENT_VIEW_COUNT, 0)
    }

    fun hideBonusTeaserWidget() {
        prefs.edit {
            putBoolean(SHOULD_SHOW_BONUS_TEASER_WIDGET, false)
        }
    }

    fun hideEInvoiceInfoDialog() {
        prefs.edit {
            putBoolean(SHOULD_SHOW_E_INVOICE_INFO_DIALOG, false)
        }
    }

    fun hideEInvoiceInfoNotification() {
        prefs.edit {
            putBoolean(SHOULD_SHOW_E_INVOICE_INFO_NOTIFICATION, false)
        }
    }

    /**
     * Reads the current value and writes it plus one, so on a fresh install the first call moves
     * the count from 0 to 1.
     */
    fun incrementDockFragmentViewCount() {
        val count = getDockFragmentViewCount() + 1
        prefs.edit {
            putInt(KEY_DOCK_FRAGMENT_VIEW_COUNT, count)
        }
    }

    fun isOfferCleanUpCompleted(): Boolean {
        return prefs.getBoolean(KEY_IS_OFFER_CLEANUP_COMPLETED, false)
    }

    /**
     * Reads true when setSelectedServiceAvailable has never been called.
     */
    fun isSelectedServiceAvailable(): Boolean {
        return prefs.getBoolean(SELECTED_SERVICE_AVAILABLE, true)
    }

    fun hideCurrentOffersPushBottomsheet() {
        prefs.edit {
            putBoolean(SHOULD_SHOW_CURRENT_OFFERS_PUSH_BOTTOMSHEET, false)
        }
    }

    fun setDeliveryInfoDialogSeen() {
        prefs.edit {
            putBoolean(DELIVERY_INFO_DIALOG_SEEN, true)
        }
    }

    /**
     * No method here writes false for this key, so once set, isOfferCleanUpCompleted stays true
     * for as long as the stored data lasts.
     */
    fun setOfferCleanUpCompleted() {
        prefs.edit {
            putBoolean(KEY_IS_OFFER_CLEANUP_COMPLETED, true)
        }
    }

    fun setPickupInfoDialogSeen() {
        prefs.edit {
            putBoolean(PICKUP_INFO_DIALOG_SEEN, true)
        }
    }

    fun setSelectedServiceAvailable(selected: Boolean) {
        prefs.edit {
            putBoolean(SELECTED_SERVICE_AVAILABLE, selected)
        }
    }

    fun shouldShowBonusTeaserWidget(): Boolean {
        return prefs.getBoolean(SHOULD_SHOW_BONUS_TEASER_WIDGET, true)
    }

    fun shouldShowCurrentOffersPushBottomsheet(): Boolean {
        return prefs.getBoolean(SHOULD_SHOW_CURRENT_OFFERS_PUSH_BOTTOMSHEET, true)
    }

    fun shouldShowEInvoiceInfoDialog(): Boolean {
        return prefs.getBoolean(SHOULD_SHOW_E_INVOICE_INFO_DIALOG, true)
    }

    fun shouldShowEInvoiceInfoNotification(): Boolean {
        return prefs.getBoolean(SHOULD_SHOW_E_INVOICE_INFO_NOTIFICATION, true)
    }

    /**
     * Only this show flag can be switched back on, because no other method here stores true for
     * the other show flags once they are hidden.
     */
    fun showBonusTeaserWidget() {
        prefs.edit {
            putBoolean(SHOULD_SHOW_BONUS_TEASER_WIDGET, true)
        }
    }

    val isDeliveryInfoDialogSeen: Boolean
        get() = prefs.getBoolean(DELIVERY_INFO_DIALOG_SEEN, false)

    val isPickupInfoDialogSeen: Boolean
        get() = prefs.getBoolean(PICKUP_INFO_DIALOG_SEEN, false)

    /**
     * These key strings are what gets persisted, so renaming one leaves earlier stored values
     * unreachable and the matching getter falls back to its default.
     */
    companion object {
        private const val KEY_RDFA_ID = "RDFA_ID"
        private const val KEY_DOCK_FRAGMENT_VIEW_COUNT = "dock-fragment-view-count"
        private const val KEY_IS_OFFER_CLEANUP_COMPLETED = "OFFER_CLEAN_UP_COMPLETED"
        private const val SHOULD_SHOW_BONUS_TEASER_WIDGET = "SHOULD_SHOW_BONUS_TEASER_WIDGET"
        private const val SHOULD_SHOW_CURRENT_OFFERS_PUSH_BOTTOMSHEET = "SHOULD_SHOW_CURRENT_OFFERS_PUSH_BOTTOMSHEET"
        private const val SHOULD_SHOW_E_INVOICE_INFO_DIALOG = "SHOULD_SHOW_E_INVOICE_INFO_DIALOG"
        private const val SHOULD_SHOW_E_INVOICE_INFO_NOTIFICATION = "SHOULD_SHOW_E_INVOICE_INFO_NOTIFICATION"
        private const val SELECTED_SERVICE_AVAILABLE = "SELECTED_SERVICE_AVAILABLE"
        private const val DELIVERY_INFO_DIALOG_SEEN = "DELIVERY_INFO_DIALOG_SEEN"
        private const val PICKUP_INFO_DIALOG_SEEN = "PICKUP_INFO_DIALOG_SEEN"
    }
}
