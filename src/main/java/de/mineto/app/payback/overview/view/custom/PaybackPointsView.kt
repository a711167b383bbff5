/*
 * Constraint layout showing the user's total points. It exposes the info icon so callers can
 * attach their own handling.
 */
package de.mineto.app.payback.overview.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.PaybackPointsViewBinding
import payback.R

/**
 * Custom view, which shows information about the current amount of points of the user.
 */
class PaybackPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * bind expects the children to exist already. It is lazy, so its first access comes after init
     * has inflated the layout.
     */
    private val binding by lazy { PaybackPointsViewBinding.bind(this) }
    val paybackPointsInfo: ImageView by lazy { binding.paybackPointsInfo }
    /**
     * Reads and writes go directly to the TextView, so no separate copy is kept.
     */
    var paybackTotalPoints: CharSequence?
        get() = binding.paybackTotalPoints.text
        set(value) {
            binding.paybackTotalPoints.text = value
        }

    init {
        // Inflates with this as the root, adding the layout's children to this view before bind
        // looks them up.
        View.inflate(context, R.layout.payback_points_view, this)
    }
}
