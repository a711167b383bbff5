/*
 * Holds two composable lambdas, a fixed-size scan frame image and a progress bar. Their
 * AnimatedVisibilityScope receiver lets them be passed directly as AnimatedVisibility content.
 * Because they are vals of an object, each lambda is created once and reused across
 * recompositions.
 */
package de.mineto.app.style.composable.view.scanner

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.view.progress.LinearProgressBar

public object ComposableSingletonsScannerKt {
    /**
     * Scan focus area frame.
     */
    internal val focusAreaFrame: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.img_scan_focus_area),
            contentDescription = null,
            modifier = Modifier.size(300.dp, 160.dp),
            contentScale = ContentScale.Fit,
        )
    }

    /**
     * The bar is fixed at 250 by 10 dp, narrower than the 300 dp focus frame.
     */
    internal val progressBar: @Composable AnimatedVisibilityScope.() -> Unit = {
        LinearProgressBar(modifier = Modifier.size(250.dp, 10.dp))
    }
}
