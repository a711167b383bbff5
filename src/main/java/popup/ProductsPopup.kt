/*
 * Shows a two-item popup menu below an anchor view. The first text acts as a delete action that
 * can be hidden, and the second is a secondary action. Callers attach click lambdas through the
 * setters and then call showBelow.
 */
package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.R
import app.click.debounce.scaleDp
import app.databinding.TwoTextLinearBinding

internal class ProductsPopup(
    private val context: Context,
    width: Int,
    height: Int,
    contentView: View = TwoTextLinearBinding.inflate(LayoutInflater.from(context)).root
) : PopupWindow(contentView, width, height) {

    private val binding = TwoTextLinearBinding.bind(contentView)

    init {
        isSplitTouchEnabled = false
        isOutsideTouchable = true
        // Together with outside touchability and the transparent background below, a tap outside
        // the popup dismisses it.
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showBelow(view: View) {
        // The negative offset of 60 scaled dp moves the popup up, so it overlaps the lower part of
        // the anchor.
        showAsDropDown(view, 0, -context.scaleDp(60), Gravity.TOP)
    }

    fun setDeleteVisible(visible: Boolean) {
        with(binding.textFirst) {
            // GONE also removes the item's layout space, so the popup holds only the secondary
            // item.
            visibility = if (visible) View.VISIBLE else GONE_VISIBILITY
        }
    }

    fun setOnDeleteListener(listener: () -> Unit) {
        // Each call replaces the previously set click listener.
        binding.textFirst.setOnClickListener {
            listener()
        }
    }

    fun setOnSecondaryListener(listener: () -> Unit) {
        binding.textSecond.setOnClickListener {
            listener()
        }
    }

    companion object {
        private const val GONE_VISIBILITY = View.GONE
    }

}
