/*
 * Shows a dialog fragment with an optional title, message, icon, free content area and a row of
 * action buttons. A Builder collects the settings, creates the fragment and shows it; the fragment
 * keeps that builder and copies its settings into the layout in onViewCreated. The setters look
 * views up through requireView(), so they work only once the view exists, and most return the
 * dialog for chaining. setActions lays buttons out side by side and, after the first layout pass,
 * redoes them stacked if any title does not fit.
 */
package com.lorrilix.core.alert

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorrilix.core.R
import com.lorrilix.core.views.StyleableLoadingButton
import com.lorrilix.util.view.LoadingButton
import com.lorrilix.util.R as UtilR

open class CustomDialog : AppCompatDialogFragment() {

    /**
     * Lazy because reading resources needs the fragment attached; used as every action button's
     * fixed height.
     */
    private val defaultHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.pb_button_height)
    }
    /**
     * Gap between neighbouring buttons, used between columns in the row layout and between rows in
     * the stacked one.
     */
    private val smallMargin: Int by lazy {
        resources.getDimensionPixelSize(UtilR.dimen.pb_small_margin)
    }

    /**
     * Holds settings only; no UI is touched until show() hands this builder to a new CustomDialog.
     * If both message forms are set, the string one is applied last and wins.
     */
    class Builder(val context: Context, private val fragmentManager: FragmentManager) {
        internal var title: Int? = null
        internal var messageResId: Int? = null
        internal var message: String? = null
        internal var isCancelable = true
        internal var actions = mutableListOf<Action>()
        internal var onShowListener: Runnable? = null
        internal var onDismissListener: Runnable? = null

        fun setTitle(@StringRes resId: Int) = apply { this.title = resId }
        fun setMessage(@StringRes resId: Int) = apply { this.messageResId = resId }
        fun setMessage(message: String) = apply { this.message = message }
        fun setCancelable(value: Boolean) = apply { isCancelable = value }
        fun addAction(action: Action) = apply { actions.add(action) }
        fun setOnShowListener(listener: Runnable) = apply { onShowListener = listener }
        fun setOnDismissListener(listener: Runnable) = apply { onDismissListener = listener }

        /**
         * The builder is stored before show() so onViewCreated can find it; show() commits a
         * fragment transaction, so the returned dialog's view may not exist yet and its setters
         * need that view.
         */
        fun show(): CustomDialog {
            val dialog = CustomDialog()
            dialog.builder = this
            dialog.show(fragmentManager, "foo")
            return dialog
        }
    }

    /**
     * When null, onViewCreated applies nothing and the layout keeps its inflated defaults; button
     * click handlers also read the dismiss listener from here.
     */
    var builder: Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.pb_DialogWhenLarge)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.pb_DialogContent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.pb_dialog_custom, container, false)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setTitle(it.title) picks the Int? overload, so a missing title hides the title view; a
        // resource message is set before a string message, which then overwrites it.
        builder?.let {
            setTitle(it.title)
            it.messageResId?.apply { setMessage(this) }
            it.message?.apply { setMessage(this) }
            isCancelable = it.isCancelable
            setActions(it.actions)
            it.onShowListener?.apply {
                dialog?.setOnShowListener { this.run() }
            }
        }
    }

    /**
     * Empties and hides the content area; setContent makes it visible again.
     */
    fun removeContent() {
        requireView().findViewById<FrameLayout>(R.id.fcdContentLyt).run {
            removeAllViews()
            visibility = View.GONE
        }
    }

    /**
     * Rebuilds the action area from scratch, so a second call replaces earlier buttons instead of
     * adding to them; callers pass vertical false and the pre-draw check below calls back with
     * true.
     */
    fun setActions(actions: List<Action>, vertical: Boolean = false): CustomDialog {
        requireView().findViewById<ConstraintLayout>(R.id.fcdActionsLyt).run {
            removeAllViews()
        }

        val buttons = mutableListOf<LoadingButton>()

        actions.forEach {
            val button = StyleableLoadingButton(requireContext()).apply {
                // Width 0 lets ConstraintLayout stretch the button between its constraints, so
                // buttons share the row width.
                layoutParams = ViewGroup.MarginLayoutParams(0, defaultHeight)
                // A generated id is needed because ConstraintSet refers to views only by id.
                id = View.generateViewId()
                text = it.title
                applyButtonStyle(it.style)
                // Order on click: the action runs, then the loading state is shown if requested,
                // then with dismissOnClick the builder's dismiss listener runs before
                // dismissAllowingStateLoss, which also works after state was saved.
                setOnClickListener { _ ->
                    it.action?.invoke()
                    if (it.loading) {
                        isLoading = true
                    }
                    if (it.dismissOnClick) {
                        builder?.onDismissListener?.run()
                        dismissAllowingStateLoss()
                    }
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.fcdActionsLyt).addView(button)
            buttons.add(button)
        }
        val constraintSet = ConstraintSet()
        // clone copies the current constraints of the newly added buttons so connect only adds to
        // them; applyTo writes the result back.
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.fcdActionsLyt))

        var previous: LoadingButton? = null

        // Stacked: each button spans the full width, the first is pinned to the top and each later
        // one sits smallMargin below the previous.
        if (vertical) {
            buttons.forEach { button ->
                constraintSet.connect(button.id, START, PARENT_ID, START)
                constraintSet.connect(button.id, END, PARENT_ID, END)
                if (previous == null) {
                    constraintSet.connect(button.id, TOP, PARENT_ID, TOP)
                } else {
                    constraintSet.connect(button.id, TOP, previous!!.id, BOTTOM, smallMargin)
                }
                previous = button
            }
        } else {
            // Side by side: with buttons A, B, C, A starts at the parent, B's start links to A's
            // end and A's end back to B's start, the same for B and C, and C ends at the parent.
            buttons.forEach { button ->
                if (previous == null) {
                    constraintSet.connect(button.id, START, PARENT_ID, START)
                } else {
                    constraintSet.connect(button.id, START, previous!!.id, END, smallMargin)
                    constraintSet.connect(previous!!.id, END, button.id, START, smallMargin)
                }
                if (buttons.last() == button) {
                    constraintSet.connect(button.id, END, PARENT_ID, END)
                }
                previous = button
            }
            // A single button has no chain to form and simply spans the row; two or more become a
            // packed chain kept together between the parent's sides.
            if (buttons.size > 1) {
                constraintSet.createHorizontalChain(
                    PARENT_ID,
                    LEFT,
                    PARENT_ID,
                    RIGHT,
                    buttons.map { it.id }.toIntArray(),
                    null,
                    CHAIN_PACKED
                )
            }
        }
        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.fcdActionsLyt))
        if (!vertical) {
            //recalculate after first layout pass
            requireView().findViewById<ConstraintLayout>(R.id.fcdActionsLyt).doOnPreDraw {
                // Runs once before the next draw; one too-long title is enough to rebuild all
                // buttons stacked, and the vertical call registers no such check, so this does not
                // repeat.
                buttons.forEach { button ->
                    if (button.isTitleTooLong) {
                        setActions(actions, true)
                        return@doOnPreDraw
                    }
                }
            }
        }
        return this
    }

    /**
     * Appends to the content area without removing earlier content; call removeContent first to
     * replace it.
     */
    fun setContent(view: View) {
        requireView().findViewById<FrameLayout>(R.id.fcdContentLyt).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<FrameLayout>(R.id.fcdContentLyt).addView(view)
    }

    /**
     * An id of 0 hides the icon; otherwise the resource becomes the image view's background,
     * unlike setIconResource, which sets the image itself.
     */
    fun setIconBackground(@DrawableRes resId: Int): CustomDialog {
        requireView().findViewById<ImageView>(R.id.fcdIconimg).visibility = if (resId == 0) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.fcdIconimg).setBackgroundResource(resId)
        return this
    }

    /**
     * null hides the icon view and also clears its image.
     */
    fun setIconDrawable(drawable: Drawable?): CustomDialog {
        requireView().findViewById<ImageView>(R.id.fcdIconimg).visibility = if (drawable == null) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.fcdIconimg).setImageDrawable(drawable)
        return this
    }

    fun setIconResource(@DrawableRes resId: Int): CustomDialog {
        requireView().findViewById<ImageView>(R.id.fcdIconimg).visibility = if (resId == 0) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.fcdIconimg).setImageResource(resId)
        return this
    }

    /**
     * Always shows the message view, since this id cannot be null.
     */
    fun setMessage(@StringRes resId: Int): CustomDialog {
        requireView().findViewById<TextView>(R.id.fcdMessageTxt).run {
            visibility = View.VISIBLE
            setText(resId)
        }
        return this
    }

    /**
     * null hides the title but leaves its old text in place; any id shows the view and sets that
     * text.
     */
    fun setTitle(@StringRes resId: Int?): CustomDialog {
        requireView().findViewById<TextView>(R.id.fcdTitleTxt).run {
            visibility = if (resId == null) View.GONE else View.VISIBLE
            resId?.run {
                setText(this)
            }
        }
        return this
    }

    /**
     * null hides the message view and also clears its text.
     */
    fun setMessage(message: String?): CustomDialog {
        requireView().findViewById<TextView>(R.id.fcdMessageTxt).run {
            visibility = if (message == null) View.GONE else View.VISIBLE
            text = message
        }
        return this
    }

    fun setTitle(title: String?): CustomDialog {
        requireView().findViewById<TextView>(R.id.fcdTitleTxt).run {
            visibility = if (title == null) View.GONE else View.VISIBLE
            text = title
        }
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
