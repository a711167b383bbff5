/*
 * Shows the list of licenses. A LicensesViewModel exposes a state LiveData that the fragment
 * observes. Each Success state passes the licenses, the RecyclerView and the click listener to the
 * injected list binder. onViewCreated starts observing before it asks for the load, so the
 * resulting state is not missed. A click turns the License into a ParcelableLicense and opens the
 * detail screen.
 */
package de.mineto.app.settings.licenses.list.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.mobile.settings.R
import de.mineto.app.navigation.settings.model.ParcelableLicense
import de.mineto.app.repository.appsettings.model.License
import de.mineto.app.settings.licenses.list.viewmodel.LicensesViewModel
import licenselist.LicensesListBinder
import listinjection.LicensesInjection
import app.main.navigation.MainNavigator
import app.click.debounce.observeLiveData
import tracking.ScreenTracker
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelkey.viewModelKey

class LicensesFragment : Fragment(R.layout.fragment_licenses_overview) {

    private val navigator by lazy {
        MainNavigator(findNavController())
    }
    private val component by lazy { LicensesInjection.createComponent() }
    private val adapter by lazy {
        component.injectNow<LicensesListBinder>()
    }
    /**
     * ViewModelProvider keeps the instance across configuration changes. The factory lambda runs
     * only when no LicensesViewModel is stored for this fragment yet, and then fetches the
     * instance from the component under the key for that class.
     */
    private val viewModel by lazy {
        val viewModelComponent = component
        ViewModelProvider(this, ViewModelFactory {
            viewModelComponent.injectNow<ViewModel>(viewModelKey(LicensesViewModel::class.java, null))
        }).get(LicensesViewModel::class.java)
    }
    /**
     * Only name and content are copied into the parcelable. The detail screen rebuilds its License
     * from exactly those two fields.
     */
    private val licenseClickListener: (License) -> Unit = {
        navigator.settings().openLicenseDetail(ParcelableLicense(it.name, it.content))
    }

    override fun onResume() {
        super.onResume()

        ScreenTracker.onScreenResumed().invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeLiveData(viewModel.state, ::onStateChange)

        view.requireViewById<Toolbar>(R.id.licensesToolbar).setNavigationOnClickListener {
            navigator.navigateUp()
        }

        // This runs on every view creation, so coming back from the detail screen loads the list
        // again.
        viewModel.loadLicenses()
    }

    override fun onDestroyView() {
        // The layout manager is cleared before super, while the view is still there to look up.
        requireView().requireViewById<RecyclerView>(R.id.licensesRecycler).layoutManager = null
        super.onDestroyView()
    }

    /**
     * States other than Success are ignored, so the list stays as it was last bound.
     */
    private fun onStateChange(state: LicensesViewModel.State) {
        if (state is LicensesViewModel.State.Success) {
            adapter.bind(
                state.licenses,
                requireView().requireViewById(R.id.licensesRecycler),
                licenseClickListener
            )
        }
    }
}
