/*
 * Shows a dialog whose view is bound once it exists. The only behaviour wired up is the toolbar's
 * navigation button, which asks the navigator to go back and so closes the dialog.
 */
package de.mineto.app.productdetails.payback

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import databinding.FragmentShopPaybackInfoDialogBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment
import autoclear.autoCleared
import navigation.FragmentNavigator as PaybackInfoNavigator
import app.resources.ids.LayoutIds

class ShopPaybackInfoDialog : ShopDialogFragment(LayoutIds.fragment_shop_payback_info_dialog) {

    /**
     * Built lazily, so findNavController runs on the first back press, while the fragment is
     * attached, rather than at construction.
     */
    private val navigator by lazy { PaybackInfoNavigator(findNavController()) }
    private var binding: FragmentShopPaybackInfoDialogBinding by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentShopPaybackInfoDialogBinding.bind(view)
        with(binding) {
            toolbar.apply {
                setNavigationOnClickListener { navigator.back() }
            }
        }
    }
}
