/*
 * Frame that inflates a two-text binding into itself, attaching it at once, and exposes the two
 * text views for callers to fill.
 */
package de.mineto.app.recipes.search.view.customview.noresult

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding5.TwoTextBinding

class NoResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        TwoTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * description maps to the binding's title view and title maps to its subtitle view, so callers
     * must go by this mapping.
     */
    val description: TextView by lazy {
        binding.title
    }

    val title: TextView by lazy {
        binding.subtitle
    }
}
