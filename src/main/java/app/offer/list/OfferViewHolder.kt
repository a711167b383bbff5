/*
 * Binds one HandoutOffer tile. Each bind gives the root a fixed width and full parent height, then
 * passes the tile's views and callbacks to ProductTileBinder, which does the rendering. The
 * Factory inflates the binding without a parent, so the root's layout params are set in bind and
 * not taken from the XML.
 */
package app.offer.list

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.offer.R
import app.offer.databinding.HandoutOfferItemBinding
import app.offer.event.HandoutOffer
import app.toolbar.ProductTileBinder

class OfferViewHolder(
    private val binding: HandoutOfferItemBinding,
    private val res: Resources
) : OfferViewHolderBase(binding.root) {
    fun bind(
        viewStateBinder: ProductTileBinder,
        model: HandoutOffer,
        onClickAction: (View) -> Unit,
        onLongClickAction: () -> Unit
    ) {
        // Layout params are assigned on every bind, so a recycled holder always gets the same
        // size. getDimension returns pixels as a float, and toInt truncates it, so 120.75 becomes
        // 120.
        binding.root.layoutParams = ConstraintLayout.LayoutParams(
            res.getDimension(R.dimen.handout_offer_width).toInt(),
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // The ripple view is the click area, so both callbacks attach to it and not to the root.
        viewStateBinder.bind(
            ProductTileBinder.Params(
                model = model,
                views = ProductTileBinder.Views(
                    clickArea = binding.handoutOfferRippleView,
                    imageView = binding.handoutOfferImageView,
                    title = binding.handoutOfferTitle,
                    priceTag = binding.handoutOfferPriceTag,
                    inShoppingList = binding.handoutOfferInShoppingList
                ),
                actions = ProductTileBinder.Actions(
                    onClickAction = onClickAction,
                    onLongClickAction = onLongClickAction
                )
            )
        )
    }

    companion object Factory {
        fun create(context: Context) = OfferViewHolder(
            binding = HandoutOfferItemBinding.inflate(LayoutInflater.from(context)),
            res = context.resources
        )
    }
}
