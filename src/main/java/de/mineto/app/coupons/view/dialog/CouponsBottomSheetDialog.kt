/*
 * Shows a bottom sheet with coupon actions. onCreateView inflates the binding and returns its root
 * as the sheet's content, and onViewCreated then wires its two controls. The toolbar's navigation
 * icon leads back, and the scanner action opens the scanner route of CouponsNavigation. Both
 * actions share one navigator, created lazily from this fragment's NavController.
 */
package de.mineto.app.coupons.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import app.click.debounce.setDebouncedClick as setClickAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.mineto.app.coupons.databinding.DialogCouponsActionsBinding
import navigation.CouponsNavigation

class CouponsBottomSheetDialog : BottomSheetDialogFragment() {

    // region ===================== Properties ============================

    private val navigator by lazy { CouponsNavigation(findNavController()) }

    private var binding: DialogCouponsActionsBinding by autoCleared()

    // endregion ===================== Properties ============================

    // region ===================== Life Cycle ============================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container. The returned root becomes this fragment's view, and
        // onViewCreated then uses it.
        binding = DialogCouponsActionsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back navigation runs only when the icon is tapped, so the lazy navigator is not touched
        // here.
        binding.toolbar.setNavigationOnClickListener { navigator.back() }

        // A bound reference evaluates its receiver immediately. navigator.actions() therefore runs
        // now, in onViewCreated, which creates the lazy navigator. Only the scanner call waits for
        // the click.
        binding.scannerAction.setClickAction(navigator.actions()::scanner)
    }

    // endregion ===================== Life Cycle ============================
}
