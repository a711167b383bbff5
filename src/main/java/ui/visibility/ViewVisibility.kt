package ui.visibility

import android.view.View
import kotlin.properties.ReadWriteProperty

/**
 * Helper methods to create properties that manipulate view visibility
 */
object ViewVisibility {

    /**
     * Create a property that uses [View.GONE] for setting invisible state
     */
    fun goneProperty(
        visible: Boolean,
        viewBlock: () -> View?,
    ): ReadWriteProperty<Any, Boolean> = VisibilityProperty(View.GONE, visible, viewBlock)

    /**
     * Create a property that uses [View.INVISIBLE] for setting invisible state
     */
    fun invisibleProperty(
        visible: Boolean,
        viewBlock: () -> View?,
    ): ReadWriteProperty<Any, Boolean> = VisibilityProperty(View.INVISIBLE, visible, viewBlock)
}
