/*
 * Shows the terms update screen and lets the user open the terms of use or continue back. The
 * navigator, Katana scope and view model are built lazily on first use, and that first use is
 * inside click handlers, after the view exists. Continue notifies the view model first, then
 * navigates back.
 */
package de.mineto.app.authentication.legacy.termsupdate.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import authentication.R
import autoclear.autoCleared
import checkout.CheckoutSettings
import databinding.FragmentTermsUpdateBinding
import app.navigation3.AppNavigator as MainNavigator
import app.navigation3.LegalDocument
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import termsupdate.TermsUpdateViewModel
import tracking.ScreenTracker
import views.onClick

class TermsUpdateFragment : Fragment(R.layout.fragment_terms_update) {

  /**
   * Cleared automatically once the view is gone, so it must be set in onViewCreated before any
   * use.
   */
  private var binding: FragmentTermsUpdateBinding by autoCleared()

  private val navigator: MainNavigator by lazy {
    MainNavigator(navController = findNavController())
  }

  private val katanaScope: Component by lazy(KatanaScopeProvider)

  private val viewModel: TermsUpdateViewModel by lazy(LazyViewModelProvider(katanaScope, OwnerProvider(this)))

  private val component: CheckoutSettings by lazy {
    katanaScope.context().resolve(Key.of(CheckoutSettings::class.java, null), false).value as CheckoutSettings
  }

  override fun onResume() {
    super.onResume()
    ScreenTracker.TermsUpdateOnResume.track.invoke()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Binds to the layout already inflated through the Fragment(layout) constructor.
    binding = FragmentTermsUpdateBinding.bind(view)

    binding.termsUpdateConfirmSftpButton.onClick {
      navigator.openTarget(resources, LegalDocument.TermsOfUse)
    }

    binding.termsUpdateContinueButton.onClick {
      viewModel.onContinueClick
        .invoke()
      navigator.navigateBack()
    }
  }
}
