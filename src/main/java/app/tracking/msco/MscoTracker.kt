/*
 * Implements the msco core Tracker callbacks by turning its actions and screen views into app
 * analytics calls through TrackingDispatcher. Every channel or action event it sends uses
 * ShortcutType.MSCO. Most events carry a Destination.Msco built from getMarketId, which is read
 * again at each call, and when it returns null the event is dropped without notice. Timer and
 * state callbacks do nothing. Separate public methods record welcome-screen events and start a
 * session, and startSession also stores the external identifier in the application bundle.
 */
package app.tracking.msco

import app.res.KatanaApplication
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.tracking3.TrackingEvent2 as AppEvent
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import com.mineto.digital.msco.core.tracking.Tracker
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.repository.CartVoucher

/**
 * getMarketId is a function rather than a value, so a market id that becomes available after
 * construction is still picked up by later events.
 */
class MscoTracker(private val getMarketId: () -> String?) : Tracker {

        /**
         * Removal is tracked on the BASKET page and adding on COUPONS_SCANNER; both send the
         * market destination plus the coupon payload as a two-item list.
         */
        private fun trackCouponRemove(voucher: CartVoucher) {
            getMarketId()?.let { marketId ->
                TrackingDispatcher.trackAdobeEventWithPayloads(
                    ShortcutType.MSCO,
                    TrackingPage.BASKET,
                    TrackingAction.MSCO_COUPON_REMOVE,
                    listOf(
                        Destination.Msco(marketId),
                        voucher.toVoucherData()
                    )
                )
            }
        }

        private fun trackCouponAdd(voucher: CartVoucher) {
            getMarketId()?.let { marketId ->
                TrackingDispatcher.trackAdobeEventWithPayloads(
                    ShortcutType.MSCO,
                    TrackingPage.COUPONS_SCANNER,
                    TrackingAction.MSCO_COUPON_ADD,
                    listOf(
                        Destination.Msco(marketId),
                        voucher.toVoucherData()
                    )
                )
            }
        }

        /**
         * Builds the coupon payload: id and description come from the voucher's id and name, type
         * and input method are fixed, and expiryDate is always null.
         */
        private fun CartVoucher.toVoucherData() = Destination.ReweCoupon(
            type = Destination.ReweCoupon.CouponType.REWE,
            id  = id,
            description  = name,
            inputMethod = Destination.ReweCoupon.InputMethod.ACTIVATION,
            expiryDate = null,
            )


        /**
         * Writes into the shared KatanaApplication.bundle under KEY_EXTERNAL_IDENTIFIER, so other
         * code can read it from there by the same key.
         */
        private fun storeExternalIdentifier(externalIdentifier: String) {
            KatanaApplication.bundle.putString(KEY_EXTERNAL_IDENTIFIER, externalIdentifier)
        }

        private fun trackPaymentSuccess() {
            getMarketId()?.let { marketId ->
                TrackingDispatcher.trackChannelEvent(
                    channel = ShortcutType.MSCO,
                    page = TrackingPage.CONFIRMATION,
                    destination = Destination.Msco(marketId)
                )
            }
        }

        /**
         * The only screen view sent without a market destination, so it is tracked even when
         * getMarketId returns null.
         */
        private fun trackValnoTra() =
            TrackingDispatcher.trackChannelEvent(
                channel = ShortcutType.MSCO,
                page = TrackingPage.CODE_SCAN
            )

        private fun trackPaymentInit() {
            getMarketId()?.let { marketId ->
                TrackingDispatcher.trackChannelEvent(
                    channel = ShortcutType.MSCO,
                    page = TrackingPage.CHECKOUT,
                    destination = Destination.Msco(marketId)
                )
            }
        }

        private fun trackScanner() {
            getMarketId()?.let { marketId ->
                TrackingDispatcher.trackChannelEvent(
                    channel = ShortcutType.MSCO,
                    page = TrackingPage.SCANNER,
                    destination = Destination.Msco(marketId)
                )
            }
        }

        private fun trackCart() {
            getMarketId()?.let { marketId ->
                TrackingDispatcher.trackChannelEvent(
                    channel = ShortcutType.MSCO,
                    page = TrackingPage.BASKET,
                    destination = Destination.Msco(marketId)
                )
            }
        }

