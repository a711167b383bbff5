/*
 * Builds the remove side button as a FrameLayout, inflates the ErrorOutcomes layout into itself,
 * and sets removeButtonBackground as its background when constructed.
 */
package de.mineto.app.telnolix.swipe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ErrorOutcomes
import resources.DrawableResources

/**
 * Shows a customized design for the remove side button.
 */
class RemoveSideButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ErrorOutcomes.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        setBackgroundResource(DrawableResources.removeButtonBackground)
    }
}
