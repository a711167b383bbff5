/*
 * Shows substitutes in a dialog whose whole view is a Compose tree, with a navigator over this
 * fragment's NavController that is created on first use.
 */
package de.mineto.app.checkout.substitutes.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import composables.SubstitutesContent
import app.main.navigation.MainNavigator

class SubstitutesDialogFragment : DialogFragment() {
    /**
     * This is lazy because findNavController needs the fragment attached to a navigation host,
     * which is not yet true at construction.
     */
    private val navigator: MainNavigator by lazy {
        MainNavigator(findNavController())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent(SubstitutesContent.Lambdas.content())
    }
}
