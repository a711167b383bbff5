package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

/** The drawable's intrinsic size; Size.Unspecified when it has none (a negative width or height). */
internal fun intrinsicSizeOf(drawable: Drawable): Size =
    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
        Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }

private val MAIN_HANDLER by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

/** The handler of the main thread, where the drawable's scheduled frames run. */
internal fun mainHandler(): Handler = MAIN_HANDLER
