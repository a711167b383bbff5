/*
 * Abstract handover-complete payment screen: it tracks a CashRegisterHandoverComplete screen view
 * and gives subclasses the activity-scoped PaymentViewModel.
 */
package com.lorrilix.core.payment.pay_at_cash_register.handover_complete

import androidx.fragment.app.activityViewModels
import com.lorrilix.core.payment.PaymentFragment
import com.lorrilix.core.payment.PaymentViewModel
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent

abstract class PayAtCashRegisterHandoverCompleteFragment : PaymentFragment() {

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.CashRegisterHandoverComplete)
    }

    /**
     * Shared with other fragments of the same activity.
     */
    protected val viewModel: PaymentViewModel by activityViewModels()
}
