/*
 * Slides its content up from below the screen when it first enters composition. Visibility starts
 * false and is set true from a LaunchedEffect, so AnimatedVisibility sees a false-to-true change
 * and plays the enter slide instead of showing the content already in place.
 */
package solrinix.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun LaunchedSlide(
  modifier: Modifier = Modifier,
  content: @Composable AnimatedVisibilityScope.() -> Unit
) {
  val screenHeightDp = LocalConfiguration.current.screenHeightDp
  // Slide offsets are in pixels, so the height is converted once; for example 800dp at density 2
  // gives 1600px, fully below the screen.
  val screenHeightPx = with(LocalDensity.current) { screenHeightDp.dp.roundToPx() }
  var visible by remember { mutableStateOf(false) }

  // Keyed on Unit, so it runs once per entry into composition and recomposition does not replay
  // the slide.
  LaunchedEffect(Unit) { launch { visible = true } }

  // Enters from and leaves towards the bottom, offset by the screen height
  AnimatedVisibility(
    visible = visible,
    modifier = modifier,
    enter = slideInVertically(
      initialOffsetY = { screenHeightPx }
    ),
    exit = slideOutVertically(
      targetOffsetY = { screenHeightPx }
    ),
    content = content
  )
}
