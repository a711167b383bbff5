/*
 * An image button preset with the bookmark icon, the button background and a content description.
 * It plays a scale animation on every click before handing the click on.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import de.mineto.app.style.animation.animations.scale
import resources.DrawableResources
import resources.StringResources

class ProductBookmarkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(DrawableResources.ic_bookmark)
        setBackgroundResource(DrawableResources.button_background)

        scaleType = ImageView.ScaleType.CENTER_INSIDE
        contentDescription = context.getString(StringResources.bookmark_content_description)
    }

    /**
     * The given listener is wrapped rather than stored, so even a null listener leaves a click
     * handler that still animates the button.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        super.setOnClickListener { view ->
            scale(this)
                .start()

            clickListener?.onClick(view)
        }
    }
}
