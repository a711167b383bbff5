/*
 * Backs a Boolean delegate with a view's visibility. A write shows the view or applies the hidden
 * value, and a read is true only for VISIBLE. A null view ignores writes and reads false.
 */
package ui.visibility

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class VisibilityProperty(
    private val hiddenVisibility: Int,
    visible: Boolean,
    private val viewBlock: () -> View?,
) : ReadWriteProperty<Any, Boolean> {

    /**
     * Applies the start value at construction, so it is lost if viewBlock has no view yet.
     */
    init {
        applyVisibility(visible)
    }

    private fun applyVisibility(visible: Boolean) {
        viewBlock()?.visibility = if (visible) View.VISIBLE else hiddenVisibility
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        val view = viewBlock()
        return view != null && view.visibility == View.VISIBLE
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) = applyVisibility(value)
}
