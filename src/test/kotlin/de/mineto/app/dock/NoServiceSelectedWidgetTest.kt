/*
 * Renders NoServiceSelectedWidgetContent inside AppTheme in a ComposeView on a themed
 * FragmentActivity, then walks the unmerged semantics tree to gather every text and every
 * clickable node. It checks three things: the no-service message is present, there are exactly two
 * clickable cards, and invoking them in tree order reports PICKUP then DELIVERY through the click
 * callback.
 */
package de.mineto.app.dock

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.dock.widgets.NoServiceSelectedWidgetContent
import app.market.DeliveryMode
import de.mineto.app.style.composable.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shop widget without a chosen service: its message and the service cards, each reporting its own mode. */
@RunWith(RobolectricTestRunner::class)
class NoServiceSelectedWidgetTest {

    /**
     * Pre-order walk: a node's own text and click action are recorded before its children, so
     * clickables are listed in tree order, which the order check relies on.
     */
    private fun collect(node: SemanticsNode, texts: MutableList<String>, clickables: MutableList<SemanticsNode>) {
        node.config.getOrNull(SemanticsProperties.Text)?.let { texts += it.joinToString() }
        if (node.config.getOrNull(SemanticsActions.OnClick) != null) clickables += node
        node.children.forEach { collect(it, texts, clickables) }
    }

    @Test
    fun showsTheMessageAndEachCardReportsItsServiceType() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the not-yet-created activity so it is already in place when setup
        // runs onCreate.
        controller.get().setTheme(de.mineto.app.style.R.style.AppTheme)
        val activity = controller.setup().get()
        val clicked = mutableListOf<DeliveryMode>()
        val view = ComposeView(activity).apply {
            setContent { AppTheme { NoServiceSelectedWidgetContent(onServiceTypeClick = { clicked += it }) } }
        }
        activity.setContentView(view)
        // Idling the main looper lets the first composition and layout run, so the semantics tree
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = mutableListOf<String>()
        val cards = mutableListOf<SemanticsNode>()
        // The ComposeView's first child is the Compose root owning the semantics. The unmerged
        // tree keeps text nodes apart from their clickable parents.
        collect((view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode, texts, cards)
        assertTrue(texts.contains(activity.getString(resources.R.string.no_service_selected)))
        assertEquals(2, cards.size)
        cards.forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        assertEquals(listOf(DeliveryMode.PICKUP, DeliveryMode.DELIVERY), clicked)
    }
}
