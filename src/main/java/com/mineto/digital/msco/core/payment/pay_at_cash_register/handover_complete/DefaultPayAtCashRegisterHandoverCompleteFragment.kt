/*
 * Shows the pay-at-cash-register handover-complete screen from a view binding inflated in
 * onCreateView. rootView and contentHeight are both read from that binding.
 */
package com.mineto.digital.msco.core.payment.pay_at_cash_register.handover_complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mineto.digital.msco.core.databinding.MscoFragmentHandoverToPacCompleteBinding

class DefaultPayAtCashRegisterHandoverCompleteFragment : PayAtCashRegisterHandoverCompleteFragment() {
    private var _binding: MscoFragmentHandoverToPacCompleteBinding? = null
    /**
     * The binding is set only between onCreateView and onDestroyView. Reading it, rootView or
     * contentHeight outside that window throws a NullPointerException through !!.
     */
    private val binding: MscoFragmentHandoverToPacCompleteBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MscoFragmentHandoverToPacCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy it holds once the fragment's view is
        // destroyed.
        _binding = null
    }

    /**
     * This is the root's measured height in pixels, which is 0 until the view has been laid out.
     */
    override val contentHeight: Int
        get() = rootView.height

    override val rootView: View
        get() = binding.root
}
