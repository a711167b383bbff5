/*
 * Shows the loyalty centre help as a dialog and sizes its window from tablet dimension resources,
 * clamped to the screen. Once the view exists, onViewCreated binds the layout, adjusts the dialog
 * window and wires the buttons. Three buttons close the dialog, and the FAQ button navigates to
 * the FAQ destination through the main navigator.
 */
package de.mineto.app.loyaltycentre.overview.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import appnavigation.Destination
import app.main.navigation.MainNavigator
import checkout.CheckoutSettings
import databinding.DialogFragmentLoyaltyCentreHelpBinding
import de.mineto.app.mobile.loyaltycentre.R
import autoclear.autoCleared
import injection.Injection
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import views.onClick
import de.mineto.app.style.R as StyleR

class LoyaltyCentreHelpDialog : DialogFragment(R.layout.dialog_fragment_loyalty_centre_help) {

    /**
     * Assigned in onViewCreated; the click handlers below read it, so it must be set before they
     * are registered.
     */
    private var binding: DialogFragmentLoyaltyCentreHelpBinding by autoCleared()
    /**
     * Lazy, so findNavController runs only on the first FAQ click, when the fragment is attached
     * to its host.
     */
    private val navigation by lazy { MainNavigator(findNavController()) }
    private val helpContent by lazy(HelpContentProvider.instance)

    // Uses the given dimension only while it is smaller than the screen size, otherwise fills the screen.
    private fun clampDimension(@DimenRes id: Int, upperBound: Int?): Int {
        // With no screen size known (any null in the chain of calls), the window fills the screen.
        upperBound ?: return FrameLayout.LayoutParams.MATCH_PARENT

        val desiredDimension = resources.getDimensionPixelSize(id)
        // The test is strict. A 600 px width on a 1080 px screen stays 600, but 1080 or 1200 gives
        // MATCH_PARENT.
        return if (desiredDimension < upperBound) {
            desiredDimension
        } else {
            FrameLayout.LayoutParams.MATCH_PARENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogFragmentLoyaltyCentreHelpBinding.bind(view)
        // The window is only present once the dialog exists; if it is null, sizing is skipped and
        // the default layout applies.
        dialog?.window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawableResource(StyleR.color.transparent)
            val params = dialogWindow . attributes
            params.width = clampDimension(StyleR.dimen.tablet_dialog_width, dialogWindow.context?.resources?.displayMetrics?.widthPixels)
            params.height = clampDimension(StyleR.dimen.tablet_dialog_height, dialogWindow.context?.resources?.displayMetrics?.heightPixels)
            // Writing the attributes back is what applies the new width and height to the window.
            dialogWindow.attributes = params
        }
        binding.apply {
            close.onClick {
                dismiss()
            }
            buttonBack.onClick {
                dismiss()
            }
            ok.onClick {
                dismiss()
            }
            // Navigates without dismissing, so the dialog stays in place underneath.
            buttonFaq.onClick {
                navigation.navigate(Destination.LoyaltyCentreFaq)
            }
        }
    }

    private class HelpContentProvider : () -> CheckoutSettings {
        override fun invoke(): CheckoutSettings =
            Injection
                .component()
                .context()
                .resolve(Key.of(CheckoutSettings::class.java, null), false)
                .value as CheckoutSettings

        companion object {
            val instance = HelpContentProvider()
        }
    }
}
