/*
 * Paints a drawable resource as a frame that stretches to the composable's current size on every
 * draw.
 */
package com.mineto.digital.msco.core2.scanner.ui

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import com.mineto.digital.msco.core.R

/**
 * Draws the scanner's frame (sc_scanner_frame) behind the content, over the whole box.
 */
fun Modifier.viewFinderFrameDrawable(context: Context): Modifier {
    return this.drawBehind {
        // nativeCanvas lets the Android Drawable draw onto Compose's canvas.
        drawIntoCanvas { canvas ->
            AppCompatResources.getDrawable(context, R.drawable.sc_scanner_frame)?.apply {
                // Sizes are truncated to whole pixels: 288.7 by 160.4 gives bounds 0,0,288,160; a
                // missing drawable draws nothing.
                setBounds(android.graphics.Rect(0, 0, size.width.toInt(), size.height.toInt()))
                draw(canvas.nativeCanvas)
            }
        }
    }
}
