/*
 * Puts the voucher scanner fragment on top of the current fragments and takes it away on back or
 * done, with a fade each way. showScanner gets a fragment from the provider's factory, inserts it
 * through the inserter, attaches a transition manager and registers as a back stack listener. A
 * back press animates the removal, pops the back stack, calls onResume on the new top fragment and
 * unregisters. Two flags block a new add while the add animation runs and swallow back presses
 * during the removal animation.
 */
package com.mineto.digital.msco.core.voucher.scanner

import androidx.fragment.app.Fragment
import com.mineto.digital.msco.core.support.FragmentBackStackManager
import com.bumptech.glide.manager.SupportRequestManagerFragment

class VoucherScannerFragmentController(
    private val manager: FragmentBackStackManager,
    private val inserter: VoucherFragmentInserter
) : VoucherScannerFragment.VoucherScannerFragmentListener, FragmentBackStackManager.BackStackHandler {

    /**
     * Set true after a successful add and false once a back press is handled; while true,
     * showScanner returns early.
     */
    var isShowingScanner: Boolean = false
    val fragment: VoucherScannerFragment?
        get() = scannerFragment

    private var scannerFragment: VoucherScannerFragment? = null
    /**
     * True only while the removal animation runs.
     */
    private var isAnimatingFragmentTransition: Boolean = false
    /**
     * True from the start of an add until animateAdd reports completion.
     */
    private var isAnimationInProgress: Boolean = false

    fun showScanner() {
        if (isShowingScanner) {
            return
        }
        // The lambda becomes the VoucherScannerFragmentFactory argument. A null result, which
        // happens while an add animation is still running, leaves isShowingScanner false, so a
        // later call can retry.
        scannerFragment = addFragmentIfNoAnimationInProgress { VoucherScannerFragmentFactoryProvider.factory.getFragment() }
        if (scannerFragment != null) {
            // Links the done button to onCloseVoucherScanner.
            scannerFragment?.listener = this
            isShowingScanner = true
        }
    }

    private fun addFragmentIfNoAnimationInProgress(fragmentFactory: VoucherScannerFragmentFactory): VoucherScannerFragment? {
        if (isAnimationInProgress) {
            return null
        }
        val fragmentToAdd = fragmentFactory.getFragment()
        // Read before insertion, so the transition starts from the fragment that was on top and
        // not from the new one.
        val topFragment = topFragment
        val fragmentTransitionManager = VoucherScannerFragmentTransitionManager(topFragment, fragmentToAdd)
        isAnimationInProgress = true
        inserter.insertFragment(fragmentToAdd)
        fragmentToAdd.baseFragmentTransitionManager = fragmentTransitionManager
        fragmentTransitionManager.animateAdd { isAnimationInProgress = false }
        // This lets onBackPressed reach the controller while the scanner is shown.
        manager.backStackHelper.addBackStackListener(this)
        return fragmentToAdd
    }

    /**
     * Walks the fragment list from the end. Returns the last entry that is not a SupportRequestManagerFragment, or null if
     * there is none.
     */
    private val topFragment: Fragment?
        get() {
            if (manager.fragmentManager().fragments.isEmpty()) {
                return null
            }
            val fragmentCount = manager.fragmentManager().fragments.size
            for (i in fragmentCount - 1 downTo 0) {
                val fragment = manager.fragmentManager().fragments[i]
                // Glide's headless request-manager fragments have no UI, so they are skipped; for
                // example, [A, Glide] returns A.
                if (fragment !is SupportRequestManagerFragment) {
                    return fragment
                }
            }
            return null
        }

    /**
     * Returns false when no scanner exists, so other handlers can act. It returns true during a
     * running removal, which consumes the press without starting a second removal.
     */
    private fun handleBackPressed(): Boolean {
        if (fragment == null) {
            return false
        }
        if (isAnimatingFragmentTransition) {
            return true
        }

        // Pops the scanner and calls onResume by hand on whichever fragment is now on top.
        val removeFragment = Runnable {
            fragment?.also {
                it.parentFragmentManager.popBackStackImmediate()
                topFragment?.onResume()
            }
            manager.backStackHelper.removeBackStackListener(this)
        }

        val removeFragmentTransitionManager = fragment?.baseFragmentTransitionManager
        if (removeFragmentTransitionManager != null) {
            isAnimatingFragmentTransition = true
            removeFragmentTransitionManager.animateRemove {
                isAnimatingFragmentTransition = false
                removeFragment.run()
            }
            // Cleared once the animation has started, so this manager is not used again.
            fragment?.baseFragmentTransitionManager = null
        } else {
            removeFragment.run()
        }

        return true
    }

    override fun onBackPressed(): Boolean {
        val wasHandled = handleBackPressed()
        isShowingScanner = !wasHandled
        return wasHandled
    }

    /**
     * The done button ends up in the same path as the system back press.
     */
    override fun onCloseVoucherScanner() {
        this.onBackPressed()
    }

    /**
     * Callers pass a lambda that adds the fragment to their own container.
     */
    fun interface VoucherFragmentInserter {
        fun insertFragment(f: VoucherScannerFragment)
    }
}
