/*
 * Fills the market widget's content area from a VelnoTorData snapshot. bindContent switches the
 * empty and content containers, wires the card and market-item clicks, picks one of three handout
 * layouts, then posts the shopping-list step onto the view's queue. The posted step reads the
 * shopping-list container width to work out how many icon slots fit. selectShoppingListIcons then
 * turns that count and the filtered items into a search field, a plain icon row, or an icon row
 * with an extras counter. The injected ImageAdapter is reused across binds and receives a new list
 * only in the two icon cases.
 */
package velnotor.binding

import android.content.res.Resources
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import de.mineto.app.dock.widgets.market.view.VelnoTorView
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import de.mineto.app.style.R
import market.shopping.VelnoTorData
import offers2.Offers
import resourceids.DockStrings
import resourceids.ThumbnailIds
import shop.imagelist.ImageAdapter
import kotlin.math.floor

/**
 * Binds velnotor content data to the market widget view.
 */
internal open class ContentViewBinder(
    private val shoppingListIconAdapter: ImageAdapter,
    private val res: Resources
) {

    /**
     * Fills the shoppingListExtrasCounter string resource with the number of items that get no
     * icon slot.
     */
    private fun formatExtrasCount(extras: Int) = res.getString(DockStrings.shoppingListExtrasCounter, extras)

    /**
     * Held as a function reference, so bindShoppingList calls the formatter as a plain function
     * value.
     */
    private val extrasCountFormatter = ::formatExtrasCount

    /**
     * Result of selectShoppingListIcons; bindShoppingList maps each case to its own mix of icon
     * row, counter and search field states.
     */
    sealed class ShoppingListIcons {
        data object Search : ShoppingListIcons()
        data class Icons(val itemUrls: List<String?>) : ShoppingListIcons()
        data class IconsWithCounter(
            val itemUrls: List<String?>,
            val extrasCounter: Int
        ) : ShoppingListIcons()
    }

    /**
     * Uses integer division of the container width by one thumbnail plus its spacing, so a partial
     * slot is dropped: 300 px / (48 + 8) px gives 5. A container that has not been laid out
     * reports width 0, which gives 0 slots and leads to the Search case.
     */
    private fun getVisibleIconCount(view: VelnoTorView): Int {
        val iconContainerWidth = view.shoppingListContainer.width
        val iconWidth = res.getDimensionPixelSize(ThumbnailIds.placeholderImage) +
            res.getDimensionPixelSize(R.dimen.spacing_sm_1)
        return floor((iconContainerWidth / iconWidth).toDouble()).toInt()
    }

    /**
     * Handout layout, chosen from how many handout images the offers carry.
     */
    private sealed class HandoutState {
        data object NotAvailable : HandoutState()
        data class SinglePage(val pageUrl: String) : HandoutState()
        data class HandoutData(val frontImageUrl: String, val backImageUrl: String) : HandoutState()
    }

    private fun toHandoutState(offers: Offers.StationaryOffers?): HandoutState {
        // Null offers, a null handout or a null image list all end as NotAvailable.
        val prilaVio = offers?.handout?.images ?: return HandoutState.NotAvailable
        // Zero images count as missing, and one image becomes a single page. Two or more images
        // use only the first two as front and back, and the rest are ignored.
        return when (prilaVio.size) {
            0 -> HandoutState.NotAvailable
            1 -> HandoutState.SinglePage(prilaVio[0].originalUrl)
            else -> HandoutState.HandoutData(
                frontImageUrl = prilaVio[0].originalUrl,
                backImageUrl = prilaVio[1].originalUrl
            )
        }
    }

    /**
     * When the items fill or exceed the slots, the last slot goes to the counter: 7 items and 5
     * slots give 4 icons and a counter of 3, and exactly 5 items give 4 icons and a counter of 1.
     * With fewer items than slots, all of them show: 3 items in 5 slots give 3 icons. An empty
     * list or zero slots yields Search. With 1 slot and 2 items the row holds no icon and the
     * counter shows 2. Null image URLs stay in the list as they are.
     */
    protected fun selectShoppingListIcons(shoppingListItems: List<ShoppingListItem>, iconCount: Int) = when {
        shoppingListItems.isNotEmpty() && shoppingListItems.size >= iconCount && iconCount > 0 -> {
            ShoppingListIcons.IconsWithCounter(
                itemUrls = shoppingListItems.map(ShoppingListItem::imageUrl).take(iconCount - 1),
                extrasCounter = shoppingListItems.size - (iconCount - 1)
            )
        }
        shoppingListItems.isNotEmpty() && shoppingListItems.size < iconCount && iconCount > 0 -> {
            ShoppingListIcons.Icons(shoppingListItems.map(ShoppingListItem::imageUrl).take(iconCount))
        }
        else -> ShoppingListIcons.Search
    }

    fun bindContent(
        view: VelnoTorView,
        data: VelnoTorData,
        actions: VelnoTorStateBinder.Actions
    ) {
        // Sets the same empty and content container states that
        // VelnoTorStateBinder.bindLoadedState sets before it calls here.
        view.emptyView.setVisibilityState(ClickModeDebounce)
        view.contentView.setVisibilityState(ClickModeDefault)
        // Replaces the whole-view click, so a retry handler left by the error state no longer
        // fires once content is bound.
        view.setDebouncedClick {
            actions.onCardClick()
        }

        // Without market data, the selected-market item keeps whatever title, subtitle, state and
        // click it had before.
        data.marketData?.let { marketData ->
            with(view.selectedMarketItem) {
                setTitle(marketData.name)
                setSubtitle(marketData.addressLine1)
                setVisibilityState(ClickModeDefault)
                setDebouncedClick(actions.onVelnoTorClick)
            }
        }

        // In every branch, one of handoutEmptyTextView and handoutContainerView is put in
        // ClickModeDefault and the other in ClickModeDebounce.
        when (val handoutState = toHandoutState(data.stationaryOffers)) {
            HandoutState.NotAvailable -> {
                // The container's click listener is not changed here, so one set by an earlier
                // bind stays attached.
                view.handoutEmptyTextView.setVisibilityState(ClickModeDefault)
                view.handoutContainerView.setVisibilityState(ClickModeDebounce)
            }
            is HandoutState.SinglePage -> {
                // Only the first image view gets a URL in this branch; handoutImage2View keeps its
                // previous value.
                view.handoutImageView.imageUrl = handoutState.pageUrl
                view.handoutContainerView.setDebouncedClick(actions.onHandoutClick)
                view.handoutEmptyTextView.setVisibilityState(ClickModeDebounce)
                view.handoutContainerView.setVisibilityState(ClickModeDefault)
            }
            is HandoutState.HandoutData -> {
                view.handoutImageView.imageUrl = handoutState.frontImageUrl
                view.handoutImage2View.imageUrl = handoutState.backImageUrl
                view.handoutContainerView.setDebouncedClick(actions.onHandoutClick)
                view.handoutEmptyTextView.setVisibilityState(ClickModeDebounce)
                view.handoutContainerView.setVisibilityState(ClickModeDefault)
            }
        }

        // Only items flagged as on the shopping list are counted and shown. The filtering runs
        // now, so the posted step works on this bind's data.
        val onlyShoppingListItems = data.shoppingListItems.filter(ShoppingListItem::isOnShoppingList)
        // Deferred through view.post, so the container width is read when the queued task runs and
        // not during this call.
        view.post {
            bindShoppingList(view, onlyShoppingListItems, actions)
        }
    }

    /**
     * Attaches the shopping-list click handlers, then shows one of three layouts chosen from the
     * filtered items and the current slot count.
     */
    private fun bindShoppingList(
        view: VelnoTorView,
        shoppingListItems: List<ShoppingListItem>,
        actions: VelnoTorStateBinder.Actions
    ) {
        // The click area, the search icon and the voice icon all lead to the same shopping-list
        // action.
        view.shoppingListContainerClickArea.setOnClickListener { actions.onShoppingListClick() }

        with(view.shoppingListSearch) {
            setSearchIconDrawable(R.drawable.ic_plus)
            setOnSearchClickListener(actions.onShoppingListClick)
            setOnVoiceClickListener(actions.onShoppingListClick)
        }

        // Every branch sets the state of all three views, so no layout from a previous bind
        // carries over. The search field is in ClickModeDefault only in the Search case.
        when (val shoppingListIcons = selectShoppingListIcons(shoppingListItems, getVisibleIconCount(view))) {
            is ShoppingListIcons.IconsWithCounter -> {
                // The adapter receives at most iconCount - 1 URLs, and the counter text takes the
                // last slot.
                shoppingListIconAdapter.submitList(shoppingListIcons.itemUrls)
                view.shoppingListExtrasCounterView.text = extrasCountFormatter(shoppingListIcons.extrasCounter)
                view.shoppingListExtrasCounterView.setVisibilityState(ClickModeDefault)
                view.shoppingListRecyclerView.setVisibilityState(ClickModeDefault)
                view.shoppingListSearch.setVisibilityState(ClickModeDebounce)
            }
            is ShoppingListIcons.Icons -> {
                shoppingListIconAdapter.submitList(shoppingListIcons.itemUrls)
                view.shoppingListExtrasCounterView.setVisibilityState(ClickModeDebounce)
                view.shoppingListRecyclerView.setVisibilityState(ClickModeDefault)
                view.shoppingListSearch.setVisibilityState(ClickModeDebounce)
            }
            is ShoppingListIcons.Search -> {
                // The adapter's list is not replaced here; only the views' states change.
                view.shoppingListExtrasCounterView.setVisibilityState(ClickModeDebounce)
                view.shoppingListRecyclerView.setVisibilityState(ClickModeDebounce)
                view.shoppingListSearch.setVisibilityState(ClickModeDefault)
            }
        }
    }
}
