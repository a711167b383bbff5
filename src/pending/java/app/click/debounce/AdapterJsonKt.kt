package app.click.debounce

import org.json.JSONException
import sa.h_2

fun h_2<Any>.parserFunction(): (String) -> Any = this::parseJson

fun h_2<Any>.objectToJsonFunction(): (Any?) -> String = this::toJson

/**
 * A null result from b becomes a JSONException carrying the input text.
 */
private fun h_2<Any>.parseJson(json: String): Any =
    b(json) ?: throw JSONException("Cannot transform object into json:\n$json")

private fun h_2<Any>.toJson(obj: Any?): String = h(obj)
