/*
 * Dialog on the age verification layout with a toolbar back action and a confirm button. Back pops
 * the navigation stack. Confirm opens the youth protection URL, taken from environment URLs
 * resolved from the application component.
 */
package de.mineto.app.productdetails.ageverification

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import de.mineto.app.productdetails.databinding.FragmentAgeVerificationDialogBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment
import environment.EnvironmentUrls
import app.click.debounce.applyLegacyUiFlags
import app.res.KatanaApplication
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import productdetails.BenefitsStates
import app.resources.ids.LayoutIds

class AgeVerificationDialogFragment : ShopDialogFragment(LayoutIds.age_verification_dialog) {

  private val navigator by lazy { createNavigator() }

  private var binding: FragmentAgeVerificationDialogBinding by autoCleared()

  /**
   * Resolved from the application component only on first use, which is the first confirm click.
   */
  private val dependency: EnvironmentUrls by lazy { createDependency() }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Binds to the view the base class inflated from the layout id passed to its constructor.
    binding = FragmentAgeVerificationDialogBinding.bind(view)

    binding.toolbar.setNavigationOnClickListener(::onBackClicked)
    binding.tertiaryButton.setOnClickListener(::onConfirmClicked)

    applyLegacyUiFlags()
  }

  private fun createNavigator() = AppNavigator(findNavController())

  private fun createDependency() =
    KatanaApplication.component().context().resolve(Key.of(EnvironmentUrls::class.java, null), false).value as EnvironmentUrls

  private fun onBackClicked(v: View) {
    navigator.navigateBack()
  }

  private fun onConfirmClicked(v: View) {
    // Opens the youth protection URL with the age verification resource from BenefitsStates.
    navigator.openResourceUrl(resources, BenefitsStates.age_verification, dependency.youthProtectionUrl(), false)
  }
}
