/*
 * A card view that is visible only while its state is active and, when tapped in that state, asks
 * the navigation object to go back. setState stores the state, switches the visibility and
 * installs a new click listener. A tap does nothing until setupNavigation has supplied a
 * navigation object.
 */
package de.mineto.app.ordermodify.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import databinding.OrderModifyNotificationViewBinding
import navigation.ordermodify.OrderModifyNavigation
import model.ActivityState

class OrderModifyNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var navigation: OrderModifyNavigation? = null

    /**
     * The generated binding inflates its layout directly into this card, which acts as the parent.
     */
    private val binding: OrderModifyNotificationViewBinding = OrderModifyNotificationViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Anyone can read this, but it changes only through setState.
     */
    var state: ActivityState = ActivityState.InactiveState
        private set

    init {
        setClickable(true)
        setFocusable(true)
    }

    fun setState(orderModifyState: ActivityState) {
        this.state = orderModifyState
        this.visibility = when (orderModifyState) {
            is ActivityState.ActiveState -> View.VISIBLE
            else -> View.GONE
        }

        // The listener captures the state passed to this call, and each call replaces the previous
        // listener. A tap made while the state is inactive does nothing.
        setOnClickListener { view ->
            when (orderModifyState) {
                is ActivityState.ActiveState -> navigation?.navigateBack()
                else -> {}
            }
        }
    }

    fun setupNavigation(navigation: OrderModifyNavigation) {
        this.navigation = navigation
    }
}
