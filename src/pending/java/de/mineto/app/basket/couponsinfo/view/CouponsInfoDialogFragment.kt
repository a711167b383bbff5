/*
 * Shows the coupon info as a dialog whose toolbar navigation button closes it through
 * CouponsInfoNavigator. The navigator, injection component and view model are created lazily on
 * first use. On dismissal it reports itself to DialogRegistry. Each resume is forwarded to the
 * view model.
 */
package de.mineto.app.basket.couponsinfo.view

import layouts.BasketLayouts

import autoclear.autoCleared

import injection.BasketInjection

import navigation.CouponsInfoNavigator

import databinding.FragmentCouponsInfoDialogBinding

import viewmodel.CouponsInfoViewModel

import dialogs.DialogRegistry

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import de.mineto.app.style.view.fragment.ShopDialogFragment

class CouponsInfoDialogFragment : ShopDialogFragment(BasketLayouts.fragmentCouponsInfoDialog) {

    private val navigator by lazy { CouponsInfoNavigator(findNavController()) }
    private val injector by lazy { BasketInjection.component() }
    /**
     * The first access, in onResume, pulls the view model from the basket injection component.
     */
    private val viewModel by lazy() { injector.injectNow<CouponsInfoViewModel>() }
    private var binding: FragmentCouponsInfoDialogBinding by autoCleared()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DialogRegistry.onDialogDismissed(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding reuses the view already inflated from the layout passed to ShopDialogFragment.
        binding = FragmentCouponsInfoDialogBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { navigator.close() }
    }
}
