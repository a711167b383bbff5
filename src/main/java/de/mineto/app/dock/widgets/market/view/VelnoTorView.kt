/*
 * Shows a dock tile for a market by inflating its layout into the view and loading market state
 * through a view model shared across the activity. Each state is handed to a binder that fills the
 * public child views and wires five click actions. The tracker, binder, image adapter and view
 * model are all resolved lazily from one module component that is created on first use. Loading
 * starts in onEnter and runs again in onExit, which also attaches the state observer, so no state
 * is bound until onExit has run with a non-null lifecycle owner.
 */
package de.mineto.app.dock.widgets.market.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.MarketWidgetBinding
import de.mineto.app.dock.widgets.common.view.DockWidgetEmptyView
import de.mineto.app.style.view.image.SmartImageView
import de.mineto.app.style.view.listitem.image.ListItemImageView
import de.mineto.app.style.view.searchview.SearchView2Preview
import de.mineto.app.style.view.shimmer.ProgressShimmer
import app.di48.createModules
import app.handout2.HandoutType
import app.handout2.VisitOrigin
import androidx.navigation.findNavController
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import shop.imagelist.ImageAdapter
import velnotor.binding.VelnoTorStateBinder
import app.mission.view.BaseTileView
import navigation4.HomeTab
import navigation4.HubNavigationTracker
import app.market.widget.VelnoTorViewModel
import viewmodel.ViewModelProviderFactory

class VelnoTorView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTileView(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as parent. It is initialised before the other
     * properties, so every lazy view accessor below can read it.
     */
    private val binding = MarketWidgetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This is resolved on first access from the same component as the binder and adapter. The cast
     * throws if the component returns another type.
     */
    override val tracking: HubNavigationTracker by lazy {
        ComponentContext.resolve(component.context(), Key.of(HubNavigationTracker::class.java, null), false, null)
            .value as HubNavigationTracker
    }

    override fun onEnter() {
        viewModel.loadVelnoTor()
    }

    private val stateObserver = Observer<VelnoTorViewModel.VelnoTorState> { onStateChange(it) }

    override fun onExit() {
        // With no lifecycle owner, nothing is observed or loaded here.
        lifeCycleOwner?.let {
            // This observer is the only route from view state to bindState; observing again adds no
            // second copy.
            viewModel.stateLiveData.observe(it, stateObserver)
            viewModel.loadVelnoTor()
        }
    }

    /**
     * These are public so the binder, which receives this view, can reach each child. Each one
     * only caches a binding field.
     */
    val contentView: LinearLayout by lazy { binding.contentViewContainer }
    val emptyView: DockWidgetEmptyView by lazy { binding.emptyContentContainer }
    val handoutContainerView: View by lazy { binding.handoutContainer }
    val handoutEmptyTextView: TextView by lazy { binding.handoutEmptyText }
    val handoutImage2View: SmartImageView by lazy { binding.handoutImage2 }
    val handoutImageView: SmartImageView by lazy { binding.handoutImage }
    val progressContainer: ShimmerFrameLayout by lazy { binding.velnoTorProgressContainer }
    val selectedMarketItem: ListItemImageView by lazy { binding.selectedMarketItemView }
    val shoppingListContainer: ConstraintLayout by lazy { binding.shoppingListContainerView }
    val shoppingListContainerClickArea: View by lazy { binding.shoppingListContainerClickArea }
    val shoppingListExtrasCounterView: TextView by lazy { binding.shoppingListExtrasCounter }
    val shoppingListRecyclerView: RecyclerView by lazy { binding.shoppingListRecycler }
    val shoppingListSearch: SearchView2Preview by lazy { binding.shoppingListSearchView }

    private val viewModel by lazy { viewModel(VelnoTorViewModel::class.java, viewModelProvider) }
    private val component by lazy { createModules() }
    private val bindVelnoTorView by lazy { binder() }
    private val clickActions by lazy { actions() }
    /**
     * This is created on first click rather than at construction, because findNavController looks
     * the controller up from the attached view hierarchy.
     */
    private val navigation by lazy { AppNavigator(findNavController()) }
    private val shoppingListIconAdapter by lazy { imageAdapter() }

    /**
     * Every action first records a tile click under HomeTab.OFFERS and then opens its destination.
     * The lambdas are positional, so their order must match the parameters of Actions.
     */
    private fun actions() = VelnoTorStateBinder.Actions(
        {
            trackTileClick(HomeTab.OFFERS)
            navigation.mainPage.openOffers()
        },
        {
            trackTileClick(HomeTab.OFFERS)
            navigation.feedPage.openOffers()
        },
        {
            trackTileClick(HomeTab.OFFERS)
            navigation.searchPage.navigateToPrimary(true)
        },
        {
            trackTileClick(HomeTab.OFFERS)
            navigation.faqPage.openHandoutFrom(handoutType = HandoutType.CURRENT, handoutOpenedFrom = VisitOrigin.DOCK)
        },
        {
            trackTileClick(HomeTab.OFFERS)
            // The shopping list itself (navigateToCheckedItems opened the list's delete sheet).
            navigation.routeNavigation.navigateToList()
        }
    )

    private fun viewModel(
        clazz: Class<VelnoTorViewModel>,
        viewModelFactory: ViewModelProviderFactory
    ): VelnoTorViewModel {
        // The provider is scoped to the activity. It returns the stored instance for this class if
        // one exists and calls the factory only when none is stored, so every such tile in the
        // activity shares one view model.
        return ViewModelProvider(activity, viewModelFactory).get(clazz)
    }

    private fun binder(): VelnoTorStateBinder =
        ComponentContext.resolve(component.context(), Key.of(VelnoTorStateBinder::class.java, null), false, null)
            .value as VelnoTorStateBinder

    // Resolves the view model instance from the component under the view model's qualifier key
    private val viewModelProvider = ViewModelProviderFactory {
        // This is declared after the lazy viewModel but assigned during construction, so it is
        // ready before onEnter or onExit first reads viewModel.
        ComponentContext.resolve(
            component.context(),
            Key.of(ViewModel::class.java, QualifierFactory.create(VelnoTorViewModel::class.java, null)),
            false,
            null
        ).value as ViewModel
    }

    private fun imageAdapter(): ImageAdapter =
        ComponentContext.resolve(component.context(), Key.of(ImageAdapter::class.java, null), false, null)
            .value as ImageAdapter

    /**
     * The binder gets this view so it can read the public child views and attach clickActions to
     * them.
     */
    private fun onStateChange(state: VelnoTorViewModel.VelnoTorState) {
        bindVelnoTorView.bindState(state, this, clickActions)
    }

    /**
     * The init block runs after every initialiser above. Reading shoppingListIconAdapter here
     * builds the component at construction time.
     */
    init {
        binding.shoppingListRecycler.apply {
            // Returning false stops the horizontal icon row from scrolling, so only the icons that
            // fit the width are shown.
            layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
                override fun canScrollHorizontally() = false
            }
            adapter = shoppingListIconAdapter
        }
        progressContainer.setShimmer(ProgressShimmer.build(context, attrs))
    }
}
