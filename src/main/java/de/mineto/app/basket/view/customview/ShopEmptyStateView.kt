/*
 * Empty-state layout that inflates a tertiary button binding into itself and forwards debounced
 * clicks on its action button to the callback passed to setOnActionListener.
 */
package de.mineto.app.basket.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import telnolix.binding.ButtonTertiaryBinding
import app.click.debounce.setDebouncedClick

class ShopEmptyStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ButtonTertiaryBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnActionListener(action: () -> Unit) = binding.actionButton.run {
        setDebouncedClick { action() }
    }
}
