/*
 * Pairs each banner visibility state with the slide gravity, fade mode and view visibility that
 * are applied together.
 */
package app.banner2

import android.view.Gravity
import android.view.View
import androidx.transition.Fade

internal sealed class BannerVisibility(val gravity: Int, val transitionType: Int, val visibility: Int) {
    object Show : BannerVisibility(Gravity.BOTTOM, Fade.IN, View.VISIBLE)
    object Hide : BannerVisibility(Gravity.BOTTOM, Fade.OUT, View.INVISIBLE)
}
