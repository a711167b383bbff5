/*
 * Shows a handout as page images in a pager, with the shown page's offers in a list below, and
 * keeps three view models in step. Pager page changes and ShowPage events from the activity-scoped
 * PageViewerViewModel both go to HandoutViewModel2.selectPage. Its viewing state then updates the
 * toolbar and pager through PageBinder and, while a page is viewed, asks OfferViewModel for that
 * page's offers. The load state decides which of the pager and the two error views is visible, and
 * both error views retry with the same position and type as the first load. Every observer is set
 * up in onViewCreated before that first load is requested.
 */
package de.mineto.app.offers.handout.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import app.handout.HandoutViewModel2
import app.handout.HandoutViewModel2.HandoutAction
import app.handout.HandoutViewModel2.HandoutState
import app.handout.HandoutViewModel2.ViewingState
import app.handout.OfferViewModel
import app.offer.list.HandoutOfferAdapter
import app.offer.list.HandoutOfferAdapter.OfferAction
import app.toolbar.ProductTileBinder
import app.handout.PageViewerViewModel
import app.handout2.HandoutNavigator.Companion.getPosition
import app.handout2.HandoutType
import app.handout2.VisitOrigin
import app.navigation3.AppNavigator
import app.res.KatanaApplication
import app.toolbar.PageBinder
import autoclear.autoCleared
import de.mineto.app.offers.R
import de.mineto.app.offers.databinding.FragmentHandoutBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import offers.tracking.OfferTracking
import org.rewedigital.katana.Key
import org.rewedigital.katana.androidx.viewmodel.viewModel
import prilavio.HandoutImageAdapter
import screenaction.MainAction

/**
 * The handout page viewer (HandoutNavigator.openHandoutFrom): the handout's pages to leaf through, the page label in
 * the toolbar, the shown page's offers (a tap puts one on the shopping list or takes it off, a long press opens its
 * details); its pages overview (HandoutNavigator.openHandout) hands a chosen page back through PageViewerViewModel.
 */
class HandoutFragment : FullScreenFragment(R.layout.fragment_handout) {

    override fun getScreenType() = ScreenType.FitsSystemWindowScreen()

    private var binding: FragmentHandoutBinding by autoCleared()

    /** The page the overview hands back (activity scoped, as the overview's). */
    private val pageViewModel by activityViewModels<PageViewerViewModel>()
    private val handoutViewModel by KatanaApplication.component().viewModel<HandoutViewModel2>(this)
    private val offerViewModel by KatanaApplication.component().viewModel<OfferViewModel>(this)

    private val navigator by lazy { AppNavigator(findNavController()) }
    private val imageAdapter by lazy { HandoutImageAdapter() }
    private val pageBinder by lazy { PageBinder() }
    private val offerAdapter by lazy { HandoutOfferAdapter(ProductTileBinder()) }
    /**
     * Resolved from the application component on first use, which is the first onCreate; the
     * result is cast to OfferTracking.
     */
    private val offerTracking by lazy {
        KatanaApplication.component().context().resolve(Key.of(OfferTracking::class.java, null), false).value as OfferTracking
    }

    private val handoutType by lazy { HandoutType.fromBundle(arguments) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null state means a fresh start, so the opening is tracked once and not again when the
        // fragment is recreated from saved state.
        if (savedInstanceState == null) {
            offerTracking.trackBrochureOpened(VisitOrigin.fromBundle(arguments))
        }
    }

    override fun onResume() {
        super.onResume()
        MainAction.resumeAction.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentHandoutBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }
        binding.toolbar.inflateMenu(R.menu.menu_handout)
        // Every menu click is reported as handled, even for items other than the overview entry.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.handoutOverviewItem) {
                navigator.faqPage.openHandout(binding.handoutPager.currentItem, handoutType)
            }
            true
        }
        with(binding.handoutPager) {
            adapter = imageAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Fires for swipes and for programmatic page changes alike, so each page that
                // becomes current is reported to the view model.
                override fun onPageSelected(position: Int) = handoutViewModel.selectPage(position)
            })
        }
        observeLiveDataInView(handoutViewModel.state, this::onStateChanged)
        // Only a Viewing state loads offers, for its page position; every viewing state still goes
        // to PageBinder.
        observeLiveDataInView(handoutViewModel.viewingState) { viewingState ->
            pageBinder.bind(PageBinder.Params(viewingState, PageBinder.Views(binding.toolbar, binding.handoutPager)))
            if (viewingState is ViewingState.Viewing) offerViewModel.openPage(viewingState.position, handoutType)
        }
        binding.handoutOffersList.adapter = offerAdapter
        // States other than Content leave the list showing whatever it held before.
        observeLiveDataInView(offerViewModel.state) { state ->
            if (state is OfferViewModel.UiState.Content) offerAdapter.submitList(state.list)
        }
        observeLiveEventInView(offerAdapter.eventStream) { action ->
            when (action) {
                is OfferAction.OfferClicked -> offerViewModel.dispatchThen(action.offer) {}
                is OfferAction.OfferLongClicked -> offerViewModel.dispatch(action.offer)
            }
        }
        observeLiveEventInView(offerViewModel.detailState) { event ->
            when (event) {
                // NavigateBack leaves the screen; ShowOfferDetail opens the offer identified by
                // offerNan.
                OfferViewModel.NavEvent.NavigateBack -> navigator.navigateBack()
                is OfferViewModel.NavEvent.ShowOfferDetail -> navigator.feedPage.openOfferNan(resources, event.offerNan)
            }
        }
        observeLiveEventInView(imageAdapter.actions, this::onHandoutAction)
        // ShowPage events are routed like a pager swipe, through selectPage.
        observeLiveEventInView(pageViewModel.getPageState()) { event ->
            when (event) {
                is PageViewerViewModel.PageEvent.ShowPage -> handoutViewModel.selectPage(event.page)
            }
        }
        // Starts loading with the position read from the arguments; retry repeats exactly this
        // call.
        handoutViewModel.showHandout(arguments.getPosition(), handoutType)
    }

    /**
     * Image actions only switch the pager's swiping on and off; ToggleFullscreen is accepted and
     * ignored.
     */
    private fun onHandoutAction(action: HandoutAction) {
        when (action) {
            HandoutAction.DisableSwipe -> binding.handoutPager.isUserInputEnabled = false
            HandoutAction.EnableSwipe -> binding.handoutPager.isUserInputEnabled = true
            HandoutAction.ToggleFullscreen -> Unit
        }
    }

    /**
     * For Content, Error and Offline, exactly one of the pager and the two error views is shown,
     * and any other state hides all three. For example, Offline hides the pager, shows the network
     * error view and points its action at retry. The offers list is not touched here.
     */
    private fun onStateChanged(state: HandoutState) = with(binding) {
        handoutPager.visibility = if (state is HandoutState.Content) View.VISIBLE else View.GONE
        loadingErrorView.visibility = if (state is HandoutState.Error) View.VISIBLE else View.GONE
        handoutNetworkErrorView.visibility = if (state is HandoutState.Offline) View.VISIBLE else View.GONE
        when (state) {
            is HandoutState.Content -> imageAdapter.submitList(state.handoutInfo.images)
            is HandoutState.Error -> loadingErrorView.setOnLoadingErrorAction { retry() }
            is HandoutState.Offline -> handoutNetworkErrorView.setOnNetworkErrorAction { retry() }
            else -> Unit
        }
    }

    private fun retry() = handoutViewModel.showHandout(arguments.getPosition(), handoutType)
}
