/*
 * Exposes a Moshi adapter's parse function, rebuilt on each parser read.
 */
package app.click.debounce

import com.squareup.moshi.JsonAdapter

class JsonTransformer(private val adapter: JsonAdapter<Any>) {
    val parser: (String) -> Any
        get() = adapter.parserFunction()
}
