/*
 * The header image is either hidden or a logo with optional alignment and dp height.
 */
package app.ui

internal sealed class HeaderImageSettings {
    object HiddenImage : HeaderImageSettings()

    data class LogoSettings(
        val image: ImageSource,
        val alignment: LogoAlignment? = null,
        val heightInDp: Float? = null,
    ) : HeaderImageSettings()
}
