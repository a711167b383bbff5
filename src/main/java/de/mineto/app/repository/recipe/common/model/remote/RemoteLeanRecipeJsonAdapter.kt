/*
 * Converts RemoteLeanRecipe to and from JSON with Moshi. fromJson matches each name against a
 * fixed option table and stores the value in a local variable. It tracks in a bit mask whether the
 * defaulted imageUrl was seen, then builds the recipe with the normal constructor or, when the
 * default is needed, through a cached reflective Kotlin default constructor. toJson writes the
 * seven fields back in the same order. The adapter for each value type is fetched once from the
 * Moshi instance when the adapter is built.
 */
package de.mineto.app.repository.recipe.common.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteLeanRecipeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLeanRecipe>(){

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches of fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "detailUrl",
        "imageUrl", "duration", "difficultyLevel", "difficultyDescription")

    /**
     * Shared by the five non-null string fields; a JSON null coming back from it is rejected by
     * the caller with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can be read as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "difficultyLevel")

    @Volatile
    private var constructorRef: Constructor<RemoteLeanRecipe>? = null

    override fun fromJson(reader: JsonReader): RemoteLeanRecipe {
        // Every field starts as null, so after the loop null means the name never appeared.
        var id: String? = null
        var title: String? = null
        var detailUrl: String? = null
        var imageUrl: String? = null
        var duration: String? = null
        var difficultyLevel: Int? = null
        var difficultyDescription: String? = null
        // Bit 3 stands for imageUrl, the fourth constructor parameter and the only one with a
        // default; a set bit asks the synthetic constructor to apply that default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options; any other result is the index of the field to
            // read.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null value for a required field fails here at once, while a
                    // missing one fails only after the object ends.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                2 -> {
                    detailUrl = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("detailUrl", "detailUrl", reader)
                }
                3 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 because imageUrl was given, even if as null, so its default
                    // must not replace it.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                        "duration", reader)
                }
                5 -> {
                    // difficultyLevel has no default, so it stays out of the mask; a missing value
                    // and a JSON null both leave it null.
                    difficultyLevel = nullableIntAdapter.fromJson(reader)
                }
                6 -> {
                    difficultyDescription = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("difficultyDescription", "difficultyDescription",
                        reader)
                }
            }
        }
        reader.endObject()
        // Equal only when imageUrl appeared: {"imageUrl":null,...} leaves 0xfffffff7 and takes the
        // direct call, while leaving the name out keeps mask0 at -1 and takes the reflective path.
        if (mask0 == 0xfffffff7.toInt()) {
            return RemoteLeanRecipe(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                detailUrl = detailUrl ?: throw Util.missingProperty("detailUrl", "detailUrl", reader),
                imageUrl = imageUrl,
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                difficultyLevel = difficultyLevel,
                difficultyDescription = difficultyDescription ?: throw Util.missingProperty("difficultyDescription", "difficultyDescription", reader)
            )
        } else {
            // The parameter list is the seven properties, then the Int mask, then the marker type;
            // difficultyLevel uses the boxed Integer to match its nullable declaration.
            val localConstructor: Constructor<RemoteLeanRecipe> = this.constructorRef ?:
                    RemoteLeanRecipe::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Required fields are still checked for absence first; the null passed for imageUrl is
            // replaced by its default because its mask bit is set.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                detailUrl ?: throw Util.missingProperty("detailUrl", "detailUrl", reader),
                imageUrl,
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                difficultyLevel,
                difficultyDescription ?: throw Util.missingProperty("difficultyDescription",
                    "difficultyDescription", reader),
                mask0,
                /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLeanRecipe?) {
        // A null value is rejected here; nullSafe() is the wrapper to use when a null must be
        // written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, and the two nullable fields go through
        // the nullable adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("detailUrl")
        stringAdapter.toJson(writer, value_.detailUrl)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("duration")
        stringAdapter.toJson(writer, value_.duration)
        writer.name("difficultyLevel")
        nullableIntAdapter.toJson(writer, value_.difficultyLevel)
        writer.name("difficultyDescription")
        stringAdapter.toJson(writer, value_.difficultyDescription)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteLeanRecipe)"

}
