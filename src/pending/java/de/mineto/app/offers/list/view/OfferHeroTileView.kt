/*
 * Wraps an inflated product-tile layout and exposes its texts, image URLs and visibility flags as
 * properties that read from and write straight through to the child views, so the tile keeps no
 * state of its own. Every property can be preset from XML attributes in init. Clicking the hazard
 * icon navigates to the hazard warning destination. The shopping list and delayed-click handlers
 * are installed by callers through the setter methods.
 */
package de.mineto.app.offers.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.OfferHeroTileBinding
import extensions.CollapsedViewState
import extensions.ExpandedViewState
import extensions.bind
import extensions.isDisplayed
import extensions.state
import navigation.FragmentNavigator
import navutils.NavControllerUtils
import res.StyleableAttrs

/**
 * Customizable [OfferHeroTile][ConstraintLayout] view representing a product deal.
 */
internal class OfferHeroTileView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = OfferHeroTileBinding.inflate(LayoutInflater.from(context), this)
    // Lazy so the navigation controller is looked up on the first hazard icon click, once the view
    // sits in a hierarchy, rather than in the constructor.
    private val navController by lazy { FragmentNavigator(NavControllerUtils.findNavController(this)) }

    var imageUrl: String?
        get() = binding.offerTileImageView.imageUrl
        set(url) {
            binding.offerTileImageView.imageUrl = url
        }

    var moodUrl: String?
        get() = binding.moodImage.imageUrl
        set(url) {
            binding.moodImage.imageUrl = url
        }

    var overlineText: CharSequence?
        get() = binding.overline.text
        set(text) {
            binding.overline.text = text
        }

    var overlineVisible: Boolean
        get() = binding.overline.isDisplayed()
        set(visible) {
            binding.overline.state(
                if (visible) ExpandedViewState else CollapsedViewState
            )
        }

    var priceText: CharSequence?
        get() = binding.priceView.priceText
        set(text) {
            binding.priceView.priceText = text
        }

    var priceVisible: Boolean
        get() = binding.priceView.isDisplayed()
        set(visible) {
            binding.priceView.state(
                if (visible) ExpandedViewState else CollapsedViewState
            )
        }

    var regularPriceText: CharSequence?
        get() = binding.priceView.regularPriceText
        set(text) {
            binding.priceView.regularPriceText = text
        }

    var regularPriceVisible: Boolean
        get() = binding.priceView.regularPriceVisible
        set(visible) {
            // Delegated to the price view, unlike the other flags, which toggle the child's state
            // here.
            binding.priceView.regularPriceVisible = visible
        }

    var grammaturText: CharSequence?
        get() = binding.grammatur.text
        set(text) {
            // Null is stored as an empty string, so reading grammaturText back after setting null
            // gives empty text, not null; overlineText, by contrast, passes null through.
            binding.grammatur.text = text ?: ""
        }

    var hazardIconVisible: Boolean
        get() = binding.hazardIcon.isDisplayed()
        set(visible) {
            binding.hazardIcon.state(
                if (visible) ExpandedViewState else CollapsedViewState
            )
        }

    var priceReductionActionText: CharSequence?
        get() = binding.priceView.actionText
        set(text) {
            binding.priceView.actionText = text ?: ""
        }

    var priceReductionLabelVisible: Boolean
        get() = binding.priceView.priceReductionLabelVisible
        set(visible) {
            binding.priceView.priceReductionLabelVisible = visible
        }

    var titleText: CharSequence?
        get() = binding.titleView.text
        set(text) {
            binding.titleView.text = text ?: ""
        }

    init {
        with(context.obtainStyledAttributes(attrs, StyleableAttrs.OfferHeroTile)) {
            try {
                priceText = getString(StyleableAttrs.PriceText)
                // Visibility flags default to true and the shopping list state to false when the
                // attribute is absent; absent text attributes arrive as null and are handled by
                // each setter.
                priceVisible = getBoolean(StyleableAttrs.PriceVisible, true)
                regularPriceText = getString(StyleableAttrs.RegularPriceText)
                regularPriceVisible = getBoolean(StyleableAttrs.RegularPriceVisible, true)
                priceReductionActionText = getString(StyleableAttrs.PriceReductionActionText)
                priceReductionLabelVisible = getBoolean(StyleableAttrs.PriceReductionLabelVisible, true)
                overlineText = getString(StyleableAttrs.OverlineText)
                overlineVisible = getBoolean(StyleableAttrs.OverlineVisible, true)
                titleText = getString(StyleableAttrs.TitleText)
                grammaturText = getString(StyleableAttrs.GrammaturText)
                // Calls the method rather than a property because the shopping list state can only
                // be written here.
                setInShoppingList(getBoolean(StyleableAttrs.InShoppingList, false))
                imageUrl = getString(StyleableAttrs.ImageUrl)
                moodUrl = getString(StyleableAttrs.MoodUrl)
            } finally {
                // Recycled in finally so the typed array is released even if a read throws.
                recycle()
            }
        }

        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Bound once at construction; each click builds a fresh hazard warning direction and
        // navigates to it.
        binding.hazardIcon.bind {
            navController.hazardWarningDirection().navigate()
        }
    }

    /**
     * Indicates if product deal has been favorized.
     */
    fun setInShoppingList(added: Boolean) {
        binding.shoppingListButton.setButtonIsActivated(added)
    }

    fun setDelayedOnClickListener(action: () -> Unit) {
        binding.delayedClickView.bind { action() }
    }

    /**
     * Invokes [action] with the offer image view when the shopping list button is clicked.
     */
    fun setOnToggleShoppingListClickAction(action: (View) -> Unit) {
        // setOnClickListener replaces any earlier listener, so only the last action passed here
        // runs; it receives the offer image view, not the clicked button.
        binding.shoppingListButton.setOnClickListener {
            action(binding.offerTileImageView)
        }
    }
}
