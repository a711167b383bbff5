package de.mineto.app.style.view.button

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import de.mineto.app.style.R
import de.mineto.app.style.animation.animations.scale
import app.click.debounce.getStringFromRes
import app.click.debounce.setDebouncedClick

/**
 * A bookmark button with a selector icon, a circular background, a click animation, and content description.
 *
 * - Use `updateBookmarkState` to change its state.
 * - Use `setAnimatedClickListener` to set a click listener with a scale animation.
 * - Use `showBackground` and `hideBackground` to control background visibility.
 */
public class BookmarkButton @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The selected state set later is the only thing that changes the icon; everything set here
     * stays fixed.
     */
    init {
        setImageResource(R.drawable.ic_bookmark_selector)
        setBackgroundResource(R.drawable.bookmark_circle_button)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The description does not change with the bookmark state, so it reads the same whether
        // the item is bookmarked or not.
        contentDescription = getStringFromRes(R.string.content_description_bookmark)
    }

    /**
     * Updates the bookmark state (selected/unselected).
     *
     * @param isSelected True if the item is bookmarked, false otherwise.
     */
    public fun updateBookmarkState(isSelected: Boolean): Unit {
        // The icon set in init follows the view's selected state, so this flag is the only state
        // the button keeps.
        setSelected(isSelected)

        // Requests a redraw so the new state shows without waiting for another layout pass.
        invalidate()
    }

    /**
     * Sets a click listener with a scale animation.
     *
     * @param action Lambda to be executed on click.
     */
    public fun setAnimatedClickListener(action: () -> Unit): Unit {
        // The animation and the action both run inside the one debounced handler, so they are
        // always triggered together.
        setDebouncedClick {
            scale(this).start()

            // Runs after the animation has been started, not after it ends.
            action()
        }
    }

    /**
     * Removes the background of the bookmark button.
     */
    public fun hideBackground(): Unit = setBackground(null)

    /**
     * Shows the circular background of the bookmark button.
     */
    public fun showBackground(): Unit = setBackgroundResource(R.drawable.bookmark_circle_button)
}
