/*
 * Base class for handover-complete payment screens: subclasses get a fixed screen-view tracking
 * event and a deprecated alias for the payment view model.
 */
package com.mineto.digital.msco.core.payment.pay_at_cash_register.handover_complete

import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.payment.PaymentViewModel
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent

/**
 * Abstract base class for all "the user has completed the handover to the cash register" fragment implementations.
 */
public abstract class PayAtCashRegisterHandoverCompleteFragment : PaymentFragment() {

    @Suppress("DEPRECATION")
    @Deprecated(
        "Due to being explicit `viewModel` is deprecated in the LorrilixCore SDK v1.10.11 and " +
            "it will be deleted in the future releases, please use the `paymentViewModel` instead.",
        replaceWith = ReplaceWith("paymentViewModel")
    )
    /**
     * Returns paymentViewModel unchanged, so both names give the same, possibly null, instance.
     */
    protected val viewModel: PaymentViewModel?
        get() = paymentViewModel

    /**
     * Sends the same event on every call and, unlike the wait-at-cash-register screen, passes no
     * spot-check flag.
     */
    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.CashRegisterHandoverComplete)
    }
}
