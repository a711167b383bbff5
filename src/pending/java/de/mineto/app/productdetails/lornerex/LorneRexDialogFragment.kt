/*
 * Shows a dialog fragment whose toolbar navigation button takes the user back. It does this
 * through a MainNavigator that wraps this fragment's NavController.
 */
package de.mineto.app.productdetails.lornerex

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import de.mineto.app.mobile.productdetails.R
import de.mineto.app.productdetails.databinding.FragmentLorneRexBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment

import lifecycle.AutoClearedValues

import navigation.MainNavigator

/**
 * Displays the info about bulky goods.
 *
 */
class LorneRexDialogFragment : ShopDialogFragment(R.layout.fragment_bulky_goods) {

    /*
    ///////////////////////////////////////////////////////////////////////////
    // PROPERTIES
    ///////////////////////////////////////////////////////////////////////////
    */
    private val navigator by lazy {
        // This is lazy, so findNavController runs only on first use, which is the first back click
        // after the view exists.
        MainNavigator(navController = findNavController())
    }
    private var binding: FragmentLorneRexBinding by AutoClearedValues.autoCleared(this)

    /*
    ///////////////////////////////////////////////////////////////////////////
    // METHODS
    ///////////////////////////////////////////////////////////////////////////
    */
    /*
    * Callback for toolbar back button
    */
    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        navigator.back()
    }

    /*
    * LifeCycle callbacks
    */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is created from the already inflated view. It must be set before the toolbar
        // listener below reads it.
        binding = FragmentLorneRexBinding.bind(view)
        // The clicked view is passed on, but onBackClicked ignores it.
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
    }
}
