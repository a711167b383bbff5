/*
 * The horizontal counterpart of the shopping-list button, built on IconButton. It swaps the text,
 * text colour and icon image between the added state (green, active icon) and the not-added state
 * (blue, inactive icon). The change can optionally fade.
 */
package com.lorrilix.core.views

import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lorrilix.util.view.IconButton
import res.ColorResources
import res.DrawableResources
import res.StringResources

class AddToShoppingListHorizontalButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IconButton(context, attrs, defStyleAttr) {

    fun setIsInShoppingList(isInShoppingList: Boolean, animated: Boolean) {
        if (animated) {
            // Same precondition as the animated path in AddToShoppingListButton: the parent must
            // be a ViewGroup, or the cast fails.
            TransitionManager.beginDelayedTransition(parent as ViewGroup, Fade().addTarget(this))
        }

        if (isInShoppingList) {
            // contentTxt and contentIcon come from IconButton; this uses the shorter added text,
            // not the two-column one.
            contentTxt.setText(StringResources.smartshopper_shopping_list_added)
            contentTxt.setTextColor(ContextCompat.getColor(context, ColorResources.smartshopper_palette_green_default))
            contentIcon.setImageResource(DrawableResources.smartshopper_icon_list_active)
        } else {
            contentTxt.setText(StringResources.smartshopper_shopping_list_add)
            contentTxt.setTextColor(ContextCompat.getColor(context, ColorResources.smartshopper_palette_blue_default))
            contentIcon.setImageResource(DrawableResources.smartshopper_icon_list_inactive)
        }
    }
}
