/*
 * A card-style tile that inflates its layout into itself and reads two styled attributes when it
 * is built: a title string and an integer that picks one of two tile types. The type only selects
 * the icon, and only during init through updateIcon, so the icon cannot change after construction.
 * setTitle can replace the title text at any later time.
 */
package de.mineto.app.discovery.overview.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import de.mineto.app.mobile.R

import discoverybinding.ShopTileBinding
import discoverystyleable.Styleables

class ShopTileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent attaches the inflated layout as a child of the frame.
     */
    private val binding: ShopTileBinding = ShopTileBinding.inflate(LayoutInflater.from(context), this)
    private var tileType: TileType? = null

    init {

        background = ContextCompat.getDrawable(context, de.mineto.app.style.R.drawable.bg_inner_card_module_radius_m)

        val array = context.obtainStyledAttributes(attrs, Styleables.shopTileView)

        // Attribute index 1 holds the tile type, index 0 the title text
        tileType = if (array.getInt(1, 0) == 0) {
            // When the type attribute is absent, getInt returns the default 0, so ORDER_HISTORY is
            // the fallback; any nonzero value, such as 1 or 5, gives TIME_SLOT.
            TileType.ORDER_HISTORY
        } else {
            TileType.TIME_SLOT
        }

        // With no title attribute, the text from the layout stays as it is.
        array.getString(0)?.let {
            binding.shopTileTitle.text = it
        }

        updateIcon()

        // The array is recycled only after both reads and must not be used after this call.
        array.recycle()
    }

    private fun updateIcon() {
        when (tileType) {
            TileType.ORDER_HISTORY -> binding.shopTileIcon.setImageResource(de.mineto.app.mobile.discovery.R.drawable.ic_order_history)
            TileType.TIME_SLOT -> binding.shopTileIcon.setImageResource(R.drawable.ic_timeslot)
            // The null branch covers the nullable field so the when is exhaustive; in that case no
            // icon is set.
            null -> Unit
        }
    }

    fun setTitle(value: String) {
        binding.shopTileTitle.text = value
    }

    private enum class TileType {
        ORDER_HISTORY,
        TIME_SLOT,
    }
}
