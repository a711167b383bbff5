package bonus.coupon.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import de.mineto.app.style.composable.state.rememberLazyListScrolledToEndState

/**
 * Remembers a [HeaderScrollState] built from the current [LocalDensity] and a lazy list scrolled-to-end state.
 *
 * @param onDidScrollToEnd Will be executed when the list reached most bottom.
 */
@Composable
fun rememberPrivoZoOverviewState(onDidScrollToEnd: () -> Unit): HeaderScrollState {
  val localDensity = LocalDensity.current
  val lazyListScrolledToEndState = rememberLazyListScrolledToEndState(onDidScrollToEnd)

  // Without keys, the state is built once and keeps the first density and scrolled-to-end state,
  // even if either changes later.
  return remember {
    HeaderScrollState(
      density = localDensity,
      scrollState = lazyListScrolledToEndState
    )
  }
}
