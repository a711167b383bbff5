/*
 * Builds a DockWidgetEmptyView under Robolectric from an attribute set holding only the text
 * attribute. It checks that the view shows that text and that the unset button text reads as
 * empty.
 */
package de.mineto.app.dock

import de.mineto.app.dock.widgets.common.view.DockWidgetEmptyView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The dock's empty-widget view takes its texts from its XML attributes. */
@RunWith(RobolectricTestRunner::class)
class DockWidgetEmptyViewTest {
    @Test
    fun textComesFromTheAttributeAndAMissingButtonTextIsEmpty() {
        // Only the text attribute is given, so nothing supplies the button text.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(resources.R.attr.dockWidgetEmptyText, "No market chosen yet")
            .build()
        val view = DockWidgetEmptyView(RuntimeEnvironment.getApplication(), attrs)
        assertEquals("No market chosen yet", view.text.toString())
        assertEquals("", view.buttonText.toString())
    }
}
