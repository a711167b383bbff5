/*
 * Shows credit card security info in a dialog: the layout is bound on view creation, the toolbar's
 * navigation button pops back through the navigation controller, and every resume notifies the
 * payment presenter. The scope, navigator and presenter are each built lazily on first use, so the
 * presenter is first resolved in onResume.
 */
package de.mineto.app.checkout.payment.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.main.navigation.MainNavigator
import autoclear.autoCleared
import de.mineto.app.checkout.databinding.FragmentCreditCardSecurityInfoDialogBinding
import de.mineto.app.R
import de.mineto.app.style.view.fragment.ShopDialogFragment
import injection.ComponentProvider
import org.rewedigital.katana.Key
import payment.PaymentPresenter

class CreditCardSecurityInfoDialogFragment : ShopDialogFragment(R.layout.fragment_credit_card_security_info_dialog) {

    private val scope by lazy {
        ComponentProvider.component()
    }
    private val navigator by lazy {
        MainNavigator(findNavController())
    }

    // Resolved from the dependency component by its key
    private val presenter: PaymentPresenter by lazy {
        // The cast throws if the resolved value is not a PaymentPresenter.
        scope.context().resolve(Key.of(PaymentPresenter::class.java, null), false).value as PaymentPresenter
    }

    private var binding: FragmentCreditCardSecurityInfoDialogBinding by autoCleared()

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding must be assigned before the toolbar listener reads it.
        binding = FragmentCreditCardSecurityInfoDialogBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener {
            navigator.navigateUp()
        }
    }
}
