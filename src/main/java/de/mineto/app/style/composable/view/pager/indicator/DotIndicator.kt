/*
 * Hosts the view-based DotIndicatorView inside Compose and passes it the number of unselected dots
 * and the selected index.
 */
package de.mineto.app.style.composable.view.pager.indicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import de.mineto.app.style.view.listitem.dotindicators.DotIndicatorView

@Composable
fun DotIndicator(
    unselectedDots: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier
) {
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            DotIndicatorView(ctx).apply {
                // At creation the values are set in a posted runnable, so they apply on a later
                // main-thread pass. Update then sets them again directly from the current
                // arguments.
                post {
                    setUnselectedDots(unselectedDots)
                    select(selectedIndex)
                }
            }
        },
        update = { view: DotIndicatorView ->
            view.apply {
                setUnselectedDots(unselectedDots)
                select(selectedIndex)
            }
        }
    )
}