        /**
         * Scan outcomes use action events rather than screen-view channel events; scan errors and
         * scan results both report the SCANNER page.
         */
        private fun trackScanError() {
            getMarketId()?.let { marketId ->
                TrackingDispatcher.trackAdobeEvent(
                    ShortcutType.MSCO,
                    TrackingPage.SCANNER,
                    TrackingAction.MSCO_ERROR_SCAN,
                    Destination.Msco(marketId),
                )
            }
        }

    private fun trackScan() {
        getMarketId()?.let { marketId ->
            TrackingDispatcher.trackAdobeEvent(
                ShortcutType.MSCO,
                TrackingPage.SCANNER,
                TrackingAction.MSCO_SCAN,
                Destination.Msco(marketId),
            )
        }
    }

    private fun trackCouponScanError() {
        getMarketId()?.let { marketId ->
            TrackingDispatcher.trackAdobeEvent(
                ShortcutType.MSCO,
                TrackingPage.COUPONS_SCANNER,
                TrackingAction.MSCO_ERROR_COUPON_SCAN,
                Destination.Msco(marketId),
            )
        }
    }


    /**
     * Action subtypes not listed here fall into else and are ignored, so tracking a new action
     * needs a branch added here.
     */
    override fun action(action: TrackingEvent.Action) {
        when (action) {
            is TrackingEvent.Action.ProductScanError -> trackScanError()
            is TrackingEvent.Action.RemoveVoucher -> trackCouponRemove(action.voucher)
            is TrackingEvent.Action.ScanResult -> trackScan()
            is TrackingEvent.Action.VoucherScan -> trackCouponAdd(action.voucher)
            is TrackingEvent.Action.VoucherScanError -> trackCouponScanError()
            else -> {}
        }
    }

    /**
     * Screen views not listed here are ignored in the same way; only these five are forwarded.
     */
    override fun screenView(screenView: TrackingEvent.ScreenView) {
        when (screenView) {
            is TrackingEvent.ScreenView.Cart -> trackCart()
            is TrackingEvent.ScreenView.PaymentScreenView.PaymentInit -> trackPaymentInit()
            is TrackingEvent.ScreenView.PaymentScreenView.PaymentSuccess -> trackPaymentSuccess()
            is TrackingEvent.ScreenView.Scanner -> trackScanner()
            is TrackingEvent.ScreenView.ValnoTraScanner -> trackValnoTra()
            else -> {}
        }
    }

    // Timers and states are not tracked.
    override fun timerStart(timer: TrackingEvent.Timer) {
    }

    override fun timerEnd(timer: TrackingEvent.Timer) {
    }

    override fun state(state: TrackingEvent.State) {
    }


    /**
     * The three welcome-screen methods need no market id, so they always send both an app event
     * and a WELCOME channel event. Scan connect and beacon connect send the same app event and
     * differ only in their action.
     */
    fun trackViewScanAndGo() {
        TrackingDispatcher.trackAdjustEvent(AppEvent.VIEW_SCAN_AND_GO)
        TrackingDispatcher.trackChannelEvent(ShortcutType.MSCO, TrackingPage.WELCOME)
    }

    fun trackScanConnect() {
        TrackingDispatcher.trackAdjustEvent(AppEvent.USE_SCAN_AND_GO)
        TrackingDispatcher.trackChannelEvent(ShortcutType.MSCO, TrackingPage.WELCOME, TrackingAction.MSCO_CONNECT_SCAN)
    }

    fun trackBeaconConnect() {
        TrackingDispatcher.trackAdjustEvent(AppEvent.USE_SCAN_AND_GO)
        TrackingDispatcher.trackChannelEvent(ShortcutType.MSCO, TrackingPage.WELCOME, TrackingAction.MSCO_CONNECT_BEACON)
    }

    /**
     * Stores the identifier first and then uses it, not getMarketId, as the Msco destination, so
     * the START event is sent even when no market id is available.
     */
    fun startSession(externalIdentifier: String) {
            storeExternalIdentifier(externalIdentifier)
            TrackingDispatcher.trackChannelEvent(
                channel = ShortcutType.MSCO,
                page = TrackingPage.START,
                destination = Destination.Msco(externalIdentifier)
            )
        }

    companion object {
        /**
         * Key shared by storeExternalIdentifier and any reader of the application bundle.
         */
        private const val KEY_EXTERNAL_IDENTIFIER = "EXTERNAL_IDENTIFIER"
    }
}
