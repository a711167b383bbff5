/*
 * Inflates the empty-state loyalty layout into a vertical LinearLayout and exposes the description
 * text and the MaterialButton from that layout. Both widgets resolve lazily through one shared
 * binding, which binds on the first read, after the constructor has inflated the children.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import databinding.LoyaltyPointsEmptyBinding
import app.discovery.resources.LoyaltyLayouts

class LoyaltyPointsEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LoyaltyPointsEmptyBinding by lazy { createBinding(this) }
    val emptyDescription: TextView by lazy { lookupEmptyDescription(this) }
    val loyaltyActivateNotification: MaterialButton by lazy { lookupLoyaltyActivateNotification(this) }

    init {
        View.inflate(context, LoyaltyLayouts.loyaltyPointsEmpty, this)
        // Fills the parent's width and wraps the content's height.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs after the superclass constructor has read attrs, so it overrides any orientation
        // given there and the children stack top to bottom.
        orientation = VERTICAL
    }

    companion object {
        private fun createBinding(view: LoyaltyPointsEmptyView): LoyaltyPointsEmptyBinding = LoyaltyPointsEmptyBinding.bind(view)
        private fun lookupEmptyDescription(view: LoyaltyPointsEmptyView): TextView = view.binding.emptyDescriptionView
        private fun lookupLoyaltyActivateNotification(view: LoyaltyPointsEmptyView): MaterialButton = view.binding.loyaltyActivateNotificationView
    }
}
