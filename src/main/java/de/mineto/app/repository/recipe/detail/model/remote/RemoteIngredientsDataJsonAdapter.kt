/*
 * Reads and writes RemoteIngredientsData as a JSON object with "portions" and "items", and both
 * keys are required. The items list is parsed by a Moshi list adapter built for RemoteIngredient,
 * which uses the element adapter resolved for that class, so one invalid ingredient fails the
 * whole object. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package de.mineto.app.repository.recipe.detail.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [RemoteIngredientsData].
 */
class RemoteIngredientsDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteIngredientsData>() {

	private val options: JsonReader.Options = JsonReader.Options.of("portions", "items")

	/**
	 * The primitive int adapter reads portions as a JSON number.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "portions")
	/**
	 * The parameterized type MutableList of RemoteIngredient lets Moshi build a collection
	 * adapter; an empty JSON array produces an empty list, not an error.
	 */
	private val listOfRemoteIngredientAdapter: JsonAdapter<List<RemoteIngredient>?> = moshi.adapter<List<RemoteIngredient>?>(Types.newParameterizedType(MutableList::class.java, RemoteIngredient::class.java), emptySet(), "items")

	@Suppress("ComplexMethod")
	override fun fromJson(reader: JsonReader): RemoteIngredientsData {
		var portions: Int? = null
		var items: List<RemoteIngredient>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// portions
				0 -> {
					portions = intAdapter.fromJson(reader)
					if (portions == null) {
						throw unexpectedNull("portions", "portions", reader)
					}
				}
				// items
				1 -> {
					items = listOfRemoteIngredientAdapter.fromJson(reader)
					if (items == null) {
						throw unexpectedNull("items", "items", reader)
					}
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()
		// After endObject, absent keys raise missingProperty, with portions checked before items.
		return RemoteIngredientsData(
			portions = portions ?: throw missingProperty("portions", "portions", reader),
			items = items ?: throw missingProperty("items", "items", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: RemoteIngredientsData?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("portions")
		intAdapter.toJson(writer, value_.portions)
		writer.name("items")
		// Items are written through the same list adapter, and each element goes through the
		// adapter Moshi resolved for RemoteIngredient.
		listOfRemoteIngredientAdapter.toJson(writer, value_.items)
		writer.endObject()
	}

	override fun toString(): String {
		return buildString(43) {
			append("GeneratedJsonAdapter(").append("RemoteIngredientsData").append(')')
		}
	}
}
