/*
 * A tooltip content view that inflates the shopping list item layout into itself and shows an item
 * title and a done button. Its owner sets the title and assigns the button's click handler.
 * ThumbnailShoppingListView builds one for each tapped thumbnail.
 */
package com.lorrilix.core.shopping_list.thumbnails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.ScLayoutShoppingListItemBinding

class ShoppingListItemDoneTooltipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ScLayoutShoppingListItemBinding

    init {
        binding = ScLayoutShoppingListItemBinding.inflate(LayoutInflater.from(context), this, true)
        // Lets child views draw past this frame's padding and bounds instead of being clipped.
        clipToPadding = false
        clipChildren = false
    }

    fun setOnDoneButtonClickListener(listener: View.OnClickListener?) {
        binding.doneButton.setOnClickListener(listener)
    }

    fun setTitle(title: String?) {
        binding.lslidtTextView.text = title
    }
}
