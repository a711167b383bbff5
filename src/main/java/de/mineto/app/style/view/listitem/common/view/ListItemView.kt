/*
 * Base FrameLayout for list item views. It fills the parent's width and wraps its own height. It
 * shows the theme's selectable item background as the foreground only while a click listener is
 * set. It also gives subclasses one helper for switching a child view between two visibility
 * states.
 */
package de.mineto.app.style.view.listitem.common.view

import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.selectableItemBackground
import app.click.debounce.setVisibilityState
import compat.ContextColors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import kotlin.jvm.JvmOverloads

/**
 * Abstract class for Views inheriting from [FrameLayout], implementing common functionality
 */
abstract class ListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A null listener yields a null foreground, so an item with no click action shows no touch
     * feedback. The listener is then passed on to FrameLayout unchanged.
     */
    override fun setOnClickListener(onClickAction: OnClickListener?) {
        foreground = onClickAction?.let {
            ContextColors.getDrawable(context, context.selectableItemBackground)
        }
        super.setOnClickListener(onClickAction)
    }

    /**
     * Picks one of two shared instances based on isVisible and hands it to setVisibilityState.
     */
    internal fun setViewVisibility(view: View, isVisible: Boolean) {
        if (isVisible) {
            view.setVisibilityState(ClickModeDefault.instance)
        } else {
            view.setVisibilityState(ClickModeDebounce.instance)
        }
    }
}
