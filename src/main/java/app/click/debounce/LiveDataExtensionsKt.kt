/*
 * Wraps a value in an Event and posts it; callable off the main thread.
 */
package app.click.debounce

import androidx.lifecycle.MutableLiveData
import app.common.event.Event

fun <T : Any> MutableLiveData<Event<T>>.postEvent(value: T) {
    this.postValue(Event(value))
}
