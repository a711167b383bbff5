/*
 * Shows one license's text on a detail screen. The name and content come from the navigation
 * arguments and are rebuilt into a License. That License is used twice: to create the injection
 * component and to pass to the injected binder along with the toolbar and text views. Lazy
 * properties delay creating the component and binder until onViewCreated first reads them. The
 * screen tracker fires on every resume.
 */
package de.mineto.app.settings.licenses.detail.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import de.mineto.app.mobile.settings.R
import de.mineto.app.repository.appsettings.model.License
import detailinjection.LicenseDetailInjection
import detailview.LicenseDetailViewBinder
import navargs.LicenseDetailArgs
import app.main.navigation.MainNavigator
import tracking.ScreenTracker

class LicenseDetailFragment :
    Fragment(R.layout.fragment_license_detail) {

    private val navigator by lazy {
        MainNavigator(findNavController())
    }
    private val license by lazy {
        LicenseDetailArgs.fromBundle(arguments).run {
            License(name, content)
        }
    }
    private val component by lazy { LicenseDetailInjection.createComponent(license) }
    private val viewModel by lazy {
        component.injectNow<LicenseDetailViewBinder>()
    }

    override fun onResume() {
        super.onResume()

        // onScreenResumed returns a function, which is invoked at once. It runs on every resume,
        // including a return from the background.
        ScreenTracker.onScreenResumed().invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireViewById throws if either id is missing from the inflated layout. The trailing
        // lambda navigates up whenever the binder calls it.
        viewModel.bind(license, LicenseDetailViewBinder.Views(view.requireViewById<Toolbar>(R.id.licensesToolbar), view.requireViewById<TextView>(R.id.licenseContent))) {
            navigator.navigateUp()
        }
    }
}
