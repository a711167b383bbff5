/*
 * Holds a composable for an animated-visibility scope that only shows the handout title.
 */
package app.search.binding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.offers.handout2.HandoutTitle

object OfferCategoryComposables {
    val composable : @Composable AnimatedVisibilityScope.() -> Unit = {
        HandoutTitle()
    }
}
