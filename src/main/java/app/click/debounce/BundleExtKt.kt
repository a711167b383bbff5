package app.click.debounce

import android.os.Bundle

/** Stores the enum by its name; readers take it back with getString and valueOf. */
fun Bundle.putEnum(key: String, value: Enum<*>?) {
    putString(key, value?.name)
}
