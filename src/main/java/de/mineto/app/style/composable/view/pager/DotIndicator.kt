/*
 * Embeds the view-based DotIndicatorView in Compose, setting the dot count and then the selected
 * page when the view is created and again from the update block on recomposition.
 */
package de.mineto.app.style.composable.view.pager

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import de.mineto.app.style.view.listitem.dotindicators.DotIndicatorView

@Composable
fun DotIndicator(
    itemCount: Int,
    selectedPage: Int,
    modifier: Modifier = Modifier
) {
    AndroidView(
        factory = { context ->
            DotIndicatorView(context).apply {
                // The first setup is posted to run later on the view's message queue rather than
                // inside the factory; in both paths the dot count is set before selecting a page.
                post {
                    setUnselectedDots(itemCount)
                    select(selectedPage)
                }
            }
        },
        modifier = modifier,
        update = {
            it.setUnselectedDots(itemCount)
            it.select(selectedPage)
        }
    )
}
