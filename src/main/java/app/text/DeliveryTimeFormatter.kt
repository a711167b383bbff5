package app.text

import android.content.res.Resources
import app.click.debounce.formatTime
import java.time.ZonedDateTime
import res.ids.TextStyleIds

class DeliveryTimeFormatter(private val res: Resources) {

  /**
   * Formats the given [deliveryOffset] and corresponding [time] to a user-readable string.
   *
   * For any [deliveryOffset] other than -1, 0 or 1, this formatter returns the formatted [time].
   */
  fun format(deliveryOffset: Int, time: ZonedDateTime): String {
    // Only -1, 0 and 1 get fixed resource texts; an offset of 2 or -3 shows the formatted time
    // instead.
    return when (deliveryOffset) {
      -1 -> res.getString(TextStyleIds.textStyleLowerJ1)
      0 -> res.getString(TextStyleIds.textStyleLowerH1)
      1 -> res.getString(TextStyleIds.textStyleLowerI1)
      else -> time.formatTime()
    }
  }
}
