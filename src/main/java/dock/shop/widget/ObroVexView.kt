/*
 * Shows a shop tile inside a BaseTileView by inflating ObroVexBinding into itself and exposing its
 * subviews as lazy properties. It builds its own Katana component, which supplies the tracker, the
 * ObroVexViewStateBinder and the ObroVexViewModel. Each ObroVexViewState emitted by that view
 * model is handed to the binder together with a fresh set of click actions, and each action routes
 * through the injected AppNavigator. Any emission from the shared EComGalviRiaViewModel sets the
 * widget view model to loading and refreshes it. Both observers are attached only in onExit, and
 * only when lifeCycleOwner is non-null.
 */
package dock.shop.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import app.res.KatanaApplication
import availability.EComGalviRiaViewModel
import obrovex.ObroVexViewStateBinder
import de.mineto.app.dock.widgets.common.customview.simplehorizontalimagelistview.view.SimpleHorizontalImageListView
import de.mineto.app.dock.widgets.shop.view.custom.ObroVexContentView
import de.mineto.app.style.view.listitem.image.ListItemImageView
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceBarView
import viewmodelkey.viewModelKey
import app.di.allModules
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import app.market.DeliveryMode as ServiceType
import ui.obrovex.ObroVexViewModel
import ui.obrovex.ObroVexViewModel.UiState as ObroVexViewState
import app.mission.view.BaseTileView
import navigation4.HubNavigationTracker
import app.binding.list.ObroVexBinding
import viewmodel.ViewModelProviderFactory

/**
 * The navigator is the only route out of this view: the init block, the service-type handler and
 * every click action in onStateChange call one of its pages.
 */
