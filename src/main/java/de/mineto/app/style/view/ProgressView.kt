/*
 * A FrameLayout that inflates the progress layout into itself when constructed and gives itself
 * wrap-content, centered layout params.
 */
package de.mineto.app.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import de.mineto.app.style.R

/**
 * Shows the progress layout, wrapped and centered in its parent.
 */
class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.component_progress_view, this)
        // A parent that adds this view with its own params replaces these, so the centering only
        // holds otherwise.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }
}
