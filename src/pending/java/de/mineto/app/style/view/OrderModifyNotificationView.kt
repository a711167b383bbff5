/*
 * A card that shows an order-modify notification bar while the order-modify state is active and
 * hides itself otherwise. Callers push each new state in through onStateChanged.
 */
package de.mineto.app.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import de.mineto.app.style.databinding.ComponentOrderModifyNotificationBarBinding
import ordermodify.OrderModifyState

class OrderModifyNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = ComponentOrderModifyNotificationBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only onStateChanged writes this, so it always matches the state that last set the
     * visibility.
     */
    var state: OrderModifyState = OrderModifyState.Inactive
        private set

    fun onStateChanged(orderModifyState: OrderModifyState) {
        state = orderModifyState
        // Any state other than Active uses GONE, so the card frees its layout space instead of
        // just turning invisible.
        visibility = if (orderModifyState is OrderModifyState.Active) View.VISIBLE else View.GONE
    }

}
