package app.click.debounce

// The names callers give the modes setVisibilityState applies: shown, gone, invisible.
typealias Visible = ClickModeDefault
typealias Gone = ClickModeDebounce
typealias Invisible = ClickModeImmediate
