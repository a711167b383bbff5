/*
 * Binds one HandoutOffer into a product tile. The title and image come from the model, the image
 * is dimmed when the offer is on the shopping list, and bindPrice fills the price tag. Clicks and
 * long clicks on the click area go to the caller's Actions. Each bind replaces both listeners, so
 * a reused tile reports to its latest Params.
 */
package app.toolbar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.ClickModeImmediate
import app.click.debounce.setVisibilityState
import app.offer.event.HandoutOffer
import de.mineto.app.style.view.PriceTagView
import de.mineto.app.style.view.image.SmartImageView

class ProductTileBinder() {

    data class Actions(
            val onClickAction: (SmartImageView) -> Unit,
            val onLongClickAction: () -> Unit
    )

    data class Views(
            val clickArea: View,
            val imageView: SmartImageView,
            val title: TextView,
            val priceTag: PriceTagView,
            val inShoppingList: ImageView
    )

    data class Params(
            val model: HandoutOffer,
            val views: Views,
            val actions: Actions
    )

    fun bind(params: Params) {
        val views = params.views

        views.clickArea.setOnClickListener { handleItemClick(params, views, it) }
        views.clickArea.setOnLongClickListener { handleItemLongClick(params, it) }

        views.title.text = params.model.offer.title
        views.imageView.imageUrl = params.model.imageUrl

        /**
         * Both branches set alpha and the marker state. A view first bound to a listed offer
         * (alpha 0.4) goes back to 1 when it is rebound to an unlisted one.
         */
        if (params.model.isOnShoppingList) {
            views.imageView.alpha = 0.4f
            views.inShoppingList.setVisibilityState(ClickModeDefault.instance)
        } else {
            views.imageView.alpha = 1f
            views.inShoppingList.setVisibilityState(ClickModeImmediate.instance)
        }

        bindPrice(views.priceTag, params.model)
    }


    private fun bindPrice(view: PriceTagView, model: HandoutOffer) {
        view.priceText = model.price

        val reduction = model.priceReduction
        view.regularPriceText = reduction.regularPrice
        // Parts whose string is empty are hidden. A regularPrice of "" hides the regular price,
        // and an action of "" hides the reduction label.
        view.regularPriceVisible = reduction.regularPrice.isNotEmpty()
        view.actionText = reduction.action
        view.priceReductionLabelVisible = reduction.action.isNotEmpty()

        view.setVisibilityState(if (model.price.isNotEmpty()) ClickModeDefault.instance else ClickModeDebounce.instance)
    }


    private fun handleItemClick(params: Params, views: Views, view: View) {
        // The tile's image view is passed on, not the click area that was tapped.
        params.actions.onClickAction(views.imageView)
    }

    private fun handleItemLongClick(params: Params, view: View): Boolean {
        params.actions.onLongClickAction()
        // Returning true consumes the long press, so Android does not also deliver a normal click.
        return true
    }

    companion object

}
