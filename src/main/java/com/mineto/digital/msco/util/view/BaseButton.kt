/*
 * A button that blocks clicks while invisible or nearly transparent, and restores the last
 * clickable state requested through setClickable once shown again.
 */
package com.mineto.digital.msco.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * Makes the button non-clickable while it is invisible or almost fully transparent
 */
open class BaseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Only this override records wasClickable. The alpha and visibility paths call super
        // directly, so the false they force is not remembered.
        wasClickable = clickable
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        // With a threshold of 0.01, alpha 0.005 blocks clicks and alpha 0.5 restores wasClickable.
        if (alpha < 0.01) {
            super.setClickable(false)
        } else {
            isClickable = wasClickable
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only INVISIBLE blocks clicks; GONE and VISIBLE both restore wasClickable.
        if (visibility == View.INVISIBLE) {
            super.setClickable(false)
        } else {
            isClickable = wasClickable
        }
    }

    private var wasClickable = isClickable
}
