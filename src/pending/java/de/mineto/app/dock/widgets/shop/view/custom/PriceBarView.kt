/*
 * Custom layout that inflates the price bar binding into itself and shows a current amount against
 * a target amount as progress, plus a formatted label, or applies an empty state when no price is
 * given.
 */
package de.mineto.app.dock.widgets.shop.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.mineto.app.mobile.R
import databinding.ViewPriceBarBinding
import extensions.EmptyState
import extensions.applyState
import motivation.MotivationBarPrice
import kotlin.math.roundToInt

class PriceBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewPriceBarBinding.inflate(LayoutInflater.from(context), this)

    companion object {
        private const val MAX_LEVEL = 100
    }

    fun bindPrice(price: MotivationBarPrice?) {
        with(binding) {
            when (price) {
                // With no price only the root's state changes; the progress and label keep
                // whatever they showed before.
                null -> applyState(binding.root, EmptyState)
                else -> {
                    // Amounts are scaled by 100 and rounded so fractional values fit the integer
                    // progress API: a target of 25.0 gives max 2500, and a current amount of 12.34
                    // gives progress 1234.
                    pbProgress.max = (price.target().amount() * MAX_LEVEL).roundToInt()
                    pbProgress.progress = (price.current().amount() * MAX_LEVEL).roundToInt()
                    tvBarPrice.text = context.getString(R.string.motivation_bar_current_price, price.current().amount())
                }
            }
        }
    }
}
