/*
 * Shows a pickup information screen whose toolbar goes back and whose first sub-item text carries
 * an inline icon. The binding is set in onViewCreated before the toolbar listener and the text are
 * set up, because both read it.
 */
package de.mineto.app.serviceselection.infodialog

import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import autoclear.autoCleared
import de.mineto.app.serviceselection.R
import de.mineto.app.serviceselection.databinding.FragmentPickupInfoBinding
import navhost.requireNavController
import navigator.Navigator

class PickupInfoFragment : Fragment(R.layout.fragment_pickup_info) {
    private var binding: FragmentPickupInfoBinding by autoCleared()
    private val navigator: Navigator by lazy {
        Navigator(requireNavController())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupInfoText, which writes into this binding.
        binding = FragmentPickupInfoBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener(::onNavigateUpClick)
        setupInfoText()
    }

    private fun onNavigateUpClick(view: View) {
        navigator.back()
    }

    // Replaces the "@" placeholder in the text with the info icon.
    private fun setupInfoText() {
        val infoText = getString(R.string.pickup_info_fragment_sub_item_1)
        val infoIconRes = R.drawable.ic_pickup_info
        val infoImage = ContextCompat.getDrawable(requireContext(), infoIconRes)
            ?: throw Resources.NotFoundException("Not found resource with id = $infoIconRes !")
        // ImageSpan draws the drawable within its bounds, so without them the icon would have zero
        // size; here it uses its natural size.
        infoImage.setBounds(0, 0, infoImage.intrinsicWidth, infoImage.intrinsicHeight)
        // The string must contain "@": indexOf returns -1 otherwise, and setSpan is then given a
        // negative start and throws.
        val markerIndex = infoText.indexOf("@")
        val formattedInfoText = SpannableString(infoText).apply {
            // The span covers just the marker, e.g. "Tap @ here" puts it on index 4 to 5, and the
            // icon's bottom lines up with the line's bottom.
            setSpan(ImageSpan(infoImage, DynamicDrawableSpan.ALIGN_BOTTOM), markerIndex, markerIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.infoMiles.text = formattedInfoText
    }
}
