/*
 * Parses hex color strings with or without a leading # and prefixes hex colors with an alpha byte.
 */
package app.util

import android.graphics.Color
import app.consent3.ConsentConfig
import kotlin.math.roundToLong

internal fun String.parseHexColorOrNull(): Int? {
    return try {
        parseHexColor()
    } catch (ex: Throwable) {
        ConsentConfig.logger.log(
            "Error when parsing color with HEX<$this>",
            ex
        )
        null
    }
}

internal fun String.parseHexColor(): Int {
    return if (startsWith("#")) {
        Color.parseColor(this)
    } else {
        Color.parseColor("#$this")
    }
}

internal fun String.withAlpha(alpha: Double): String {
    if (isBlank()) {
        return ""
    }
    // Alpha 0.5 gives round(127.5) = 128, which is hex "80". Alpha 0.0 gives "0", which is padded
    // to "00".
    val alphaString = java.lang.Long.toHexString((alpha * 255).roundToLong())
        .let {
            if (it.length == 1) "0$it" else it
        }
    if (this[0] == '#') {
        return alphaString + substring(1)
    }
    return alphaString + this
}
