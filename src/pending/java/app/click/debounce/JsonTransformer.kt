package app.click.debounce

import sa.h_2

class JsonTransformer(private val adapter: h_2<Any>) {
    /**
     * Each read builds a new function bound to the adapter.
     */
    val parser: (String) -> Any
        get() = adapter.parserFunction()
}
