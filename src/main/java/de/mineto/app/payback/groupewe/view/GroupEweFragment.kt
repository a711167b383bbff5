/*
 * Shows a full-screen Compose web view that loads the group URL from the personal-data view model
 * and goes back when the user is done. A ComposeView is built, a WebViewModel is got through a
 * ViewModelProvider whose factory asks the payback injection component, and that model is passed
 * with the web config, callbacks and environment URLs to WebViewScreen. Going back happens on the
 * back callback, or when a loaded URL contains the success or failure path.
 */
package de.mineto.app.payback.groupewe.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.res.KatanaApplication
import de.mineto.app.style.view.fragment.FullScreenFragment
import navigation.FragmentNavigator
import paybackinjection.paybackComponent
import personaldata.PersonalDataViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import webconfig.WebViewConfig
import environment.EnvironmentUrls
import webview.WebViewCallbacks
import webview.WebViewScreen
import viewmodel.WebViewModel

class GroupEweFragment : FullScreenFragment() {

    override fun getScreenType(): FullScreenFragment.ScreenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Lazy because findNavController needs the fragment to be attached, so it is resolved only on
     * first use.
     */
    private val navigator by lazy { FragmentNavigator(findNavController()) }
    private val service by lazy { KatanaApplication.component().injectNow<PersonalDataViewModel>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = ComposeView(requireContext()).apply {
        val component = paybackComponent()
        setContent {
            // Keyed to this fragment, so recomposition gets the same WebViewModel, and the factory
            // runs only when none exists yet.
            val viewModel = ViewModelProvider(this@GroupEweFragment, ViewModelFactory {
                component.injectNow<ViewModel>(viewModelName(WebViewModel::class.java, null))
            })[WebViewModel::class.java]
            WebViewScreen(
                viewModel,
                "PAYBACK",
                service.groupEweUrl(),
                component.injectNow<WebViewConfig>(),
                WebViewCallbacks(
                    navigator::back,
                    WebViewCallbacks.UrlCallbacks({ url: String? ->
                        // Leave the screen once PAYBACK reports a result
                        if (url != null && url.contains("payback/success")) {
                            navigator.back()
                        } else if (url != null && url.contains("payback/failure")) {
                            navigator.back()
                        }
                    }),
                    {}
                ),
                KatanaApplication.component().injectNow<EnvironmentUrls>()
            )
        }
    }
}
