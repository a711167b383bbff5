/*
 * An empty-state widget that inflates DockWidgetEmptyBinding into itself and exposes its message
 * and button labels as text and buttonText. init reads both labels from the
 * DockWidgetEmptyViewAttrs styled attributes, so they can be set in XML.
 */
package de.mineto.app.dock.widgets.common.view

import app.binding.list.DockWidgetEmptyBinding
import resourceids.DockWidgetEmptyViewAttrs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

class DockWidgetEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: DockWidgetEmptyBinding = DockWidgetEmptyBinding.inflate(
        inflater(context),
        this
    )

    /**
     * No backing field; init below writes through these setters.
     */
    var text: CharSequence
        get() = binding.textView.text
        set(value) { binding.textView.text = value }
    var buttonText: CharSequence
        get() = binding.button.text
        set(value) { binding.button.text = value }

    init {
        val sa = context.obtainStyledAttributes(attrs, DockWidgetEmptyViewAttrs.h0)
        // A missing attribute returns null, which becomes an empty label. The TypedArray is
        // recycled right after both reads.
        text = sa.getString(DockWidgetEmptyViewAttrs.j0) ?: ""
        buttonText = sa.getString(DockWidgetEmptyViewAttrs.i0) ?: ""
        sa.recycle()
    }

    private fun inflater(context: Context): LayoutInflater = LayoutInflater.from(context)
}
