package app.click.debounce

/**
 * An object, so instance is the only value of this type.
 */
object ClickModeDefault : ClickMode {
    @JvmField
    val instance: ClickModeDefault = this
}
