package de.mineto.app.offers.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.OfferTileBinding
import navigator.FragmentNavigator
import navutils.NavControllerUtils
import viewhelpers.ClickListenerBinder
import viewhelpers.CollapsedViewState
import viewhelpers.ExpandedViewState
import viewhelpers.ViewAnimationHelper

/**
 * Tile for a single offer. Every text and visibility setter writes straight into the inflated
 * binding, so the tile keeps no state of its own.
 */
class OfferTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Navigation helper.
     */
    private val navigation: FragmentNavigator by lazy { FragmentNavigator(NavControllerUtils.findNavController(this)) }

    /**
     * View binding for the tile component.
     */
    private val binding = OfferTileBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Opens the hazard information when the hazard icon is clicked.
        ClickListenerBinder.bind(binding.offerTileHazardIcon) {
            // The navigator is lazy, so the nav controller is only looked up on the first click,
            // once the tile is in a view hierarchy, and not during construction.
            navigation.hazardNavigation().open()
        }
    }

    /**
     * Marks the shopping list button as activated.
     *
     * @param value [True], if the offer is in the shopping list; otherwise, [false].
     */
    fun setInShoppingList(value: Boolean) {
        binding.offerTileShoppingListButton.setButtonIsActivated(value)
    }

    /**
     * Sets the click listener for the shopping list action.
     *
     * @param action The action to execute, invoked with the offer's image view.
     */
    fun setOnToggleShoppingListClickAction(action: (View) -> Unit) {
        // The action receives the tile's image view, not the button that was clicked. Each call
        // replaces the previous listener.
        binding.offerTileShoppingListButton.setOnClickListener { action(binding.offerTileImageView) }
    }

    /**
     * The image's URL to show.
     */
    var imageUrl: String?
        get() = binding.offerTileImageView.imageUrl
        set(value) {
            // Null is passed straight to the image view. What it shows for null is up to that
            // view.
            binding.offerTileImageView.imageUrl = value
        }

    /**
     * [True], if the hazard icon is visible; otherwise, [false].
     */
    var hazardIconVisible: Boolean
        get() = ViewAnimationHelper.isShown(binding.offerTileHazardIcon)
        set(value) = ViewAnimationHelper.setState(
            binding.offerTileHazardIcon,
            if (value) ExpandedViewState else CollapsedViewState
        )

    /**
     * The over line to show.
     */
    var overlineText: CharSequence?
        get() = binding.offerTileOverlineText.text
        set(value) = binding.offerTileOverlineText.setText(value)

    /**
     * [True], if the over line is visible; otherwise, [false].
     */
    var overlineVisible: Boolean
        get() = ViewAnimationHelper.isShown(binding.offerTileOverlineText)
        set(value) = ViewAnimationHelper.setState(
            binding.offerTileOverlineText,
            if (value) ExpandedViewState else CollapsedViewState
        )

    /**
     * The card's title.
     */
    var titleText: CharSequence?
        get() = binding.offerTileTitleText.text
        set(value) = binding.offerTileTitleText.setText(value ?: "")

    /**
     * The grammage text to show.
     */
    var grammaturText: CharSequence?
        get() = binding.offerTileGrammaturText.text
        set(value) = binding.offerTileGrammaturText.setText(value ?: "")

    /**
     * The current price to show.
     */
    var priceText: CharSequence?
        get() = binding.offerTilePriceView.priceText
        set(value) {
            // Null is passed through unchanged. Unlike the title and grammage setters, it is not
            // turned into an empty string here.
            binding.offerTilePriceView.priceText = value
        }

    /**
     * [True], if the price view is visible; otherwise, [false].
     */
    var priceVisible: Boolean
        get() = ViewAnimationHelper.isShown(binding.offerTilePriceView)
        set(value) = ViewAnimationHelper.setState(
            binding.offerTilePriceView,
            if (value) ExpandedViewState else CollapsedViewState
        )

    /**
     * The regular price to show.
     */
    var regularPriceText: CharSequence?
        get() = binding.offerTilePriceView.regularPriceText
        set(value) {
            binding.offerTilePriceView.regularPriceText = value
        }

    /**
     * [True], if the regular price is visible; otherwise, [false].
     */
    var regularPriceVisible: Boolean
        get() = binding.offerTilePriceView.regularPriceVisible
        set(value) {
            // Regular price visibility is left to the price view itself rather than going through
            // ViewAnimationHelper like the other visibility flags.
            binding.offerTilePriceView.regularPriceVisible = value
        }

    /**
     * The action text for the price reduction.
     */
    var priceReductionActionText: CharSequence?
        get() = binding.offerTilePriceView.actionText
        set(value) {
            // Null is stored as an empty string, so the price view never receives a null action
            // text.
            binding.offerTilePriceView.actionText = value ?: ""
        }

    /**
     * [True], if the label for the price reduction action is visible; otherwise, [false].
     */
    var priceReductionLabelVisible: Boolean
        get() = binding.offerTilePriceView.priceReductionLabelVisible
        set(value) {
            binding.offerTilePriceView.priceReductionLabelVisible = value
        }
}
