/*
 * Dialog with replacement articles information; its toolbar back icon navigates back through
 * AppNavigator and every dismissal requests the reorder screen. The navigator is built lazily on
 * the first back click, when the fragment is attached to its NavController.
 */
package de.mineto.app.basket.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import databinding.FragmentReplacementArticlesDialogBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment
import app.click.debounce.applyLegacyUiFlags
import navigation.AppNavigator
import app.loyalty.reorder.ReorderNavigator
import resources.R

class ReplacementArticlesDialogFragment : ShopDialogFragment(R.layout.fragment_replacement_articles_dialog) {

    private var binding: FragmentReplacementArticlesDialogBinding by autoCleared()

    private val navController: AppNavigator by lazy { createNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentReplacementArticlesDialogBinding.bind(view)
        binding.navigateBack()
        applyLegacyUiFlags()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling on every close, whatever triggered it, so each
        // close requests the reorder screen.
        ReorderNavigator(findNavController()).navigateToReorderScreen()
    }

    private fun FragmentReplacementArticlesDialogBinding.navigateBack() {
        toolbar.setNavigationOnClickListener { navController.navigateBack() }
    }

    private fun createNavController() = AppNavigator(findNavController())
}
