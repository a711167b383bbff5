/*
 * Starts the app's launcher activity under Robolectric and prints what it shows. launch starts a
 * local shop backend, finds the launcher activity through the package manager, builds it with the
 * launcher intent, idles the main looper once, and prints an indented view tree followed by every
 * Compose text. The companion holds public helpers that walk views and Compose semantics.
 * Launch.main runs the class through JUnitCore and exits with 0 or 1.
 */
package de.mineto.app

import android.app.Activity
import backend.ShopBackend
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * "Start the app": takes the launcher intent from the manifest, starts that activity and prints
 * its view tree and Compose texts. Not matched by surefire's includes; run through [Launch.main].
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    @Test
    fun launch() {
        val backend = ShopBackend.start()
        println("shop backend stand-in: ${backend.baseUrl}")
        val app = RuntimeEnvironment.getApplication()
        // error() throws IllegalStateException when the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity for ${app.packageName}")
        println("application: ${app.javaClass.name}, launcher: ${intent.component}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Idling runs the work posted to the main looper during start-up before the tree is
        // printed.
        shadowOf(Looper.getMainLooper()).idle()
        print(dump(activity.window.decorView))
        val texts = composeTexts(activity.window.decorView)
        if (texts.isNotEmpty()) println("compose texts: $texts")
    }

    companion object {
        /**
         * Collects Text values from every Compose root under the view, visiting views in child
         * order and each node's texts before its children's.
         */
        fun composeTexts(view: View): List<String> {
            val out = mutableListOf<String>()
            fun walkSemantics(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.children.forEach { walkSemantics(it) }
            }
            fun walk(v: View) {
                // A Compose root is read first; if it is also a ViewGroup, its child views are
                // walked as well.
                if (v is ViewRootForTest) walkSemantics(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(view)
            return out
        }

        /** Swipes the first vertical Compose list under [view] down a little: a lazy list composes only what fits. */
        fun scrollComposeDown(view: View) {
            // A node counts as a vertical list when it has both a ScrollBy action and a vertical
            // scroll range; the first match in depth-first order wins.
            fun scrollable(node: SemanticsNode): SemanticsNode? =
                node.takeIf { it.config.getOrNull(SemanticsActions.ScrollBy) != null && it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                    ?: node.children.firstNotNullOfOrNull { scrollable(it) }
            fun walk(v: View): SemanticsNode? =
                (v as? ViewRootForTest)?.let { scrollable(it.semanticsOwner.unmergedRootSemanticsNode) }
                    ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
            // ScrollBy with 0 on x and 300 on y moves the list down by 300 pixels; nothing happens
            // if no such node exists.
            walk(view)?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
        }

        fun dump(v: View, indent: String = ""): String {
            val sb = StringBuilder(indent).append(v.javaClass.name)
            // An id with no resource entry name falls back to the raw number.
            if (v.id != View.NO_ID) sb.append(" id=").append(runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.id.toString()))
            if (v is TextView) sb.append(" text=\"").append(v.text).append('"')
            // Only views that are not visible get a mark, either gone or invisible.
            if (v.visibility != View.VISIBLE) sb.append(if (v.visibility == View.GONE) " (gone)" else " (invisible)")
            sb.append('\n')
            // Each nested level adds two spaces of indent.
            if (v is ViewGroup) for (i in 0 until v.childCount) sb.append(dump(v.getChildAt(i), "$indent  "))
            return sb.toString()
        }
    }
}

object Launch {
    @JvmStatic
    fun main(args: Array<String>) {
        // Failure stack traces go to stderr, and the exit code is 0 only when the run succeeded.
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
