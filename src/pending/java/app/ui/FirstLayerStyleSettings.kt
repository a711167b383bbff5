/*
 * Style options for the first consent layer. Every field is optional and defaults to null.
 */
package app.ui

internal data class FirstLayerStyleSettings(
    val layout: LayoutStyle? = null,
    val headerImage: HeaderImageSettings? = null,
    val title: TitleSettings? = null,
    val message: MessageSettings? = null,
    val buttonLayout: PrivoZoActions? = null,
    val backgroundColor: Int? = null,
    val cornerRadius: Int? = null,
    val overlayColor: Int? = null,
)
