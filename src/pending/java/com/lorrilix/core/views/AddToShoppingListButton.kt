/*
 * A button that shows whether an item is in the shopping list. In the added state it uses the
 * added text, green text colour and the active list icon; otherwise it shows the add text in blue
 * with the inactive icon. Callers switch states only through setIsInShoppingList, which can fade
 * the change.
 */
package com.lorrilix.core.views

import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import res.ColorResources
import res.DrawableResources
import res.StringResources

class AddToShoppingListButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    fun setIsInShoppingList(isInShoppingList: Boolean, animated: Boolean) {
        if (animated) {
            // parent is cast to ViewGroup, so an animated call needs the button attached to a
            // ViewGroup; the fade targets only this button.
            TransitionManager.beginDelayedTransition(parent as ViewGroup, Fade().addTarget(this))
        }

        if (isInShoppingList) {
            setText(StringResources.smartshopper_shopping_list_added_shopped_twocolumns)
            setTextColor(ContextCompat.getColor(context, ColorResources.smartshopper_palette_green_default))
            // The icon goes in the top drawable slot, which places it above the text; the other
            // slots are cleared.
            setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, DrawableResources.smartshopper_icon_list_active), null, null)
        } else {
            setText(StringResources.smartshopper_shopping_list_add_to_list)
            setTextColor(ContextCompat.getColor(context, ColorResources.smartshopper_palette_blue_default))
            setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, DrawableResources.smartshopper_icon_list_inactive), null, null)
        }
    }
}
