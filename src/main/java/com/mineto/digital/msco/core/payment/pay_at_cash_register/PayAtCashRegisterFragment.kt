package com.mineto.digital.msco.core.payment.pay_at_cash_register

import android.os.Bundle
import android.view.View
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.payment.PaymentViewModel
import com.mineto.digital.msco.core.support.ScreenBrightnessLifecycleObserver
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import java.lang.ref.WeakReference

/**
 * Abstract base class for all "wait at cash register" fragment implementations.
 */
public abstract class PayAtCashRegisterFragment : PaymentFragment() {

    /**
     * Indicates whether the user is coming from a successful spot check.
     */
    public var isReturningToCashRegisterAfterSuccessfulSpotCheck: Boolean = false

    @Suppress("DEPRECATION")
    @Deprecated(
        "Due to being explicit `viewModel` is deprecated in the LorrilixCore SDK v1.10.11 and " +
            "it will be deleted in the future releases, please use the `paymentViewModel` instead.",
        replaceWith = ReplaceWith("paymentViewModel")
    )
    /**
     * Returns paymentViewModel, so it is null whenever that is.
     */
    protected val viewModel: PaymentViewModel?
        get() = paymentViewModel

    /**
     * Invoked when the fragment is tracked.
     */
    override fun onTrackScreen() {
        // The flag is read when tracking runs, so it must be set before this fragment is tracked.
        Track.screenView(
            TrackingEvent.ScreenView.WaitingForCashRegisterHandover(isReturningToCashRegisterAfterSuccessfulSpotCheck)
        )
    }

    /**
     * Is called when the view is created.
     *
     * @param view The inflated view.
     * @param savedInstanceState The last saved instance state of the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle so the observer is dropped when the view is destroyed. The
        // weak reference lets the activity be collected, and activity may already be null here.
        viewLifecycleOwner.lifecycle.addObserver(ScreenBrightnessLifecycleObserver(WeakReference(activity)))
    }
}
