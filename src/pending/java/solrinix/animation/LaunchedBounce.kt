/*
 * Pops its content in by animating one value from 0.8 to 1 over 300 ms and using it as both scale
 * and alpha, so the content grows and fades in together, centered in a Box.
 */
package solrinix.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import j0.K_2
import kotlinx.coroutines.launch

@Composable
fun LaunchedBounce(
  modifier: Modifier = Modifier,
  content: @Composable BoxScope.() -> Unit
) {
  val scale = remember { Animatable(0.8f) }

  LaunchedEffect(Unit) {
    launch {
      scale.animateTo(
        targetValue = 1.0f,
        animationSpec = tween(
          durationMillis = 300,
          easing = K_2.m()
        )
      )
    }
  }

  Box(
    modifier = modifier.graphicsLayer {
      scaleX = scale.value
      scaleY = scale.value
      alpha = scale.value
    },
    contentAlignment = Alignment.Center,
    content = content
  )
}
