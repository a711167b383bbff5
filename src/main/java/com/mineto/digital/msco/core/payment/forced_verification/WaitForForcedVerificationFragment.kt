/*
 * Base for the payment screen shown while a forced verification is pending. It tracks the
 * SpotCheck screen view, and once its view exists it adds a ScreenBrightnessLifecycleObserver to
 * that view's lifecycle.
 */
package com.mineto.digital.msco.core.payment.forced_verification

import android.os.Bundle
import android.view.View
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.support.ScreenBrightnessLifecycleObserver
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import java.lang.ref.WeakReference

/**
 * Abstract, so subclasses supply the layout; this class only adds the tracking and the observer.
 */
abstract class WaitForForcedVerificationFragment : PaymentFragment() {

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.PaymentScreenView.SpotCheck)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, not the fragment's. The WeakReference does not keep the
        // activity alive.
        viewLifecycleOwner.lifecycle.addObserver(
            ScreenBrightnessLifecycleObserver(WeakReference(activity))
        )
    }
}
