package de.mineto.app.loyaltycenter.overview.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import de.mineto.app.mobile.loyaltycentre.R

/** The loyalty centre's coupon code field in its app bar: a tap opens the code's entry ([bind]). */
class SearchForCouponsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setText(R.string.loyalty_center_search_for_coupons)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun bind(onClick: () -> Unit) = setOnClickListener { onClick() }
}
