/*
 * Base for the exit-gate checkout payment screen. It reports the ExitGateCheckout screen view and,
 * once its view exists, adds a screen-brightness observer bound to that view's lifecycle.
 */
package com.mineto.digital.msco.core.payment.exit_gate

import android.os.Bundle
import android.view.View
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.support.ScreenBrightnessLifecycleObserver
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import java.lang.ref.WeakReference

abstract class WaitForExitGateCheckoutFragment : PaymentFragment() {

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.ExitGateCheckout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering on viewLifecycleOwner ties the observer to the view, not the fragment. The
        // activity is held through a WeakReference, so the observer does not keep it alive.
        viewLifecycleOwner.lifecycle.addObserver(ScreenBrightnessLifecycleObserver(WeakReference(activity)))
    }
}
