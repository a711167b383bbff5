/*
 * Wraps the Compose PrimarySwitch in a classic View so it can sit in View layouts and be driven
 * through isChecked and a listener. The checked value lives in a Compose state holder. Taps on the
 * switch write that value from inside the composition and notify the listener. Writes from outside
 * go through isChecked instead, which tears the composition down.
 */
package de.mineto.app.style.view.switchbox

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.switch_.PrimarySwitch
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour

class PrimarySwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val _isChecked = mutableStateOf(false)
    var isChecked: Boolean
        get() = _isChecked.value
        set(value) {
            _isChecked.value = value
            // The inner switch gets the value only as initiallyChecked, so the composition is
            // disposed and the switch can be built again from the new state. The listener is not
            // called for this change.
            disposeComposition()
        }
    private var onCheckedChange: ((Boolean) -> Unit)? = null

    @Composable
    override fun Content() {
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
        Box(
            modifier = Modifier
                .padding(
                    start = Dimensions.Spacing.SM_0_5,
                    end = Dimensions.Spacing.SM_0_5,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The state is stored before the listener runs, so isChecked already matches the value
            // it receives. With no listener, only the state changes.
            PrimarySwitch(
                behaviour = SwitchBehaviour.Regular(initiallyChecked = _isChecked.value),
                onCheckedChange = {
                    _isChecked.value = it
                    onCheckedChange?.invoke(_isChecked.value)
                }
            )
        }
    }

    fun setOnCheckedChangeListener(block: (Boolean) -> Unit) {
        this.onCheckedChange = block
    }
}
