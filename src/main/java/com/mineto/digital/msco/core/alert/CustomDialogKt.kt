/*
 * Builds one clickable button per action inside the actions container of the custom dialog layout,
 * and both CustomDialog and MscoDialog use it to lay out their buttons. Buttons go either side by
 * side in a packed horizontal chain or stacked vertically. Each click runs the action's callback,
 * can show a loading state, and can call the caller's dismiss lambda. A horizontal layout is
 * checked once before drawing, and if any title wraps, the whole set is rebuilt vertically.
 */
@file:JvmName("CustomDialogKt")

package com.mineto.digital.msco.core.alert

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentCustomDialogBinding
import com.mineto.digital.msco.core.views.StyleableLoadingButton
import com.mineto.digital.msco.util.view.LoadingButton

/**
 * Updates the given [MscoFragmentCustomDialogBinding] to display the given list of [Action]s.
 *
 * Note: this method can be called repeatedly, to support updating the UI as well.
 *
 * @param binding the View binding to the view with the actions' container layout
 * @param context the Context for resources
 * @param dismissAction an action to execute to dismiss the dialog, if desired.
 */
internal fun setActions(
    actions: List<Action>,
    vertical: Boolean = false,
    binding: MscoFragmentCustomDialogBinding,
    context: Context,
    dismissAction: () -> Unit
) {
    // Clears old buttons so a repeat call, such as the vertical rebuild below, replaces them
    // instead of adding duplicates.
    binding.fcdActionsLyt.removeAllViews()

    // Lazy, so the dimension is read only if at least one action exists.
    val defaultHeight by lazy {
        context.resources.getDimensionPixelSize(R.dimen.sc_alert_button_height)
    }

    // Only read when a second button needs a gap to the previous one.
    val smallMargin by lazy {
        context.resources.getDimensionPixelSize(R.dimen.sc_small_margin)
    }

    val actionViews = mutableListOf<LoadingButton>()

    // A width of 0 is match-constraint in ConstraintLayout, so each button's width comes from the
    // start and end constraints set below.
    actions.forEach { action ->
        val buttonLayoutParams = ViewGroup.MarginLayoutParams(0, defaultHeight)
        val button = StyleableLoadingButton(context)
        button.layoutParams = buttonLayoutParams
        // ConstraintSet connects views by id, so every button needs a unique one before it is
        // cloned.
        button.id = View.generateViewId()
        button.setText(action.title)
        button.applyButtonStyle(action.style)
        // The callback gets the button first, then loading is shown, and dismissing comes last.
        button.setOnClickListener {
            action.action?.invoke(button)
            if (action.loading) {
                button.setLoading(true)
            }
            if (action.dismissOnClick) {
                dismissAction.invoke()
            }
        }
        binding.fcdActionsLyt.addView(button)
        actionViews.add(button)
    }

    ConstraintSet().apply {
        clone(binding.fcdActionsLyt)

        if (vertical) {
            var last: View? = null
            // Iterating in reverse puts the last action on top. For actions A, B, C, C is pinned
            // to the parent top, B sits below C and A is at the bottom, each spaced by
            // smallMargin.
            for (view in actionViews.reversed()) {
                ConstraintSet.START.let { c ->
                    connect(view.id, c, ConstraintSet.PARENT_ID, c)
                }
                ConstraintSet.END.let { c ->
                    connect(view.id, c, ConstraintSet.PARENT_ID, c)
                }
                if (last == null) {
                    ConstraintSet.TOP.let { c ->
                        connect(view.id, c, ConstraintSet.PARENT_ID, c)
                    }
                } else {
                    ConstraintSet.TOP.let { c ->
                        connect(view.id, c, last.id, ConstraintSet.BOTTOM, smallMargin)
                    }
                }
                last = view
            }
        } else {
            var last: View? = null
            for (view in actionViews) {
                // The first button anchors to the parent start. Each later one links start-to-end
                // with the previous button in both directions, which the chain below needs.
                if (last == null) {
                    ConstraintSet.START.let { c ->
                        connect(view.id, c, ConstraintSet.PARENT_ID, c)
                    }
                } else {
                    ConstraintSet.START.let { c ->
                        connect(view.id, c, last.id, ConstraintSet.END, smallMargin)
                    }
                    ConstraintSet.END.let { c ->
                        connect(last.id, c, view.id, ConstraintSet.START, smallMargin)
                    }
                }
                // Only the final button is pinned to the parent end, so a single button spans the
                // full width.
                if (actionViews.last() == view) {
                    ConstraintSet.END.let { c ->
                        connect(view.id, c, ConstraintSet.PARENT_ID, c)
                    }
                }
                last = view
            }

            // With two or more buttons, they form a packed chain centred across the parent. One
            // button needs no chain.
            if (actionViews.size > 1) {
                ConstraintSet.LEFT.let { cs ->
                    createHorizontalChain(
                        ConstraintSet.PARENT_ID, cs,
                        ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                        actionViews.map { it.id }.toIntArray(),
                        null, ConstraintSet.CHAIN_PACKED
                    )
                }
            }
        }

        // Nothing moves until the cloned and edited constraints are applied back to the container.
        applyTo(binding.fcdActionsLyt)
    }

    // if any of the action titles is too long (broken up into more than 1 line), recreate the
    // layout using the vertical strategy.
    if (!vertical) {
        // Runs once, before the next draw, when line counts are known. The rebuild passes vertical
        // = true, so it does not register this check again, and break stops after the first
        // wrapped title.
        binding.fcdActionsLyt.doOnPreDraw {
            for (button in actionViews) {
                if (button.isTitleTooLong()) {
                    setActions(actions, true, binding, context, dismissAction)
                    break
                }
            }
        }
    }
}
