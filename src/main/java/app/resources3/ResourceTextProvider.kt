/*
 * Supplies the two label pairs that DualProvider asks for by reading string resources from the
 * given Context. Both properties are getters, so each read looks the strings up again and builds a
 * new label object.
 */
package app.resources3

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

public class ResourceTextProvider(private val context: Context) : DualProvider {
  override val primary: ExpiredLabels get() {
    val headlineText = context.getString(StringResources.expiredHeadline)
    val ctaText = context.getString(StringResources.expiredCta)
    // The headline string becomes the title and the call-to-action string becomes the message.
    return ExpiredLabels(title = headlineText, message = ctaText)
  }

  override val secondary: BookingLabels get() {
    val headlineText = context.getString(StringResources.bookingHeadline)
    val ctaText = context.getString(StringResources.bookingCta)
    return BookingLabels(title = headlineText, message = ctaText)
  }
}
