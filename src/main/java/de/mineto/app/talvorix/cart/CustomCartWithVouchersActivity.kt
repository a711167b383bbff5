/*
 * A cart screen with vouchers that also keeps its own fragment back stack for a voucher scanner.
 * When vouchers are requested, a scanner controller is created on first use and given showFragment
 * as the way to display fragments. showFragment adds each fragment over the root view with
 * animations and a back-stack entry, then pads that fragment's view by the bottom system bar
 * inset. Back presses go to the back-stack helper first, and the activity finishes only when the
 * helper does not handle them.
 */
package de.mineto.app.talvorix.cart

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import transitions.NavTransitions
import cartadapter.CustomCartWithVouchersAdapter
import com.mineto.digital.msco.core.cart.CartWithVouchersActivity
import com.mineto.digital.msco.core.cart.CartWithVouchersAdapter
import com.mineto.digital.msco.core.main.FragmentBackStackHelper
import com.mineto.digital.msco.core.support.BaseFragment
import com.mineto.digital.msco.core.support.FragmentBackStackManager
import com.mineto.digital.msco.core.voucher.scanner.VoucherScannerFragmentController

class CustomCartWithVouchersActivity : CartWithVouchersActivity(), FragmentBackStackManager {

    override val backStackHelper = FragmentBackStackHelper()
    /**
     * The controller is built on the first onShowVouchers call, not when the activity is created.
     */
    private val scannerLazy = lazy { VoucherScannerFragmentController(this, ::showFragment) }
    private val scannerController by scannerLazy

    override fun createAdapter(): CartWithVouchersAdapter = CustomCartWithVouchersAdapter(this, true, this)

    override fun fragmentManager(): FragmentManager = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this) {
            // The callback is tied to this activity's lifecycle; when the helper reports that
            // nothing was handled, the screen finishes.
            if (!backStackHelper.onBackPressed()) finish()
        }
    }

    override fun onShowVouchers() {
        scannerController.showScanner()
    }

    private fun showFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                NavTransitions.enterAnim,
                NavTransitions.exitAnim,
                NavTransitions.popEnterAnim,
                NavTransitions.popExitAnim
            )
            .add(binding.root.id, fragment)
            .addToBackStack(null)
            .commit()

        // commit runs asynchronously, so the fragment's view may not exist yet; posting delays
        // registering the insets listener until a later main-loop pass.
        binding.root.post {
            applyInsetsListener(fragment)
        }
    }

    private fun applyInsetsListener(fragment: BaseFragment) {
        // A view holds only one such listener, so each shown fragment replaces the previous one
        // and only the newest fragment gets padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            applyBottomInsetPadding(fragment, insets)
        }
    }

    private fun applyBottomInsetPadding(fragment: BaseFragment, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the bottom edge is padded, and a fragment without a view is skipped; the insets are
        // returned unchanged.
        fragment.view?.setPadding(0, 0, 0, bars.bottom)
        return insets
    }
}
