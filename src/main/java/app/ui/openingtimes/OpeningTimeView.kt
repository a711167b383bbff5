/*
 * A row that inflates the list footer layout into itself and exposes that layout's value and title
 * texts as hours and days.
 */
package app.ui.openingtimes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ListFooterBinding

class OpeningTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: ListFooterBinding = ListFooterBinding.inflate(LayoutInflater.from(context), this)

    val hours: TextView by lazy { binding.valueView }
    val days: TextView by lazy { binding.titleView }

    /**
     * The adapter creates this view in code without a parent, so the size is set here: full width,
     * height wrapping its texts.
     */
    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
