/*
 * Converts between JSON objects and RemoteFenneLix, with one delegate adapter per property type
 * taken from the Moshi instance at construction. fromJson matches the three known keys by their
 * index in options, skips any other key, and tracks in a bit mask whether recipeOfTheDay appeared.
 * When it did, the primary constructor is called directly; when it did not, a reflective
 * constructor that applies the Kotlin default is looked up once and cached in constructorRef.
 * toJson writes all three keys in a fixed order.
 */
package de.mineto.app.repository.recipe.hub.model.remote

import de.mineto.app.repository.recipe.common.model.remote.RemoteLeanRecipe
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteFenneLixJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFenneLix>() {
  /**
   * selectName returns 0, 1 or 2 in this order, matching the when branches in fromJson, so
   * reordering these names changes which branch reads which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recipeOfTheDay",
      "popularRecipes", "categories")

  /**
   * Nullable, so an explicit JSON null for recipeOfTheDay is accepted instead of rejected.
   */
  private val nullableRemoteLeanRecipeAdapter: JsonAdapter<RemoteLeanRecipe?> =
      moshi.adapter<RemoteLeanRecipe?>(RemoteLeanRecipe::class.java, emptySet(), "recipeOfTheDay")

  private val listOfRemoteLeanRecipeAdapter: JsonAdapter<List<RemoteLeanRecipe>> =
      moshi.adapter<List<RemoteLeanRecipe>>(Types.newParameterizedType(List::class.java,
      RemoteLeanRecipe::class.java), emptySet(), "popularRecipes")

  private val listOfRemoteRecipeCategoryAdapter: JsonAdapter<List<RemoteRecipeCategory>> =
      moshi.adapter<List<RemoteRecipeCategory>>(Types.newParameterizedType(List::class.java,
      RemoteRecipeCategory::class.java), emptySet(), "categories")

  /**
   * Volatile so that a constructor cached by one thread is visible to others; concurrent first
   * calls may each look it up and store an equivalent Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteFenneLix>? = null

  override fun fromJson(reader: JsonReader): RemoteFenneLix {
    var recipeOfTheDay: RemoteLeanRecipe? = null
    var popularRecipes: List<RemoteLeanRecipe>? = null
    var categories: List<RemoteRecipeCategory>? = null
    // Every bit starts set, meaning "use the default"; clearing bit 0 records that recipeOfTheDay
    // was present, for example -1 and -2 gives -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is stored as null and still clears the bit, so the default is not
          // applied.
          recipeOfTheDay = nullableRemoteLeanRecipeAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          // A JSON null here throws at once, while a missing key is only detected after the loop.
          popularRecipes = listOfRemoteLeanRecipeAdapter.fromJson(reader) ?:
              throw unexpectedNull("popularRecipes", "popularRecipes", reader)
        }
        2 -> {
          categories = listOfRemoteRecipeCategoryAdapter.fromJson(reader) ?:
              throw unexpectedNull("categories", "categories", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -2 means only bit 0 was cleared, so no default is needed and reflection is
    // avoided.
    return if (mask0 == -2) {
      RemoteFenneLix(
          recipeOfTheDay = recipeOfTheDay,
          popularRecipes = popularRecipes ?: throw missingProperty("popularRecipes",
              "popularRecipes", reader),
          categories = categories ?: throw missingProperty("categories", "categories", reader)
      )
    } else {
      // recipeOfTheDay was absent: the synthetic constructor applies its default.
      val localConstructor: Constructor<RemoteFenneLix> = this.constructorRef ?:
          RemoteFenneLix::class.java.getDeclaredConstructor(
          RemoteLeanRecipe::class.java,
          List::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // mask0 is still -1 with bit 0 set, which tells the constructor to default recipeOfTheDay;
      // the trailing null fills the marker parameter. The required-property checks run in both
      // branches.
      localConstructor.newInstance(
          recipeOfTheDay,
          popularRecipes ?: throw missingProperty("popularRecipes", "popularRecipes", reader),
          categories ?: throw missingProperty("categories", "categories", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFenneLix?) {
    // A null value is rejected rather than written as JSON null; callers wanting null output must
    // wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when the value is null; whether the null survives depends on the
    // writer's serializeNulls setting.
    writer.name("recipeOfTheDay")
    nullableRemoteLeanRecipeAdapter.toJson(writer, value_.recipeOfTheDay)
    writer.name("popularRecipes")
    listOfRemoteLeanRecipeAdapter.toJson(writer, value_.popularRecipes)
    writer.name("categories")
    listOfRemoteRecipeCategoryAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteFenneLix"})"
}
