package app.click.debounce

import com.squareup.moshi.JsonAdapter

class AdapterHolder(private val adapter: JsonAdapter) {
  /**
   * This is a getter, so objectToJsonFunction is called on every read rather than once.
   */
  val createHandler: (Any?)-> String get() =adapter.objectToJsonFunction()
}
