/*
 * Builds a card view from the loyalty card layout and gives it an accessibility description. It
 * exposes the inner code card and the logo view, read from the binding on first use.
 */
package de.mineto.app.loyaltycentre.overview.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import databinding.ComponentLoyaltyCardViewBinding
import de.mineto.app.mobile.loyaltycentre.R
import viewext.getString

class LoyaltyCardView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attributes, defStyleAttr) {

    /**
     * Binding happens lazily, after init has inflated the layout into this card; binding before
     * inflation would find no child views.
     */
    private val binding by lazy { ComponentLoyaltyCardViewBinding.bind(this) }

    val codeView: CardView by lazy { binding.code }
    val paybackLogo: View by lazy { binding.logoPayback }

    init {
        inflate(context, R.layout.component_loyalty_card_view, this)

        contentDescription = getString(R.string.loyalty_card_text)
    }
}
