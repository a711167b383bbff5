/*
 * Shows a title-less dialog whose toolbar navigation button navigates up to close it. The style is
 * set in onCreate, before the dialog exists. onStart then makes the window transparent and sizes
 * it to fixed tablet dimensions, or full screen otherwise. onViewCreated binds the inflated view
 * and wires the toolbar.
 */
package de.mineto.app.offers.hazardwarning.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import databinding.OfferHazardWarningBinding
import de.mineto.app.style.R
import app.click.debounce.isTablet
import navigation.FragmentNavigator
import app.resources.ids.LayoutIds
import autoclear.autoCleared as viewBinding

/**
 * Dialog holding information about any kind of hazard.
 */
internal class OfferHazardDialogFragment : DialogFragment(LayoutIds.offer_hazard_warning) {

    /**
     * Lazy so that findNavController runs only on the first toolbar click, when the fragment is
     * attached to its navigation host.
     */
    private val navController by lazy { FragmentNavigator(findNavController()) }

    private var binding: OfferHazardWarningBinding by viewBinding()

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which happens after onCreate, or the style is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.App_Design_DialogFragment)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(R.color.transparent)

            // The attributes are changed and then assigned back, because the window applies new
            // attributes only when they are set.
            val windowParams = window.attributes
            windowParams.width = dialogWidth
            windowParams.height = dialogHeight
            window.attributes = windowParams
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = OfferHazardWarningBinding.bind(view)

        binding.offerHazardWarningToolbar.setNavigationOnClickListener {
            navController.navigateUp()
        }
    }

    /**
     * Makes the Dialog small on a tablet.
     */
    private val dialogHeight: Int
        get() {
            // A null context counts as not a tablet, so the dialog falls back to full size.
            return if (context?.isTablet == true)
                resources.getDimensionPixelSize(R.dimen.tablet_dialog_height)
            else
                ViewGroup.LayoutParams.MATCH_PARENT
        }

    /**
     * Makes the Dialog small on a tablet.
     */
    private val dialogWidth: Int
        get() {
            return if (context?.isTablet == true)
                resources.getDimensionPixelSize(R.dimen.tablet_dialog_width)
            else
                ViewGroup.LayoutParams.MATCH_PARENT
        }
}
