/*
 * Checks that a Compose screen inside a ShopDialogFragment subclass gets the activity's app theme,
 * the dialog style and the Headline/Body text styles. The test sets the theme on the activity,
 * shows InfoScreen and idles the main looper. It then walks the Compose semantics tree, collects
 * each text's layout result keyed by its string, and compares the resolved colours and font size
 * with AppColors. InfoScreen counts resume callbacks from ListenToLifecycleEvents, so the test can
 * also see how many resumes reached the composable.
 */
package de.mineto.app.style

import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.view.fragment.ShopDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A dialog screen on the design system: the app theme, Headline/Body texts and the ShopDialogFragment base. */
@RunWith(RobolectricTestRunner::class)
class DesignSystemScreenTest {

    /**
     * Passes 0 to ShopDialogFragment and builds its view in onCreateView as a ComposeView wrapped
     * in AppTheme.
     */
    class InfoScreen : ShopDialogFragment(0) {
        /**
         * Incremented by the composable's onResume callback; after one show the test expects 1.
         */
        var resumes = 0
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ComposeView(requireContext()).apply {
                setContent {
                    AppTheme {
                        ListenToLifecycleEvents(onResume = { resumes++ })
                        Column {
                            Text("Your basket", style = Headline.H3.mato)
                            Text("2 items", style = Body.B1.regularSecondary)
                        }
                    }
                }
            }
    }

    /**
     * Depth-first walk that keys each Text node's layout result by its text pieces joined with ",
     * ". A repeated text overwrites the earlier entry, and children are visited whether or not the
     * node had text.
     */
    private fun texts(node: SemanticsNode, out: MutableMap<String, TextLayoutResult>) {
        node.config.getOrNull(SemanticsProperties.Text)?.let { text ->
            val results = mutableListOf<TextLayoutResult>()
            // GetTextLayoutResult appends the current layout to the list it is given; only the
            // first entry is kept.
            node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(results)
            out[text.joinToString()] = results.first()
        }
        node.children.forEach { texts(it, out) }
    }

    @Test
    fun dialogScreenShowsHeadlineAndBodyInTheirColoursUnderTheAppTheme() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // Set on the activity before setup() runs its lifecycle, so creation and the later dialog
        // resolve attributes against AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // With resolveRefs true, a referenced colour is followed, so data holds the final ARGB
        // int; the Long literal is turned into an Int to compare.
        val primary = TypedValue().also { activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true) }
        assertEquals(0xFFCC071E.toInt(), primary.data)

        val screen = InfoScreen()
        screen.show(activity.supportFragmentManager, "info")
        // show() only commits a transaction; idling the main looper runs it, creating the dialog,
        // the composition and the resume.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.style.App_Design_DialogFragment, screen.theme)
        // The fragment's view is the ComposeView, and its first child is the host that implements
        // RootForTest and exposes the semantics tree.
        val root = (screen.requireView() as ViewGroup).getChildAt(0) as RootForTest
        val shown = mutableMapOf<String, TextLayoutResult>()
        texts(root.semanticsOwner.unmergedRootSemanticsNode, shown)
        // An exact set, so any extra text on the screen fails the test.
        assertEquals(setOf("Your basket", "2 items"), shown.keys)
        assertEquals(AppColors.textHeadline, shown.getValue("Your basket").layoutInput.style.color)
        assertEquals(24.sp, shown.getValue("Your basket").layoutInput.style.fontSize)
        assertEquals(AppColors.secondary, shown.getValue("2 items").layoutInput.style.color)
        assertEquals(1, screen.resumes)
    }
}
