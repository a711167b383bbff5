/*
 * Converts FenneLix to and from a JSON object with the keys recipeOfTheDay, popularRecipes and
 * categories. The two lists must be present and non-null, while recipeOfTheDay may be null or
 * absent. fromJson uses a bit mask to record whether recipeOfTheDay appeared. If it did, fromJson
 * calls the plain constructor; if not, it calls the Kotlin defaults constructor through reflection
 * so the declared default applies, and caches that constructor for later calls.
 */
package de.mineto.app.repository.recipe.hub.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import de.mineto.app.data.recipe.common.model.LeanRecipe
import java.lang.reflect.Constructor

class FenneLixJsonAdapter(moshi: Moshi) : JsonAdapter<FenneLix>() {
  private val options: JsonReader.Options = JsonReader.Options.of("recipeOfTheDay", "popularRecipes",
      "categories")

  private val nullableLeanRecipeAdapter: JsonAdapter<LeanRecipe?> =
      moshi.adapter(LeanRecipe::class.java, emptySet(), "recipeOfTheDay")

  private val listOfLeanRecipeAdapter: JsonAdapter<List<LeanRecipe>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LeanRecipe::class.java), emptySet(),
      "popularRecipes")

  private val listOfRecipeCategoryAdapter: JsonAdapter<List<RecipeCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecipeCategory::class.java),
      emptySet(), "categories")

  @Volatile
  private var constructorRef: Constructor<FenneLix>? = null

  override fun toJson(writer: JsonWriter, value_: FenneLix?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recipeOfTheDay")
    nullableLeanRecipeAdapter.toJson(writer, value_.recipeOfTheDay)
    writer.name("popularRecipes")
    listOfLeanRecipeAdapter.toJson(writer, value_.popularRecipes)
    writer.name("categories")
    listOfRecipeCategoryAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): FenneLix {
    var recipeOfTheDay: LeanRecipe? = null
    var popularRecipes: List<LeanRecipe>? = null
    var categories: List<RecipeCategory>? = null
    reader.beginObject()
    // The mask starts with every bit set. In Kotlin's defaults-constructor convention, a set bit 0
    // means the default for recipeOfTheDay is used.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          recipeOfTheDay = nullableLeanRecipeAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is an explicit null, so that null is
          // passed through as read.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          popularRecipes = listOfLeanRecipeAdapter.fromJson(reader) ?: throw
              unexpectedNull("popularRecipes", "popularRecipes", reader)
        }
        2 -> categories = listOfRecipeCategoryAdapter.fromJson(reader) ?: throw unexpectedNull("categories", "categories", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -2, which is every bit except bit 0. JSON without recipeOfTheDay leaves mask0
    // at -1 and takes the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FenneLix(
          recipeOfTheDay = recipeOfTheDay,
          popularRecipes = popularRecipes ?: throw missingProperty("popularRecipes",
              "popularRecipes", reader),
          categories = categories ?: throw missingProperty("categories", "categories", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FenneLix> = this.constructorRef ?:
          FenneLix::class.java.getDeclaredConstructor(LeanRecipe::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor is looked up once and kept in constructorRef; it takes the three
      // properties, the int mask and a marker parameter. With bit 0 set, it ignores the null first
      // argument and applies the default, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          recipeOfTheDay,
          popularRecipes ?: throw missingProperty("popularRecipes", "popularRecipes", reader),
          categories ?: throw missingProperty("categories", "categories", reader),
          mask0,
          null
      )
    }
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("FenneLix").append(')') }
}
