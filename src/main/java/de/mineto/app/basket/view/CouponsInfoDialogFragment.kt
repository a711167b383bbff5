/*
 * Shows the coupons info dialog from the fragment_coupons_info_dialog layout. Once the view exists
 * it is bound, and the toolbar's navigation icon is wired to step back through the navigator.
 */
package de.mineto.app.basket.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import databinding.FragmentCouponsInfoDialogBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment
import navigation.AppNavigator
import resources.R

class CouponsInfoDialogFragment : ShopDialogFragment(R.layout.fragment_coupons_info_dialog) {

    // region ===================== Properties ============================

    private val navigator by lazy { AppNavigator(findNavController()) }

    /**
     * The binding exists only after onViewCreated assigns it, so reading it earlier is not valid.
     */
    private var binding: FragmentCouponsInfoDialogBinding by autoCleared()

    // endregion ===================== Properties ============================

    // region ===================== Life cycle ============================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds to the view that the layout passed to the superclass constructor already inflated,
        // instead of inflating a second copy.
        binding = FragmentCouponsInfoDialogBinding.bind(view)

        // The navigator is lazy, so the NavController is looked up on the first tap and not while
        // the view is being built.
        binding.toolbar.setNavigationOnClickListener {
            navigator.navigateBack()
        }
    }

    // endregion ===================== Life cycle ============================
}
