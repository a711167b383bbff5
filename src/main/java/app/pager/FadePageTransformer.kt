package app.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Fades pages in and out depending on their distance from the centre position.
 */
class FadePageTransformer : ViewPager2.PageTransformer {

    /**
     * Alpha falls linearly with distance from the centre: position 0.25 gives 0.75, and a page one
     * width away gives 0.
     */
    override fun transformPage(
        page: View,
        position: Float,
    ) {
        when {
            position < -1f -> page.alpha = 0f
            position <= 1f -> page.alpha = max(0f, 1f - abs(position))
            else -> page.alpha = 0f
        }
    }

    companion object
}
