package app.resources3

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

/**
 * Every call reads the strings through this Context, so the labels follow that context's current
 * locale and configuration.
 */
public class ResourceTextProvider(private val context: Context) : DualProvider {
  /**
   * Primary always means the expired labels and secondary the booking labels.
   */
  override fun getPrimary(): ExpiredLabels {
    val headlineText = context.getString(StringResources.expiredHeadline)
    val ctaText = context.getString(StringResources.expiredCta)
    return ExpiredLabels(headlineText = headlineText, ctaText = ctaText)
  }

  override fun getSecondary(): BookingLabels {
    val headlineText = context.getString(StringResources.bookingHeadline)
    val ctaText = context.getString(StringResources.bookingCta)
    return BookingLabels(headlineText = headlineText, ctaText = ctaText)
  }
}
