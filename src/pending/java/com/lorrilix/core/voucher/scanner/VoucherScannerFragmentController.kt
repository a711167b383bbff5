/*
 * Adds the voucher scanner fragment to the back stack and tracks whether it is showing.
 * showScanner creates the fragment through the factory provider, registers this controller as its
 * listener and sets isShowingScanner. A back press and the fragment's done button both go through
 * onBackPressed, which clears the flag when the base controller handles the press.
 */
package com.lorrilix.core.voucher.scanner

import androidx.fragment.app.Fragment
import com.lorrilix.core.main.ScreenViewTracker
import com.lorrilix.core.support.BaseFragment
import com.lorrilix.core.support.BaseFragmentController
import com.lorrilix.core.support.FragmentBackStackManager
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager

class VoucherScannerFragmentController(
        manager: FragmentBackStackManager,
        inserter: BaseFragmentController.BaseFragmentInserter,
        screenViewTracker: ScreenViewTracker?
) : BaseFragmentController(
        manager,
        inserter,
        screenViewTracker
), VoucherScannerFragment.VoucherScannerFragmentListener {

    private var _scannerFragment: VoucherScannerFragment? = null
    var isShowingScanner = false

    fun showScanner() {
        // Stops a second scanner being stacked on top of one already showing.
        if (isShowingScanner) {
            return
        }

        _scannerFragment = addFragmentIfNoAnimationInProgress(object : BaseFragmentFactory<VoucherScannerFragment> {
            override fun create(): VoucherScannerFragment? {
                return VoucherScannerFragmentFactoryProvider.factory.fragment
            }
        })?.apply { listener = this@VoucherScannerFragmentController }

        // A null result from the add call leaves the flag false, so a later call can try again.
        isShowingScanner = _scannerFragment != null
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed().also {
            // The flag turns false exactly when the base controller reports that it handled the
            // back press.
            isShowingScanner = !it
        }
    }

    override fun onCloseVoucherScanner() {
        onBackPressed()
    }

    override fun getFragment(): BaseFragment? {
        return _scannerFragment
    }

    override fun createTransitionManager(from: Fragment?, to: BaseFragment): BaseFragmentTransitionManager<*, *>? {
        // The cast assumes this controller only ever transitions to its own scanner fragment.
        return VoucherScannerFragmentTransitionManager(from, to as VoucherScannerFragment)
    }
}
