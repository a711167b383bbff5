package app.click.debounce

/**
 * An object, so instance is the only value of this type.
 */
object ClickModeDebounce : ClickMode {
    @JvmField
    val instance: ClickModeDebounce = this
}
