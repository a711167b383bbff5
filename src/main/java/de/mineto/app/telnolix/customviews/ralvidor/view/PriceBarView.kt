/*
 * Shows how far a product total has got toward a minimum delivery amount, as a progress bar and a
 * text amount. updatePrices is the only entry point. It sets the root's visibility state using
 * ClickModeDefault when a MinDelivery is given, or ClickModeDebounce when it is null, and touches
 * the bar only in the first case. Euro amounts are multiplied by 100 and rounded, so the bar's max
 * and progress share one integer scale. The text colour is resolved last, from the bar's new
 * state.
 */
package de.mineto.app.telnolix.customviews.ralvidor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.progress.ProgressColorResolver
import databinding.LocalMarketOffersInfo
import app.basket4.MinDelivery
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.address.text.Price
import resources.StringResources
import kotlin.math.roundToInt

class PriceBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view passed as its parent.
     */
    private val binding = LocalMarketOffersInfo.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * The colour is resolved from the current bar and text anchor, so it only fits once max and
     * progress are already set.
     */
    private fun updateProgressTextColor() {
        val targetColor = ProgressColorResolver
            .resolveProgressColor(
                progressBar = binding.progressBar,
                anchor = binding.progressValueText
            )
        binding.progressValueText.setTextColor(targetColor)
    }

    /**
     * For example, a minimum of 15.00 and products at 7.49 give max 1500 and progress 749. With a
     * minimum of 0 and a price of 2.99, max becomes 299.
     */
    fun updatePrices(minDelivery: MinDelivery?, productsPrice: Price?) {
        if (minDelivery != null) {
            binding.root.setVisibilityState(ClickModeDefault.instance)
            binding.progressBar.apply {
                /* If the minimum order amount is 0.0, the price is used instead. */
                max = (100 * (
                    if (minDelivery.minimumOrderAmount.eur == 0f) minDelivery.price.eur
                    else minDelivery.minimumOrderAmount.eur
                    )).roundToInt()
                // With no productsPrice, progress is reset to zero.
                progress = (100 * (productsPrice?.eur ?: 0f)).roundToInt()
            }
            // productsPrice may be null here; a zero amount is shown in that case.
            binding.progressValueText.text = context.getString(
                StringResources.progressValueText,
                productsPrice?.eur ?: 0f
            )
            // This runs after progress and text are set, so the colour matches the new fill.
            updateProgressTextColor()
        } else {
            binding.root.setVisibilityState(ClickModeDebounce.instance)
        }
    }
}