class ObroVexView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val navigation: AppNavigator
) : BaseTileView(context, attrs, defStyleAttr) {

    /**
     * The tracker is resolved from this view's own component on first access, which also creates
     * that component if nothing has touched it yet.
     */
    override val tracking: HubNavigationTracker by lazy { createTracking() }

    /**
     * Each subview property reads from the binding, so the first access to any of them inflates
     * the layout; later accesses reuse the same inflated views.
     */
    val serviceSelectionNotAvailableView: ComposeView by lazy { findServiceSelectionNotAvailableView() }

    val noServiceSelectedView: ComposeView by lazy { findNoServiceSelectedView() }

    val obroVexContentView: ObroVexContentView by lazy { findObroVexContentView() }

    val simpleHorizontalListView: SimpleHorizontalImageListView by lazy { findSimpleHorizontalListView() }

    val obroVexMyBasketView: FrameLayout by lazy { findObroVexMyBasketView() }

    val obroVexOffersAndCouponsView: ListItemImageView by lazy { findObroVexOffersAndCouponsView() }

    val minOrderValueTextView: TextView by lazy { findMinOrderValueTextView() }

    val minOrderPriceBar: PriceBarView by lazy { findMinOrderPriceBar() }

    /**
     * Inflation happens at most once per view because of the lazy delegate, with this view passed
     * as the parent.
     */
    private val binding by lazy { createBinding(context) }
    private val bindObroVexView by lazy { createBindObroVexView() }
    /**
     * Each widget builds its own component from app.di.allModules(). The binder, tracking and widget view
     * model come from it, while the market-selection view model uses the application-wide core
     * component.
     */
    private val component by lazy { createComponent() }
    /**
     * ViewModelProvider is keyed on the activity, so ObroVexView instances in the same activity
     * get the same ObroVexViewModel, and the factory runs only when that instance is first
     * created.
     */
    private val viewModel by lazy { createViewModel() }
    private val eComGalviRiaSharedViewModel by lazy { createGalviRiaViewModel() }
    /**
     * Keeping one observer instance means registering it again with the same lifecycle owner adds
     * no second subscription to the LiveData.
     */
    private val stateObserver = Observer<ObroVexViewState> { onStateChange(it) }
    /**
     * The emitted value is ignored; any change in the shared state triggers a reload of this
     * widget.
     */
    private val galviRiaObserver = Observer<Any?> { refreshViewModel() }

    /**
     * This block must stay below the lazy declarations. Their delegates are set up in declaration
     * order, and touching obroVexContentView here inflates the layout through the binding.
     */
    init {
        obroVexContentView.orderModifyNotificationBarView.setupNavigation(navigation.historyPage)
    }

    /**
     * DELIVERY and PICKUP are both passed through to navigateToDeliveryMode unchanged; UNKNOWN has
     * no mode to open, so it falls back to the default start page.
     */
    private fun onSelectServiceTypeButtonClick(type: ServiceType) = when (type) {
        ServiceType.DELIVERY,
        ServiceType.PICKUP ->
            navigation.startPage.navigateToDeliveryMode(type)
        ServiceType.UNKNOWN ->
            navigation.startPage.navigateDefault()
    }

    /**
     * The loading state is set before refresh, so observers see the loading state first and the
     * refreshed data afterwards.
     */
    private fun refreshViewModel() {
        viewModel.setLoading()
        viewModel.refresh()
    }

    /**
     * A new Actions object is built for every state; for example, the text and voice search
     * actions differ only in the Boolean passed to navigateToSearch, false and true respectively.
     */
    private fun onStateChange(state: ObroVexViewState) {
        bindObroVexView.bind(
            state,
            this,
            ObroVexViewStateBinder.Actions(
                onCardBackgroundClick = { navigation.reportPage.navigateToFeatureDestination() },
                onToGalviRia = { navigation.startPage.navigateDefault() },
                onOfferingsAndCouponsClick = { navigation.settingsPage.navigateToCoupons() },
                onMyProductsClick = { navigation.onboardingPage.navigateBackToMyProducts() },
                onMyBasketClick = { navigation.supportPage.navigateToReorder() },
                onToShopTextSearchClick = { navigation.loginPage.navigateToSearch(false) },
                onToShopVoiceSearchClick = { navigation.loginPage.navigateToSearch(true) },
                onSelectServiceTypeButtonClick = ::onSelectServiceTypeButtonClick
            )
        )
    }

    /**
     * The null name in Key.of selects the unnamed HubNavigationTracker binding, and the resolved
     * value is cast to that type.
     */
    private fun createTracking(): HubNavigationTracker =
        component.context().resolve(Key.of(HubNavigationTracker::class.java, null), false).value as HubNavigationTracker

    private fun findServiceSelectionNotAvailableView(): ComposeView =
        binding.serviceSelectionNotAvailableView

    private fun findNoServiceSelectedView(): ComposeView =
        binding.noServiceSelectedView

    private fun findObroVexContentView(): ObroVexContentView =
        binding.obroVexContentView

    private fun findMinOrderPriceBar(): PriceBarView =
        binding.obroVexContentView.minOrderPriceBar

    private fun findMinOrderValueTextView(): TextView =
        binding.obroVexContentView.minOrderValueTextView

    private fun findObroVexMyBasketView(): FrameLayout =
        binding.obroVexContentView.obroVexMyBasketView

    private fun findObroVexOffersAndCouponsView(): ListItemImageView =
        binding.obroVexContentView.obroVexOffersAndCouponsView

    private fun findSimpleHorizontalListView(): SimpleHorizontalImageListView =
        binding.obroVexContentView.simpleHorizontalList

    private fun createBinding(context: Context): ObroVexBinding =
        ObroVexBinding.inflate(LayoutInflater.from(context), this)

    private fun createBindObroVexView(): ObroVexViewStateBinder =
        component.context().resolve(Key.of(ObroVexViewStateBinder::class.java, null), false).value as ObroVexViewStateBinder

    /**
     * Each call builds a new component from allModules(); the lazy delegate limits this to one
     * component per view.
     */
    private fun createComponent(): Component =
        allModules()

    // The factory resolves the view model from the Katana component under its view model key.
    private fun createGalviRiaViewModel(): EComGalviRiaViewModel {
        val component = KatanaApplication.component()
        return ViewModelProvider(
            activity,
            ViewModelProviderFactory {
                component.context().resolve(
                    Key.of(ViewModel::class.java, viewModelKey(EComGalviRiaViewModel::class.java, null)),
                    false
                ).value as ViewModel
            }
        ).get()
    }

    private fun createViewModel(): ObroVexViewModel {
        // Reading the component into a local forces its creation now and lets the factory lambda
        // use this view's component rather than the application-wide one.
        val component = this.component
        return ViewModelProvider(
            activity,
            ViewModelProviderFactory {
                component.context().resolve(
                    Key.of(ViewModel::class.java, viewModelKey(ObroVexViewModel::class.java, null)),
                    false
                ).value as ViewModel
            }
        ).get()
    }

    /**
     * Entering the tile only reloads data; it does not register any observers.
     */
    override fun onEnter() {
        viewModel.refresh()
    }

    /**
     * When lifeCycleOwner is null, nothing happens. Otherwise both observers are bound to that
     * owner before the refresh, so the refreshed state reaches onStateChange.
     */
    override fun onExit() {
        (lifeCycleOwner)?.let { lifecycle ->
            viewModel.stateLiveData.observe(lifecycle, stateObserver)
            eComGalviRiaSharedViewModel.state.observe(lifecycle, galviRiaObserver)
            viewModel.refresh()
        }
    }
}
