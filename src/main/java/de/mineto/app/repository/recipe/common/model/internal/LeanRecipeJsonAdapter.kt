/*
 * Converts LeanRecipe to and from JSON objects with Moshi. Reading matches each name against a
 * fixed option list, parses values through delegate adapters, and records in a bit mask whether
 * imageUrl appeared. A null required field fails at once, while an absent one fails only after the
 * object ends. The mask then picks the plain constructor or Kotlin's defaults constructor, which
 * is looked up by reflection and cached. Writing emits all seven names in a fixed order.
 */
package de.mineto.app.repository.recipe.common.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class LeanRecipeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LeanRecipe>() {

  /**
   * Each name's position in this list is the index selectName returns, so the when branches below
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "title",
    "detailUrl",
    "imageUrl",
    "duration",
    "difficultyLevel",
    "difficultyDescription",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "id",
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "imageUrl",
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.java,
    emptySet(),
    "difficultyLevel",
  )

  /**
   * Caches the defaults constructor. Volatile makes a lookup done on one thread visible to others,
   * though concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<LeanRecipe>? = null

  override fun fromJson(reader: JsonReader): LeanRecipe {

    // All bits set means every parameter takes its default. Only bit 3, for imageUrl, is ever
    // cleared, so the mask ends at -1 if imageUrl is absent or -9 if it is present.
    var mask = -1
    var id: String? = null
    var title: String? = null
    var detailUrl: String? = null
    var imageUrl: String? = null
    var duration: String? = null
    var difficultyLevel: Int? = null
    var difficultyDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names return -1 and are skipped along with their value. A repeated name overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for a required property fails at once with unexpectedNull.
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        }
        2 -> {
          detailUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("detailUrl", "detailUrl", reader)
        }
        3 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          // imageUrl was present, so the constructor must not fall back to its default value
          mask = mask and 8.inv()
        }
        4 -> {
          duration = stringAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration", reader)
        }
        5 -> {
          difficultyLevel = intAdapter.fromJson(reader) ?: throw unexpectedNull("difficultyLevel", "difficultyLevel", reader)
        }
        6 -> {
          difficultyDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("difficultyDescription", "difficultyDescription", reader)
        }
      }
    }
    reader.endObject()

    @Suppress("UNCHECKED_CAST")
    return if (mask == -9) {
      LeanRecipe(
        id = id ?: throw missingProperty("id", "id", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        detailUrl = detailUrl ?: throw missingProperty("detailUrl", "detailUrl", reader),
        imageUrl = imageUrl,
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        difficultyLevel = difficultyLevel ?: throw missingProperty("difficultyLevel", "difficultyLevel", reader),
        difficultyDescription = difficultyDescription ?: throw missingProperty("difficultyDescription", "difficultyDescription", reader),
      )
    } else {
      // Without imageUrl the mask stays -1, so this constructor lets Kotlin apply imageUrl's
      // default. Its signature is the seven parameters, then the int mask, then the marker.
      val localConstructor = this.constructorRef ?: LeanRecipe::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Integer.TYPE,
        String::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      localConstructor.newInstance(
        id ?: throw missingProperty("id", "id", reader),
        title ?: throw missingProperty("title", "title", reader),
        detailUrl ?: throw missingProperty("detailUrl", "detailUrl", reader),
        imageUrl, // Default parameter initializer
        duration ?: throw missingProperty("duration", "duration", reader),
        difficultyLevel ?: throw missingProperty("difficultyLevel", "difficultyLevel", reader),
        difficultyDescription ?: throw missingProperty("difficultyDescription", "difficultyDescription", reader),
        mask,
        /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LeanRecipe?) {
    // Null input is rejected, so callers must wrap this adapter with nullSafe to write null
    // values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("detailUrl")
    stringAdapter.toJson(writer, value.detailUrl)
    writer.name("imageUrl")
    // The nullable adapter lets a null imageUrl through, unlike the required properties.
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("duration")
    stringAdapter.toJson(writer, value.duration)
    writer.name("difficultyLevel")
    intAdapter.toJson(writer, value.difficultyLevel)
    writer.name("difficultyDescription")
    stringAdapter.toJson(writer, value.difficultyDescription)
    writer.endObject()
  }

  override fun toString(): String = buildString(capacity = 32) {
    append("GeneratedJsonAdapter(")
    append("LeanRecipe")
    append(')')
  }
}
