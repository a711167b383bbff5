/*
 * Header row with a title and two buttons, filter and sort, all inflated from a button-pair
 * binding into this frame and exposed as text views, which size to full parent width and content
 * height.
 */
package de.mineto.app.recipes.search.view.customview.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.binding5.ButtonPairBinding

class HeaderSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ButtonPairBinding.inflate(LayoutInflater.from(context), this)

    val title: TextView by lazy {
        binding.text
    }

    val filter: TextView by lazy {
        binding.primaryButton
    }

    val sort: TextView by lazy {
        binding.secondaryButton
    }

    init {
        // Sets full width and wrap-content height as the default layout params for this view.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
