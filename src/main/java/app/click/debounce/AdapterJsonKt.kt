package app.click.debounce

import org.json.JSONException
import com.squareup.moshi.JsonAdapter

fun JsonAdapter<Any>.parserFunction(): (String) -> Any = this::parseJson

fun JsonAdapter<Any>.objectToJsonFunction(): (Any?) -> String = this::toJson

/**
 * A null result from fromJson becomes a JSONException carrying the input text.
 */
private fun JsonAdapter<Any>.parseJson(json: String): Any =
    fromJson(json) ?: throw JSONException("Cannot transform object into json:\n$json")

private fun JsonAdapter<Any>.toJson(value: Any?): String = toJson(value)
