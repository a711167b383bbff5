/*
 * Shows HandoutOffer items in a RecyclerView and reports taps as one-shot Event objects through a
 * LiveData. Each bind builds fresh click and long-click lambdas that capture that row's offer and
 * post an OfferAction to the same LiveData. Observers read it through eventStream. DiffUtil
 * matches rows by offer id and rebinds a row when any other field differs.
 */
package app.offer.list

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import animation.FlyToCartAnimator
import app.common.event.Event
import app.offer.event.HandoutOffer
import app.toolbar.ProductTileBinder

class HandoutOfferAdapter(private val handoutOfferViewStateBinder: ProductTileBinder) :
    ListAdapter<HandoutOffer, RecyclerView.ViewHolder>(OfferDiffCallback()) {
    /**
     * setValue needs the main thread, which is where the view click callbacks run.
     */
    private val events: MutableLiveData<Event<OfferAction>> = MutableLiveData()
    /**
     * This is the same instance as events, not a copy, so observers get every action the listeners
     * post.
     */
    val eventStream: MutableLiveData<Event<OfferAction>> = events

    /**
     * The view passed to the listener is captured, so the click event can build an animator for
     * that exact tile later.
     */
    private fun createClickListener(offer: HandoutOffer): (View) -> Unit = { view ->
        events.setValue(Event(OfferAction.OfferClicked(offer) {
            wrapRippleView(view)
        }))
    }

    private fun wrapRippleView(view: View): FlyToCartAnimator {
        return FlyToCartAnimator(
            sourceView = view
        )
    }

    private fun createLongClickListener(offer: HandoutOffer): () -> Unit = {
        events.setValue(Event(OfferAction.OfferLongClicked(offer)))
    }

    fun bindViewHolder(holder: OfferViewHolder, position: Int) {
        getItem(position).also { offer ->
            holder.bind(
                handoutOfferViewStateBinder,
                offer,
                createClickListener(offer),
                createLongClickListener(offer)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OfferViewHolder.Factory.create(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindViewHolder(holder as OfferViewHolder, position)

    sealed class OfferAction {
        data class OfferClicked(
            val offer: HandoutOffer,
            val getAnimation: () -> FlyToCartAnimator
        ) : OfferAction()

        data class OfferLongClicked(val offer: HandoutOffer) : OfferAction()
    }

    private class OfferDiffCallback : DiffUtil.ItemCallback<HandoutOffer>() {
        /**
         * Two items with the same id but a different price count as the same row.
         * areContentsTheSame then returns false, so the row is rebound in place rather than
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItem: HandoutOffer, newItem: HandoutOffer) = oldItem.offer.id == newItem.offer.id
        override fun areContentsTheSame(oldItem: HandoutOffer, newItem: HandoutOffer) = oldItem == newItem
    }
}
