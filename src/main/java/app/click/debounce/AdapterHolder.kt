package app.click.debounce

import com.squareup.moshi.JsonAdapter

class AdapterHolder<T>(private val adapter: JsonAdapter<T>) {
  /**
   * Called on every use, so objectToJsonFunction builds a new function each time rather than once.
   */
  @Suppress("UNCHECKED_CAST")
  fun createHandler(): (Any?) -> String = (adapter as JsonAdapter<Any>).objectToJsonFunction()
}
