package com.lorrilix.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatButton

/** Button that is not clickable while invisible or fully transparent. */
open class BaseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        wasClickable = clickable
    }

    /** overrides {@link View#setAlpha} , for updating the clickable state which cannot be otherwise tied to the
     * standard {@link View#setAlpha} method *
     * @param alpha The alpha value (0 to 1)  */
    override fun setAlpha(alpha: Float) {
        val hidden = this.alpha < 0.01 || visibility == View.INVISIBLE
        super.setAlpha(alpha)
        // Alpha below 0.01 counts as fully transparent. The current state is saved, then super
        // disables clicks so that wasClickable keeps the saved value.
        if (alpha < 0.01) {
            if (!hidden) wasClickable = isClickable
            super.setClickable(false)
        } else {
            // Restoring through isClickable runs the override, which writes the same value back
            // into wasClickable.
            isClickable = wasClickable
        }
    }

    /** overrides {@link View#setVisibility} , for updating the clickable state which cannot be otherwise tied to the
     * standard {@link View#setVisibility} method *
     * @param visibility The visibility value (View.VISIBLE, View.GONE, View.INVISIBLE)  */
    override fun setVisibility(visibility: Int) {
        val hidden = this.visibility == View.INVISIBLE || alpha < 0.01
        super.setVisibility(visibility)
        // Only INVISIBLE disables clicks. VISIBLE and GONE both take the restore branch.
        if (visibility == View.INVISIBLE) {
            if (!hidden) wasClickable = isClickable
            super.setClickable(false)
        } else {
            isClickable = wasClickable
        }
    }

    /**
     * This starts as the clickable state set during construction, so a button declared non-clickable
     * is not made clickable when shown.
     */
    private var wasClickable = isClickable
}
