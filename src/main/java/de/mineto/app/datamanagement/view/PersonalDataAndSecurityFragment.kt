/*
 * Hosts a Compose screen inside a full-screen fragment and feeds it three dependencies: a
 * URL-tracking view model, the environment URLs and a navigator. Each dependency is a lazy
 * property. They are first read during composition, after the view exists, so the nav controller
 * lookup and the Katana resolution run only then.
 */
package de.mineto.app.datamanagement.view

import app.di4.createAppModules
import app.navigation3.AppNavigator
import app.res.KatanaApplication
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import environment.EnvironmentUrls
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import tracking.url.UrlTrackingViewModel
import personaldata.screen.PersonalDataAndSecurityScreen
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

class PersonalDataAndSecurityFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType = ScreenType.FitsSystemWindowScreen()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                PersonalDataAndSecurityScreen(viewModel, component, args)
            }
        }

    /**
     * The lazy delegates make declaration order irrelevant; each value is built once per fragment
     * instance.
     */
    private val args by lazy { createArgs() }
    private val scope by lazy { createScope() }
    private val viewModel by lazy { createViewModel() }
    private val component by lazy { createComponent() }

    private fun createArgs() = AppNavigator(findNavController())

    private fun createViewModel(): UrlTrackingViewModel {
        // Reading scope here forces its creation before the factory lambda captures it.
        val katanaScope = scope
        // ViewModelProvider keeps the instance in the fragment's store, so the factory runs only
        // when no stored instance exists.
        return ViewModelProvider(this, ViewModelProviderFactory {
            // View models are registered under the ViewModel type and told apart by a qualifier
            val qualifier = QualifierFactory.create(UrlTrackingViewModel::class.java, null)
            ComponentContext.resolve(katanaScope.context(), Key.of(ViewModel::class.java, qualifier), parent = null).value as ViewModel
        }).get(UrlTrackingViewModel::class.java)
    }

    /**
     * Resolved from the application-wide component, not from the per-fragment scope.
     */
    private fun createComponent(): EnvironmentUrls =
        ComponentContext.resolve(KatanaApplication.component().context(), Key.of(EnvironmentUrls::class.java, null), parent = null).value as EnvironmentUrls

    private fun createScope() = createAppModules()
}
