/*
 * Shows the zoom drawable centred on the product button background and, on each click, starts a
 * scale animation on itself before passing the click on to the caller's listener.
 */
package de.mineto.app.productdetails.details.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import de.mineto.app.style.R
import de.mineto.app.style.animation.animations.scale
import app.resources.DrawableIds

class ProductImageZoomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(DrawableIds.ZOOM)
        setBackgroundResource(R.drawable.product_button_background)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        // Even a null listener installs this wrapper, so clicks still animate while nothing is
        // forwarded.
        super.setOnClickListener { view ->
            scale(this)
                .start()

            clickListener?.onClick(view)
        }
    }
}
