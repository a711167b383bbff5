/*
 * A checkout dialog that shows the credit card payment info layout, wires its toolbar's navigation
 * icon to go back, and tells the checkout view model that the 3DS info was opened each time it
 * resumes. The view model, navigator and dependency scope are all lazy, so each is created on
 * first use after the fragment is attached.
 */
package de.mineto.app.checkout.payment.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.checkout3.CheckoutViewModel
import app.click.debounce.applyLegacyUiFlags
import autoclear.autoCleared
import app.di.allModules
import app.navigation3.AppNavigator
import de.mineto.app.checkout.databinding.FragmentCreditCardPaymentInfoDialogBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment
import app.resources.ids.LayoutIds

class CreditCardPaymentInfoDialogFragment : ShopDialogFragment(LayoutIds.fragmentCreditCardPaymentInfoDialog) {
    /**
     * Assigned in onViewCreated from the already inflated view; the toolbar listener reads it only
     * after that assignment.
     */
    private var binding by autoCleared<FragmentCreditCardPaymentInfoDialogBinding>()
    private val navigator by lazy { AppNavigator(findNavController()) }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this dialog from the background reports the 3DS
        // info as opened again.
        viewModel.openPayment3dsInfo()
    }

    /**
     * Declared before scope, but both are lazy, so scope is built when this is first read in
     * onResume.
     */
    private val viewModel by lazy { scope.injectNow<CheckoutViewModel>() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentCreditCardPaymentInfoDialogBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }
        applyLegacyUiFlags()
    }

    private val scope by lazy { allModules() }
}
