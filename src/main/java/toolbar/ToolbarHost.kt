package toolbar

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout

/**
 * An activity that takes a screen's own toolbar as its app bar (its home icon then reaches [onHomeSelected]).
 * The companion sizes a screen's status bar spacer to the status bar's inset and runs the host's resume action.
 */
interface ToolbarHost {

    fun attachToolbar(toolbar: Toolbar)

    fun detachToolbar()

    fun onHomeSelected()

    companion object {
        /** Run when a screen with its own toolbar resumes; the host sets it. */
        var resumeAction: () -> Unit = {}

        private var insetView: View? = null
        private var appBar: View? = null

        fun applyInsets(statusBarInsetView: View, appBarLayout: AppBarLayout) {
            insetView = statusBarInsetView
            appBar = appBarLayout
            ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { _, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                statusBarInsetView.updateLayoutParams { height = top }
                insets
            }
        }

        fun resetInsets() {
            appBar?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
            insetView?.updateLayoutParams { height = 0 }
            insetView = null
            appBar = null
        }
    }
}
