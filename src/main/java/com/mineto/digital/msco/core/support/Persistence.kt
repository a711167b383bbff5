/*
 * Stores the app's settings in device preferences through a PreferencesUtil, built the first time
 * it is needed from ContextProvider.context. When no context is available, every getter returns
 * its default and every setter does nothing. Most keys are string resource ids. The two biometric
 * flags instead use fixed string keys from the companion object.
 */
package com.mineto.digital.msco.core.support

import androidx.annotation.StringRes
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.PreferencesUtil

import java.util.UUID

class Persistence {

    /**
     * Lazy keeps its first result, including null, so a context that was missing on first access
     * leaves this instance without preferences from then on.
     */
    private val prefs: PreferencesUtil? by lazy {
        ContextProvider.context?.let {
            object : PreferencesUtil(it) {}
        }
    }

    fun getServerUserId(): String {
        // Without preferences, this returns a new random UUID on each call and stores none. With
        // preferences, a missing value reads as "" and is handled below.
        var value = prefs?.getString(R.string.prefs_server_user_id_key, "") ?: UUID.randomUUID().toString()

        // The first call stores a generated id, so later calls return that same id. For example,
        // "" becomes a new UUID that is written and then read back next time.
        if (value.isEmpty()) {
            value = UUID.randomUUID().toString()
            prefs?.putString(R.string.prefs_server_user_id_key, value)
        }

        return value
    }

    fun getShoppingSessionId(): String? {
        return prefs?.getString(R.string.prefs_shopping_session_id_key)
    }

    /**
     * A null value removes the key instead of storing anything, so a later read finds no session
     * id.
     */
    fun setShoppingSessionId(value: String?) {
        if (value != null) {
            prefs?.putString(R.string.prefs_shopping_session_id_key, value)
        } else {
            prefs?.remove(R.string.prefs_shopping_session_id_key)
        }
    }

    /**
     * The given default is also the result when preferences are unavailable.
     */
    fun getBool(@StringRes resId: Int, defValue: Boolean): Boolean = prefs?.getBool(resId, defValue) ?: defValue

    fun putBool(@StringRes resId: Int, value: Boolean) {
        prefs?.putBool(resId, value)
    }

    /**
     * Reads 0 when the key was never written or preferences are unavailable.
     */
    var lastFallbackProductCsvDownloadTS: Long
        get() = prefs?.getLong(R.string.prefs_last_fallback_product_csv_download_key, 0L) ?: 0L
        set(value) {
            prefs?.putLong(R.string.prefs_last_fallback_product_csv_download_key, value)
        }

    var lastFallbackProductImageDownloadTS: Long
        get() = prefs?.getLong(R.string.prefs_last_fallback_product_image_download_key, 0L) ?: 0L
        set(value) {
            prefs?.putLong(R.string.prefs_last_fallback_product_image_download_key, value)
        }

    /**
     * The site the stored cart was filled in; a cart is offered for restoring only in that site.
     */
    var persistedCartSiteId: String
        get() = prefs?.getString(R.string.prefs_persisted_cart_site_id_key, "") ?: ""
        set(value) {
            prefs?.putString(R.string.prefs_persisted_cart_site_id_key, value)
        }

    /**
     * When the stored cart was last written (milliseconds since the epoch), 0 when there is none.
     */
    var persistedCartTimestamp: Long
        get() = prefs?.getLong(R.string.prefs_persisted_cart_timestamp_key, 0L) ?: 0L
        set(value) {
            prefs?.putLong(R.string.prefs_persisted_cart_timestamp_key, value)
        }

    /**
     * Set once an age check succeeded on this device; until then the check is done by staff.
     */
    var clientIsAllowedToPerformAgeCheckViaBiometricAuthentication: Boolean
        get() = prefs?.getBool(KEY_BIOMETRIC_AGE_CHECK_ALLOWED, false) ?: false
        set(value) {
            prefs?.putBool(KEY_BIOMETRIC_AGE_CHECK_ALLOWED, value)
        }

    /**
     * True until the enrollment hint was dismissed.
     */
    var shouldShowBiometricAuthenticationEnrollmentHint: Boolean
        get() = prefs?.getBool(KEY_BIOMETRIC_ENROLLMENT_HINT, true) ?: true
        set(value) {
            prefs?.putBool(KEY_BIOMETRIC_ENROLLMENT_HINT, value)
        }

    /**
     * These keys are literal strings, unlike the resource ids used elsewhere, so changing them
     * loses the values already stored.
     */
    private companion object {
        const val KEY_BIOMETRIC_AGE_CHECK_ALLOWED = "msco_biometric_age_check_allowed"
        const val KEY_BIOMETRIC_ENROLLMENT_HINT = "msco_biometric_enrollment_hint"
    }
}
