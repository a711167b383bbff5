/*
 * An image button preset with the delete icon and the button background. It plays a scale
 * animation on each click before passing the click to the caller's listener.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import de.mineto.app.style.animation.animations.scale
import resources.DrawableResources

class ProductDeleteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(DrawableResources.ic_delete)
        setBackgroundResource(DrawableResources.button_background)

        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * Because of the wrapping, a null listener still installs a handler, so clicks keep animating.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        super.setOnClickListener { view ->
            scale(this)
                .start()

            clickListener?.onClick(view)
        }
    }
}
