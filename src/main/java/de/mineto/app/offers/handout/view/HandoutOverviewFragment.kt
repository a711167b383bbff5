/*
 * Shows the pages of a handout, of the type given in the fragment arguments, as a list that the
 * user can pick a page from. The dependencies come from a module container created with each
 * fragment instance, and the overview view model lives in this fragment's store. The page viewer
 * model is shared with the activity. When the view is created, the list gets the gallery adapter,
 * the view model's state and the adapter's events are observed, and loading starts. Each state is
 * drawn by the state binder with a retry action, and picking an image hands its position to the
 * shared model before navigating.
 */
package de.mineto.app.offers.handout.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.handout2.HandoutType
import autoclear.autoCleared
import de.mineto.app.offers.R
import de.mineto.app.offers.databinding.FragmentHandoutOverviewBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di.core.CoreModuleList
import viewmodel.ViewModelProviderFactory
import gallery.GalleryAdapter
import gallery.GalleryStateBinder
import app.handout.HandoutOverviewViewModel
import app.handout.HandoutViewModelContract.HandoutViewEvent
import app.handout.HandoutViewModelContract.HandoutViewState
import app.handout.PageViewerViewModel
import screenaction.MainAction
import app.navigation3.AppNavigator
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import offers.tracking.OfferTracking

class HandoutOverviewFragment : FullScreenFragment(R.layout.fragment_handout_overview) {

    override fun getScreenType() = ScreenType.FitsSystemWindowScreen()

    /**
     * Assigned in onViewCreated, so read it only after that point.
     */
    private var binding: FragmentHandoutOverviewBinding by autoCleared()
    /**
     * Scoped to the activity, so the selected position outlives this fragment when it navigates
     * away.
     */
    private val pageViewModel by activityViewModels<PageViewerViewModel>()

    private val navigator by lazy {
        AppNavigator(findNavController())
    }
    /**
     * Created when the fragment is constructed; every lazy lookup below resolves from this one
     * container.
     */
    private val container = CoreModuleList.createModule()
    private val adapter by lazy {
        container.context().resolve(Key.of(GalleryAdapter::class.java, null), false).value as GalleryAdapter
    }
    private val stateBinder by lazy {
        container.context().resolve(Key.of(GalleryStateBinder::class.java, null), false).value as GalleryStateBinder
    }
    private val offerTracking by lazy {
        container.context().resolve(Key.of(OfferTracking::class.java, null), false).value as OfferTracking
    }

    // The view model is created by the container and kept in this fragment's view model store.
    private val handoutViewModel: HandoutOverviewViewModel by lazy {
        // ViewModelProvider calls this factory only when the store holds no instance yet, so an
        // existing view model is reused instead of being resolved again.
        val factory = ViewModelProviderFactory {
            container.context().resolve(
                Key.of(ViewModel::class.java, QualifierFactory.create(HandoutOverviewViewModel::class.java, null)),
                false
            ).value as ViewModel
        }
        ViewModelProvider(this, factory).get(HandoutOverviewViewModel::class.java)
    }

    /**
     * Read once from the arguments, then used both for the first load and for every retry.
     */
    private val handoutType by lazy { HandoutType.fromBundle(arguments) }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including when the user comes back to this screen, so the page list
        // is tracked again each time.
        MainAction.resumeAction.invoke()
        offerTracking.trackBrochurePageList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentHandoutOverviewBinding.bind(view)

        with(binding.handoutOverviewListView) {
            setHasFixedSize(true)
            adapter = this@HandoutOverviewFragment.adapter
        }
        binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }
        observeLiveDataInView(handoutViewModel.state, this::onStateChanged)
        observeLiveEventInView(adapter.events, this::onActionChanged)
        // Called on every view creation, so recreating the view reloads the same handout type.
        handoutViewModel.loadHandouts(handoutType)
    }

    private fun onActionChanged(action: HandoutViewEvent) = when (action) {
        is HandoutViewEvent.ImageSelected -> showPage(action.position)
    }

    private fun showPage(position: Int) {
        // Stores the position before navigating so the destination can read it from the
        // activity-scoped model.
        pageViewModel.showPage(position)
        navigator.navigateToStart()
    }

    private fun onStateChanged(state: HandoutViewState) {
        with(binding) {
            // Rebuilt for each state from the current binding, so it always refers to the live
            // views.
            val views = GalleryStateBinder.Views(
                loadingErrorView = loadingErrorView,
                networkErrorView = handoutNetworkErrorView,
                pages = handoutOverviewListView,
                adapter = adapter
            )
            // The retry action refreshes with the same handout type that was loaded.
            stateBinder.render(
                GalleryStateBinder.Params(
                    state,
                    views,
                    GalleryStateBinder.ClickActions { handoutViewModel.refreshHandouts(handoutType) }
                )
            )
        }
    }
}
