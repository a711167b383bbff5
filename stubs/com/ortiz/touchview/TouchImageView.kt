/*
 * Stand-in for TouchImageView (com.ortiz.touchview, MikeOrtiz/TouchImageView), which the registry
 * does not serve; written from the app's callers only. It is a plain image view: it shows its
 * drawable with the scale type it is given and does no pinch-zoom or panning.
 */
package com.ortiz.touchview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
