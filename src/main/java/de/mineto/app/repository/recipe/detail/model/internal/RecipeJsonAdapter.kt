/*
 * Converts between a JSON object and a Recipe through Moshi, reading nine keys and writing the
 * same nine keys back in a fixed order. The field adapters are resolved once from the Moshi
 * instance when the adapter is built, and both directions share them. Reading fills one nullable
 * local per key while streaming, fails at once on an explicit JSON null, and once the object
 * closes fails on any key that never appeared. Writing rejects a null Recipe and emits every
 * property, so the output contains all nine keys.
 */
package de.mineto.app.repository.recipe.detail.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [Recipe].
 */
class RecipeJsonAdapter(moshi: Moshi) : JsonAdapter<Recipe>() {

	/**
	 * The order of these names fixes the indices that selectName returns, so branches 0 to 8 in
	 * fromJson must stay aligned with this list; inserting a name here shifts every later branch.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"id", "title", "detailUrl", "imageUrl", "duration", "difficultyLevel", "difficultyDescription", "ingredients", "steps"
	)

	/**
	 * One String adapter serves every text field; the last argument only labels the field in
	 * Moshi's error messages.
	 */
	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
	private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "difficultyLevel")
	private val ingredientsDataAdapter: JsonAdapter<IngredientsData?> = moshi.adapter(IngredientsData::class.java, emptySet(), "ingredientsData")
	/**
	 * The type is built as a parameterized MutableList of String so that Moshi supplies its
	 * collection adapter; the property is preparationSteps, but the JSON key is "steps".
	 */
	private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "preparationSteps")

	@Suppress("ComplexMethod")
	override fun fromJson(reader: JsonReader): Recipe {
		// Every local starts as null, so after the loop a null value means the key was absent; a
		// repeated key overwrites its earlier value, so the last occurrence wins.
		var id: String? = null
		var title: String? = null
		var detailUrl: String? = null
		var imageUrl: String? = null
		var duration: String? = null
		var difficultyLevel: Int? = null
		var difficultyDescription: String? = null
		var ingredientsData: IngredientsData? = null
		var preparationSteps: List<String>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName compares the next key against options and returns its index, or -1 for a
			// key not in the list.
			when (reader.selectName(options)) {
				// id
				0 -> {
					id = stringAdapter.fromJson(reader)
					if (id == null) {
						// An explicit JSON null fails here, before the rest of the object is read;
						// a missing key is only detected after the loop.
						throw unexpectedNull("id", "id", reader)
					}
				}
				// title
				1 -> {
					title = stringAdapter.fromJson(reader)
					if (title == null) {
						throw unexpectedNull("title", "title", reader)
					}
				}
				// detailUrl
				2 -> {
					detailUrl = stringAdapter.fromJson(reader)
					if (detailUrl == null) {
						throw unexpectedNull("detailUrl", "detailUrl", reader)
					}
				}
				// imageUrl
				3 -> {
					imageUrl = stringAdapter.fromJson(reader)
					if (imageUrl == null) {
						throw unexpectedNull("imageUrl", "imageUrl", reader)
					}
				}
				// duration
				4 -> {
					duration = stringAdapter.fromJson(reader)
					if (duration == null) {
						throw unexpectedNull("duration", "duration", reader)
					}
				}
				// difficultyLevel
				5 -> {
					difficultyLevel = intAdapter.fromJson(reader)
					if (difficultyLevel == null) {
						throw unexpectedNull("difficultyLevel", "difficultyLevel", reader)
					}
				}
				// difficultyDescription
				6 -> {
					difficultyDescription = stringAdapter.fromJson(reader)
					if (difficultyDescription == null) {
						throw unexpectedNull("difficultyDescription", "difficultyDescription", reader)
					}
				}
				// ingredientsData
				7 -> {
					ingredientsData = ingredientsDataAdapter.fromJson(reader)
					if (ingredientsData == null) {
						// The first argument is the Kotlin property and the second is the JSON
						// key; here they differ, ingredientsData versus "ingredients".
						throw unexpectedNull("ingredientsData", "ingredients", reader)
					}
				}
				// preparationSteps
				8 -> {
					preparationSteps = listOfStringAdapter.fromJson(reader)
					if (preparationSteps == null) {
						throw unexpectedNull("preparationSteps", "steps", reader)
					}
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// skipName followed by skipValue drops an unknown key together with its whole
					// value, nested objects included, so extra fields do not stop parsing.
					reader.skipValue()
				}
			}
		}
		// endObject consumes the closing brace and can only run after hasNext reports no more
		// names.
		reader.endObject()

		// Each elvis throws missingProperty for the first absent key in constructor order; for
		// example, input containing only "id" and "title" fails on detailUrl.
		return Recipe(
			id ?: throw missingProperty("id", "id", reader),
			title ?: throw missingProperty("title", "title", reader),
			detailUrl ?: throw missingProperty("detailUrl", "detailUrl", reader),
			imageUrl ?: throw missingProperty("imageUrl", "imageUrl", reader),
			duration ?: throw missingProperty("duration", "duration", reader),
			difficultyLevel ?: throw missingProperty("difficultyLevel", "difficultyLevel", reader),
			difficultyDescription ?: throw missingProperty("difficultyDescription", "difficultyDescription", reader),
			ingredientsData ?: throw missingProperty("ingredientsData", "ingredients", reader),
			preparationSteps ?: throw missingProperty("preparationSteps", "steps", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: Recipe?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		// Keys are written in a fixed order, and the properties are renamed back to "ingredients"
		// and "steps", so the output can be read again by fromJson.
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("detailUrl")
		stringAdapter.toJson(writer, value_.detailUrl)
		writer.name("imageUrl")
		stringAdapter.toJson(writer, value_.imageUrl)
		writer.name("duration")
		stringAdapter.toJson(writer, value_.duration)
		writer.name("difficultyLevel")
		intAdapter.toJson(writer, value_.difficultyLevel)
		writer.name("difficultyDescription")
		stringAdapter.toJson(writer, value_.difficultyDescription)
		writer.name("ingredients")
		ingredientsDataAdapter.toJson(writer, value_.ingredientsData)
		writer.name("steps")
		listOfStringAdapter.toJson(writer, value_.preparationSteps)
		writer.endObject()
	}

	override fun toString(): String {
		// The capacity 28 equals the length of "GeneratedJsonAdapter(Recipe)": 21 characters of
		// prefix, 6 for the name and 1 for the parenthesis.
		return buildString(28) {
			append("GeneratedJsonAdapter(").append("Recipe").append(')')
		}
	}
}
