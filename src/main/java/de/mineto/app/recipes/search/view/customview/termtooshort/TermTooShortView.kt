/*
 * Static frame that inflates view_term_too_short into itself on construction and holds no state or
 * behavior of its own.
 */
package de.mineto.app.recipes.search.view.customview.termtooshort

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import recipes.R

class TermTooShortView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_term_too_short, this)
    }
}
