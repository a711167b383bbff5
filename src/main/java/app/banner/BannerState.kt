/*
 * Models whether a banner is shown. Visible carries its images, texts, deeplink, button label and
 * a login flag, while Invisible carries nothing.
 */
package app.banner

sealed interface BannerState {
    data class Visible(
        val imageLink: String,
        val imageLinkMedium: String?,
        val imageLinkExpanded: String?,
        val imageLinkExpandedAlt: String?,
        val titleText: String,
        val descriptionText1: String,
        val descriptionText2: String?,
        val deeplink: String,
        val buttonText: String,
        val needsLogin: Boolean,
    ) : BannerState

    data object Invisible : BannerState

}
