package app.click.debounce

import androidx.lifecycle.H_2
import app.common.event.Event

/**
 * Wraps the value in a new Event on every call.
 */
fun <T> H_2<Event<T>>.postEvent(value: T) {
    this.p(Event(value))
}
