/*
 * Card showing a number, a clear button and a connection indicator that expands or collapses.
 * Callers assign the number text and the clear callback, and each assignment is pushed straight
 * into the inflated layout.
 */
package de.mineto.app.payback.overview.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import viewutil.CollapsedViewState
import viewutil.ExpandedViewState
import viewutil.ViewAnimationHelper
import databinding.PaybackNumberConnectionViewBinding
import kotlin.properties.Delegates

class PaybackNumberConnectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated into this card only on first access. It therefore appears once a
     * property is set or setConnected is called.
     */
    private val binding by lazy { PaybackNumberConnectionViewBinding.inflate(LayoutInflater.from(context), this) }
    /**
     * The initial no-op value installs no listener. Only a later assignment sets the button's
     * click handler.
     */
    private val clearActionDelegate = Delegates.observable<() -> Unit>({}) { _, _, newValue ->
        binding.clearButton.setOnClickListener { newValue.invoke() }
    }
    private val paybackNumberDelegate =
        Delegates.observable<CharSequence?>(null) { _, _, newValue ->
            binding.paybackNumberText.text = newValue
        }

    var onClearClickAction: () -> Unit by clearActionDelegate
    /**
     * Reading returns the last assigned value, not the TextView's current text.
     */
    var paybackNumber: CharSequence? by paybackNumberDelegate

    fun setConnected(isConnected: Boolean) {
        ViewAnimationHelper
            .applyState(binding.connectionStateView, if (isConnected) ExpandedViewState else CollapsedViewState)
    }
}
