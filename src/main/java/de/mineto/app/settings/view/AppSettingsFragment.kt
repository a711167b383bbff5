/*
 * Settings screen that shows the app version and opens a consent manager whose results go to the
 * consent actions. All dependencies resolve lazily from one component made by
 * createSettingsComponent, and the view model is shared with the hosting activity. The
 * hasConsentDialogInteraction flag records whether the consent manager is open. It is saved with
 * the instance state, so on recreation the manager is reopened, and it is cleared once consent
 * updates arrive.
 */
package de.mineto.app.settings.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import app.navigation.main.BaseNavActivity
import consent7.ConsentActions
import de.mineto.app.settings.databinding.FragmentAppSettingsBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.click.debounce.setDebouncedClick
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import settingsdi.createSettingsComponent
import settingsresources.Layouts
import settingsresources.Strings
import app.consent2.UserConsentViewModel
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

/**
 * Settings screen showing the app version and giving access to the consent manager.
 */
class AppSettingsFragment : FullScreenFragment(Layouts.fragmentAppSettings) {
  /**
   * The screen type of the fragment.
   */
  private val screenType: FullScreenFragment.ScreenType.FitsSystemWindowScreen =
    FullScreenFragment.ScreenType.FitsSystemWindowScreen()

  override fun getScreenType() = screenType
  private val navigator: AppNavigator by lazy { createNavigator() }
  /**
   * Built once per fragment instance on first access; consentService, both version values and the
   * view model are all resolved from this one component.
   */
  private val scope: Component by lazy { createScope() }
  private val consentService: ConsentActions by lazy { scope.injectNow<ConsentActions>() }
  private val versionName: String by lazy { scope.injectNow<String>("APP_VERSION_NAME") }
  private val versionCode: Int by lazy { scope.injectNow<Int>("APP_VERSION_CODE") }
  private val viewModel: UserConsentViewModel by lazy { createViewModel() }

  private var binding: FragmentAppSettingsBinding by autoCleared()
  private var hasConsentDialogInteraction: Boolean = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Assigned before anything reads binding, because setupNavigation and showVersionInfo both use
    // it.
    binding = FragmentAppSettingsBinding.bind(view)
    restoreState(savedInstanceState)
    setupNavigation()
    showVersionInfo()
  }

  override fun onResume() {
    super.onResume()
    // Set on every resume, so each call replaces the previous listener instead of adding another.
    binding.consentSettings.setDebouncedClick { showConsentDialog() }
    BaseNavActivity.navigateUpAction()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(KEY_HAS_CONSENT_DIALOG_INTERACTION, hasConsentDialogInteraction)
  }

  // Reopens the consent manager if it was shown when the state was saved.
  private fun restoreState(savedInstanceState: Bundle?) {
    // With no saved state or no stored key this yields false, so a fresh screen never opens the
    // consent manager by itself.
    hasConsentDialogInteraction = savedInstanceState?.getBoolean(KEY_HAS_CONSENT_DIALOG_INTERACTION) ?: false
    if (hasConsentDialogInteraction) showConsentDialog()
  }

  private fun loadConsents() {
    viewModel.observeUserConsentUpdates { userConsents ->
      hasConsentDialogInteraction = false
      consentService.rejectConsents(userConsents)
    }
  }

  private fun setupNavigation() {
    binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }
  }

  private fun showConsentDialog() {
    consentService.showPrivacy()
    // Set before the manager is shown, so a configuration change while it is open saves true and
    // restoreState reopens it.
    hasConsentDialogInteraction = true
    // The observer in loadConsents is registered only when this callback runs, so updates are not
    // handled before the consent manager reports back.
    navigator.catalogPage.showConsentManager(requireContext(), false) {
      loadConsents()
    }
  }

  private fun showVersionInfo() {
    // The version name and code fill the appVersion format string; for example "1.2.3" and 45 are
    // passed in as the two arguments.
    binding.versionText.text = getString(Strings.appVersion, versionName, versionCode)
  }

  private fun createNavigator() = AppNavigator(findNavController())

  private fun createViewModel(): UserConsentViewModel {
    // Held as a local so the factory lambda captures the component itself; the factory injects the
    // ViewModel bound under the UserConsentViewModel key with a null qualifier.
    val component = scope
    // The activity is the owner, so this instance outlives the fragment's recreation and is shared
    // with other fragments of the same activity.
    return ViewModelProvider(
      owner = requireActivity(),
      factory = ViewModelProviderFactory {
        component.injectNow<ViewModel>(viewModelKey(UserConsentViewModel::class.java, null))
      }
    )[UserConsentViewModel::class.java]
  }

  private fun createScope() = createSettingsComponent()

  companion object {
    private const val KEY_HAS_CONSENT_DIALOG_INTERACTION = "KEY_HAS_CONSENT_DIALOG_INTERACTION"
  }
}
