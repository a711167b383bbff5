/*
 * Holds a sample page-content lambda for pager composables. The lambda is stored as a val in an
 * object, so every caller uses the same single instance.
 */
package de.mineto.app.style.composable.view.pager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

object HorizontalPagerWithTabsComposableSingletons {
    // Sample page content: a large centered label for the first page and every other page.
    internal val pageContent: @Composable PagerScope.(Int) -> Unit = { pageNumber ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Only index 0 gets its own label. Every other index, including any negative one,
            // shows "Other page".
            Text(
                text = if (pageNumber == 0) "First page" else "Other page",
                fontSize = 40.sp
            )
        }
    }
}
