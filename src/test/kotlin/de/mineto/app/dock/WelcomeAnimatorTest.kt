package de.mineto.app.dock

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.dock.view.WelcomeAnimator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The dock's welcome: every view is hidden until its own animation starts, and all end shown at full size. */
@RunWith(RobolectricTestRunner::class)
class WelcomeAnimatorTest {
    @Test
    fun contentAndSalutationAppearFirstAndAllEndShownAtFullSize() {
        val context = RuntimeEnvironment.getApplication()
        val content = RecyclerView(context)
        val logo = ImageView(context)
        val salutation = TextView(context)

        WelcomeAnimator().animate(WelcomeAnimator.Views(content, logo, salutation))
        // Content and salutation start at once; the logo stays hidden until its own animator starts.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), listOf(content, logo, salutation).map { it.visibility })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(View.VISIBLE, logo.visibility)
        assertEquals(listOf(1f, 1f, 1f, 1f), listOf(logo.alpha, content.alpha, content.scaleX, salutation.alpha))
    }
}
