/*
 * Full-screen page explaining the pickup service, laid out to fit system windows with a bottom
 * navigation bar. When the view is created, it binds the layout, sends toolbar back presses to a
 * lazily created AppNavigator, and puts the pickup icon into the explanation text. The icon is
 * drawn as an ImageSpan over a placeholder character in the string resource.
 */
package de.mineto.app.galviria.infodialog

import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import androidx.core.content.ContextCompat
import de.mineto.app.galviria.R
import de.mineto.app.galviria.databinding.FragmentPickupInfoBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.fragment.FullScreenFragment.ScreenType.FitsSystemWindowScreen
import app.navigation3.AppNavigator

class PickupInfoFragment : FullScreenFragment(R.layout.fragment_pickup_service_explained) {

    override fun getScreenType() = FitsSystemWindowScreen(hasBottomNavBar = true)
    /**
     * Lazy so findNavController is called only on the first back press, when the fragment is
     * already in a navigation graph.
     */
    private val navigator by lazy { createNavigator() }
    private var binding: FragmentPickupInfoBinding by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentPickupInfoBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { navigateBack() }

        applyIconSpan()
    }

    // Replaces the "@" placeholder of the text with the pickup icon
    private fun applyIconSpan() {
        // A missing drawable aborts with NotFoundException instead of showing text without the
        // icon.
        val iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.sc_service_pickup_highlighted)
            ?: throw Resources.NotFoundException("Not found resource with id = ${R.drawable.sc_service_pickup_highlighted} !")
        // An ImageSpan draws its drawable within its bounds, so without this the icon would have
        // empty bounds.
        iconDrawable.setBounds(0, 0, iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight)

        val text = getString(R.string.mbs_pickup_info_text)
        val spannable = SpannableString(text)
        // Only the first "@" is used. For "Tap @ here" the index is 4 and the span covers 4 to 5.
        // With no "@" the index is -1, and setSpan throws on the negative start.
        val indexOfPlaceHolder = spannable.indexOf("@")
        spannable.setSpan(ImageSpan(iconDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), indexOfPlaceHolder, indexOfPlaceHolder + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.titleText.text = spannable
    }

    private fun navigateBack() {
        navigator.navigateBack()
    }

    private fun createNavigator(): AppNavigator {
        return AppNavigator(findNavController())
    }
}
