/*
 * Groups the optional banner style settings and variant name, all defaulting to null.
 */
package app.ui

data class BannerSettings(
    val generalStyleSettings: ColorConfig? = null,
    val firstLayerStyleSettings: FirstLayerStyleSettings? = null,
    val secondLayerStyleSettings: SecondLayerStyleSettings? = null,
    val variantName: String? = null
)
