/*
 * Base for exit-gate checkout screens. It records a screen view for tracking and, once the view
 * exists, attaches a ScreenBrightnessLifecycleObserver to the view lifecycle, so the observer
 * lives and dies with the view.
 */
package com.lorrilix.core.payment.exit_gate

import android.os.Bundle
import android.view.View
import com.lorrilix.core.payment.PaymentFragment
import com.lorrilix.core.support.ScreenBrightnessLifecycleObserver
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import java.lang.ref.WeakReference

abstract class WaitForExitGateCheckoutFragment : PaymentFragment() {

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.ExitGateCheckout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is held through a WeakReference, so the observer does not keep it alive.
        viewLifecycleOwner.lifecycle.addObserver(ScreenBrightnessLifecycleObserver(WeakReference(activity)))
    }
}
