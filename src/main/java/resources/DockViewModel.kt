package resources

import de.mineto.app.R

/**
 * The bonus consent screen's top images (consent.view.composable.ConsentTopContent) and its error image
 * (consent.view.composable.ConsentError), as drawable resource ids.
 */
object DockViewModel {
    val emailImageCompact: Int = R.drawable.consent_top_image_placeholder
    val emailImageMedium: Int = R.drawable.consent_top_image_placeholder
    val emailImageExpanded: Int = R.drawable.consent_top_image_placeholder
    val personalizationImageCompact: Int = R.drawable.consent_top_image_placeholder
    val personalizationImageMedium: Int = R.drawable.consent_top_image_placeholder
    val personalizationImageExpanded: Int = R.drawable.consent_top_image_placeholder
    val errorImage: Int = R.drawable.consent_top_image_placeholder
}
