package app.ralvidor.animation

import android.view.View
import androidx.core.view.doOnLayout
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView

/**
 * Lets the bar slide in from behind [anchor]: it starts one anchor's height up and comes down to
 * its own place.
 */
fun PriceRalviDorView.slideInFromAnchor(anchor: View) = anchor.doOnLayout {
    setAnimationProvider(SlideAnimationProvider(firstY = -it.height, secondY = 0))
}
