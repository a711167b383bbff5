/*
 * Shows a teaser image only when the url contains an http or https scheme anywhere in it. Any
 * other url renders nothing.
 */
package app.teaser.composable

import A1.h_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ma.i_2
import app.imageload.e_2

@Composable
fun TeaserImage(
    modifier: Modifier = Modifier,
    url: String = "",
) {
    // Only remote images are loaded
    if (url.contains("http://") || url.contains("https://")) {
        e_2.a(
            model = { imageModel(url) },
            modifier = modifier,
            options = i_2(
                scale = h_2.a.c()
            )
        )
    }
}

/**
 * Returns the url string unchanged as the image model.
 */
private fun imageModel(url: String): Any = url
