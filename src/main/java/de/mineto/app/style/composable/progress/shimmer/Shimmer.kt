/*
 * Applies the shimmer library's animated highlight inside composed, so each use site gets its own
 * modifier.
 */
package de.mineto.app.style.composable.progress.shimmer

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.valentinilk.shimmer.shimmer

fun Modifier.progressShimmer(): Modifier = composed {
    shimmer()
}
