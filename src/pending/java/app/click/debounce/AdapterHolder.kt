package app.click.debounce

import sa.h_2

class AdapterHolder(private val adapter: h_2) {
  /**
   * This is a getter, so objectToJsonFunction is called on every read rather than once.
   */
  val createHandler: (Any?)-> String get() =adapter.objectToJsonFunction()
}
