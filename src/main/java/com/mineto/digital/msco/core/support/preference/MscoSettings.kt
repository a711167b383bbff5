package com.mineto.digital.msco.core.support.preference

import android.content.Context
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.network.StoreWifiConfig
import com.mineto.digital.msco.core.site.Site
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.PreferencesUtil

/**
 * All values here but installedAppVersionNumber live only in memory and are not persisted.
 */
object MscoSettings {
    /**
     * Allows the user to manually input an EAN instead of always requiring the barcode to be scanned
     */
    var allowManualEanInput: Boolean = false

    /**
     * Flag to show the customer MDE UI
     */
    var customerMdeUiEnabled: Boolean = false

    /**
     * Feature flag for Offline Support.
     */
    internal val featureFlagOfflineSupport: Boolean = false

    /**
     * Flag to enable the hiding of all system bars (e.g. Status Bar, Navigation Bars, Action Bar)
     */
    var hideSystemBars = false

    /**
     * Flag to show the Exit Gate Code on the 'Payment Successful'-Screen
     */
    var showExitGateCodeInPaymentSuccessScreen = true

    /**
     * Read once per process; replacing PersistenceProvider.instance later does not change it.
     * Without prefs, the random id stays fixed until restart.
     */
    val serverUserId: String by lazy {
        PersistenceProvider.instance.getServerUserId()
    }

    /**
     * Site which can be set for emulator debug purposes.
     */
    var emulatorTestSite: Site? = null

    /**
     * The volume for the hint sounds.
     */
    var hintSoundsVolume = 0.5f

    /**
     * Show a dialog to submit free text feedback after a completed purchase.
     */
    var showFreeTextFeedbackDialog = true

    /**
     * The store's WiFi network; without a known network the slow-network banner does not prompt
     * to join one.
     */
    var storeWifiConfig = StoreWifiConfig(ssid = "", promptToJoinOnBadNetworkConditions = false)

    /**
     * Show the receipt card's code as a QR code instead of a Code128 barcode.
     */
    var useQRCodeInReceiptCard = false

    /**
     * Downloaded invoice documents as JSON (transaction id to document uri).
     */
    var invoiceUris: String = ""

    /**
     * Offers pay at cash register as the only payment method.
     */
    var usePACPaymentMethodOnly: Boolean = false

    /**
     * Whether the payment forms may take real payments.
     */
    var realPaymentAllowed: Boolean = false

    /**
     * The id of the payment method the user chose as primary; empty while none was chosen.
     */
    var primaryPaymentOption: String = ""

    /**
     * The app version the version migrations last ran for; kept in the app's preferences, so it
     * outlives the process.
     */
    var installedAppVersionNumber: String
        get() = PreferencesUtil.of(ContextProvider.getContext()).getString(R.string.prefs_installed_app_version_number_key, "0.0.0")
        set(value) {
            PreferencesUtil.of(ContextProvider.getContext()).putString(R.string.prefs_installed_app_version_number_key, value)
        }

    /**
     * Whether the user may rate the purchase.
     */
    var userFeedbackAllowed: Boolean = true

    /**
     * The most characters of written feedback; null shows no counter.
     */
    var maximumUserFeedbackTextLength: Int? = null

    /**
     * Seconds the exit gate screen waits before it offers to complete the checkout.
     */
    var waitForExitGateTimeoutInSeconds: Int = 30

    /**
     * The ids of the products last added to the cart from the search, comma-joined; null when none
     * were saved.
     */
    var recentlyAddedProductsToCart: String? = null

    fun clearRecentlyAddedProductsToCart() {
        recentlyAddedProductsToCart = null
    }

    /**
     * The settings of the given context; they are held in memory or in the app's preferences, so
     * every context has these.
     */
    @JvmStatic
    fun from(context: Context): MscoSettings = this
}
