/*
 * Converts RemoteRecipe to and from a JSON object with nine keys, handing each value to a Moshi
 * adapter for its type. fromJson reads keys in any order into nullable locals and skips unknown
 * keys. It builds the RemoteRecipe only after the object closes, so all nine keys must be present
 * and non-null. toJson writes the nine keys in a fixed order. The keys ingredients and steps map
 * to the properties ingredientsData and preparationSteps.
 */
package de.mineto.app.repository.recipe.detail.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteRecipeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteRecipe>() {
  /**
   * Each name's position in this list is the index that selectName returns and that the when in
   * fromJson matches, from 0 for id through 8 for steps. The list and the when branches must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "detailUrl",
      "imageUrl", "duration", "difficultyLevel", "difficultyDescription", "ingredients", "steps")

  /**
   * This one adapter is reused for all six string properties, not only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "difficultyLevel")

  private val remoteIngredientsDataAdapter: JsonAdapter<RemoteIngredientsData> =
      moshi.adapter(RemoteIngredientsData::class.java, emptySet(), "ingredientsData")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "preparationSteps")

  /**
   * A null value throws instead of being written as JSON null, so callers with nullable values
   * must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RemoteRecipe?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
    remoteIngredientsDataAdapter.toJson(writer, value_.ingredientsData)
    writer.name("steps")
    listOfStringAdapter.toJson(writer, value_.preparationSteps)
    writer.endObject()
  }

  /**
   * A repeated key overwrites its earlier value. A JSON null throws at once through
   * unexpectedNull. A key that never appears throws through missingProperty, but only after the
   * object closes.
   */
  override fun fromJson(reader: JsonReader): RemoteRecipe {
    var id: String? = null
    var title: String? = null
    var detailUrl: String? = null
    var imageUrl: String? = null
    var duration: String? = null
    var difficultyLevel: Int? = null
    var difficultyDescription: String? = null
    var ingredientsData: RemoteIngredientsData? = null
    var preparationSteps: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key, such as a key named
      // rating.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        }
        2 -> detailUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("detailUrl",
            "detailUrl", reader)
        3 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl", "imageUrl",
              reader)
        }
        4 -> {
          duration = stringAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration",
              reader)
        }
        5 -> {
          difficultyLevel = intAdapter.fromJson(reader) ?: throw unexpectedNull("difficultyLevel",
              "difficultyLevel", reader)
        }
        6 -> {
          difficultyDescription = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("difficultyDescription", "difficultyDescription", reader)
        }
        // Errors for this key name both the property ingredientsData and the JSON key ingredients.
        7 -> ingredientsData = remoteIngredientsDataAdapter.fromJson(reader) ?:
            throw unexpectedNull("ingredientsData", "ingredients", reader)
        8 -> preparationSteps = listOfStringAdapter.fromJson(reader) ?: throw
            unexpectedNull("preparationSteps", "steps", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has already consumed the key. skipValue then discards the value, including a
          // whole nested object or array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so JSON that lacks both title and steps reports title.
    return RemoteRecipe(
        id = id ?: throw missingProperty("id", "id", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        detailUrl = detailUrl ?: throw missingProperty("detailUrl", "detailUrl", reader),
        imageUrl = imageUrl ?: throw missingProperty("imageUrl", "imageUrl", reader),
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        difficultyLevel = difficultyLevel ?: throw missingProperty("difficultyLevel",
            "difficultyLevel", reader),
        difficultyDescription = difficultyDescription ?:
            throw missingProperty("difficultyDescription", "difficultyDescription", reader),
        ingredientsData = ingredientsData ?: throw missingProperty("ingredientsData", "ingredients",
            reader),
        preparationSteps = preparationSteps ?: throw missingProperty("preparationSteps", "steps",
            reader)
    )
  }

  /**
   * The capacity of 34 is exactly the 21-character prefix plus the 12-character name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RemoteRecipe").append(')') }
}
