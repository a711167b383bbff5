package app.consent

/**
 * The consent layer's predefined look, stored by its name.
 */
enum class ConsentPreset {
    FULL,
    SHEET,
    POPUP_BOTTOM,
    POPUP_CENTER,
    SECOND_LAYER,
}
