/*
 * Reads and writes RecentlySeenRecipes as a JSON object with one "list" key, and hands each list
 * to Moshi's List<LeanRecipe> adapter. fromJson records in a bit mask whether the key appeared. It
 * then picks either the primary constructor or the Kotlin default-argument constructor, which it
 * looks up by reflection once and keeps in constructorRef. toJson always writes the key.
 */
package de.mineto.app.repository.recipe.search.model.internal

import de.mineto.app.repository.recipe.common.model.internal.LeanRecipe
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RecentlySeenRecipesJsonAdapter(moshi: Moshi) : JsonAdapter<RecentlySeenRecipes>() {

  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfLeanRecipeAdapter: JsonAdapter<List<LeanRecipe>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LeanRecipe::class.java), emptySet(), "list")

  /**
   * Volatile so a constructor found by one thread is seen by others; threads that race here only
   * repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RecentlySeenRecipes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"RecentlySeenRecipes"})"

  override fun fromJson(reader: JsonReader): RecentlySeenRecipes {
    // Bit 0 stays set while "list" is absent, so the default constructor fills it in
    var listFlag = -1
    var list: List<LeanRecipe>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listOfLeanRecipeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
              reader)
          // Clearing bit 0 turns -1 into 0xfffffffe (-2); a JSON null for "list" throws before
          // this point instead of falling back to the default.
          listFlag = listFlag and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (listFlag == 0xfffffffe.toInt()) {
      RecentlySeenRecipes(list as List<LeanRecipe>)
    } else {
      // Example: for {} the mask stays -1, and passing it with a null list makes the
      // default-argument constructor substitute emptyList().
      val localConstructor = constructorRef ?:
          RecentlySeenRecipes::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(list, listFlag, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RecentlySeenRecipes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfLeanRecipeAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
