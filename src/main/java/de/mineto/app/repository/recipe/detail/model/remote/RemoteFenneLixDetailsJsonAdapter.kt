/*
 * Reads and writes a JSON object with a single "recipe" key and hands the nested value to the
 * adapter that Moshi resolves for RemoteRecipe. Other keys are skipped. A null or absent "recipe"
 * raises an error, so a parsed RemoteFenneLixDetails always carries a recipe.
 */
package de.mineto.app.repository.recipe.detail.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [RemoteFenneLixDetails].
 */
class RemoteFenneLixDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFenneLixDetails>() {

	private val options: JsonReader.Options = JsonReader.Options.of("recipe")
	private val remoteRecipeAdapter: JsonAdapter<RemoteRecipe> = moshi.adapter(RemoteRecipe::class.java, emptySet(), "recipe")

	@Suppress("ComplexMethod")
	override fun fromJson(reader: JsonReader): RemoteFenneLixDetails {
		var recipe: RemoteRecipe? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// Index 0 is "recipe"; -1 covers any other key, which is skipped along with its value.
			when (reader.selectName(options)) {
				// recipe
				0 -> {
					recipe = remoteRecipeAdapter.fromJson(reader)
					if (recipe == null) {
						throw unexpectedNull("recipe", "recipe", reader)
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
		// This runs only after endObject, so missingProperty here means the key never appeared in
		// the object.
		return RemoteFenneLixDetails(
			recipe = recipe ?: throw missingProperty("recipe", "recipe", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: RemoteFenneLixDetails?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("recipe")
		remoteRecipeAdapter.toJson(writer, value_.recipe)
		writer.endObject()
	}

	override fun toString(): String {
		// The number is only an initial capacity hint; the builder grows if the text is longer.
		return buildString(44) {
			append("GeneratedJsonAdapter(").append("RemoteFenneLixDetails").append(')')
		}
	}
}
