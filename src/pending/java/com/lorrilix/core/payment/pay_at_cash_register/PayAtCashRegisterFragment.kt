/*
 * Abstract payment screen shown while waiting for the cash register handover. It reports a screen
 * view that carries the spot-check return flag. It also attaches a brightness observer for as long
 * as its view exists.
 */
package com.lorrilix.core.payment.pay_at_cash_register

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.lorrilix.core.payment.PaymentFragment
import com.lorrilix.core.payment.PaymentViewModel
import com.lorrilix.core.support.ScreenBrightnessLifecycleObserver
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import java.lang.ref.WeakReference

abstract class PayAtCashRegisterFragment : PaymentFragment() {

    /**
     * Passed into the screen-view event built in onTrackScreen; defaults to false.
     */
    var isReturningToCashRegisterAfterSuccessfulSpotCheck: Boolean = false

    override fun onTrackScreen() {
        Track.screenView(
            TrackingEvent.ScreenView.WaitingForCashRegisterHandover(
                isReturningToCashRegisterAfterSuccessfulSpotCheck
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the view lifecycle rather than the fragment's, so it follows the view; the
        // WeakReference keeps the observer from strongly holding the activity.
        viewLifecycleOwner.lifecycle.addObserver(
            ScreenBrightnessLifecycleObserver(WeakReference(activity))
        )
    }

    /**
     * Activity-scoped, so fragments of the same activity get the same PaymentViewModel instance.
     */
    val viewModel: PaymentViewModel by activityViewModels()
}
