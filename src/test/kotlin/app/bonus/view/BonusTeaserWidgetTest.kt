/*
 * Renders BonusTeaserWidget in a ComposeView under AppTheme inside a Robolectric activity. A
 * teaser view model feeds it, and its use case reads a map-backed remote config on
 * Dispatchers.Unconfined. Every callback appends to one events list, so the final assertion checks
 * both which callbacks fired and in what order. After one main-looper idle the test reads the
 * unmerged semantics tree, splits the clickable nodes into the one holding the button text and the
 * rest, and invokes their click actions directly.
 */
package app.bonus.view

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AppCompatActivity
import app.bonus.subscription.BonusTeaserViewModel
import app.signon.SignOnSessionProviderImpl
import app.teaser4.TeaserClickHandlers
import bonus.domain.BonusTeaserDataUseCase
import bonus.view.BonusTeaserWidgetActions
import de.mineto.app.style.composable.theme.AppTheme
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfigProvider

/** The start tab's bonus teaser: tracked when shown; its button tracks the click and then opts in; its close button dismisses. */
@RunWith(RobolectricTestRunner::class)
class BonusTeaserWidgetTest {

    /**
     * Answers getBoolean and getString from the map, giving false or an empty string for a key
     * that is missing or of another type; every other method returns a fixed value.
     */
    private class Config(val values: Map<String, Any>) : RemoteConfigProvider {
        override fun isShopRebrushEnabled() = false
        override fun isEInvoiceInfoEnabled() = false
        override fun areTelreTroEnabled() = false
        override fun getBoolean(key: String) = values[key] as? Boolean ?: false
        override fun getLong(key: String) = 0L
        override fun getString(key: String) = values[key] as? String ?: ""
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * Collects every node in the subtree that has an OnClick action, the node itself first.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    @Test
    fun showsTheTeaserTracksItAndRoutesButtonAndCloseClicks() {
        val config = Config(mapOf(
            "bonus_teaser_is_visible" to true, "bonus_teaser_image_link" to "https://img/t.png",
            "bonus_teaser_title_text" to "Collect bonus", "bonus_teaser_description_text_1" to "On every purchase",
            "bonus_teaser_deeplink" to "app://bonus", "bonus_teaser_button_text" to "Join",
        ))
        // Dispatchers.Unconfined starts the use case's coroutines on the calling thread, so no
        // worker thread has to be waited for.
        val viewModel = BonusTeaserViewModel(BonusTeaserDataUseCase(Dispatchers.Unconfined, config, SignOnSessionProviderImpl()))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(de.mineto.app.style.R.style.AppTheme)
        val activity = controller.setup().get()
        val events = mutableListOf<String>()
        val view = ComposeView(activity).apply {
            setContent {
                AppTheme {
                    BonusTeaserWidget(
                        viewModel,
                        BonusTeaserWidgetActions(onOptInClick = { events += "opt-in" }, onDismissClick = { events += "dismiss" }),
                        TeaserClickHandlers(onView = { events += "view" }, onClick = { events += "click" }),
                    )
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        val root = (view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        assertEquals(true, texts(root).containsAll(listOf("Collect bonus", "On every purchase", "Join")))
        // A node goes to the button side if its subtree contains "Join"; single() then requires
        // exactly one such node and exactly one other clickable.
        val (button, close) = clickables(root).partition { "Join" in texts(it) }
        button.single().config[SemanticsActions.OnClick].action!!.invoke()
        close.single().config[SemanticsActions.OnClick].action!!.invoke()
        // The view event comes from showing the teaser; the button then fires click before opt-in,
        // and the close button fires dismiss.
        assertEquals(listOf("view", "click", "opt-in", "dismiss"), events)
    }
}
