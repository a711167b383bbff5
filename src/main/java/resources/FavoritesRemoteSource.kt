package resources

import de.mineto.app.R

/**
 * The bonus consent screen's error texts (consent.view.composable.ConsentError), as string resource ids.
 */
object FavoritesRemoteSource {
    val detailRelation: Int = R.string.consent_error_headline
    val idProperty: Int = R.string.consent_error_text
    val allProperties: Int = R.string.consent_error_retry
    val detailIdProperty: Int = R.string.consent_error_dismiss
}
