package app.click.debounce

/**
 * An object, so instance is the only value of this type.
 */
object ClickModeImmediate : ClickMode {
    @JvmField
    val instance: ClickModeImmediate = this
}
