/*
 * Converts LeanRecipe to and from JSON objects with Moshi: it writes every property by name and
 * reads the keys in any order. Reading fills nullable locals. An explicit null for a required
 * property fails at once, and a required property that is still missing when the object ends fails
 * afterwards. The int mask0 records whether imageUrl appeared. If it did, the primary constructor
 * is called directly; if not, a reflected constructor that takes the mask is looked up once,
 * cached in constructorRef, and applies the class default for imageUrl.
 */
package de.mineto.app.data.recipe.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see de.mineto.app.data.recipe.common.model.LeanRecipe
 */
public class LeanRecipeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LeanRecipe>() {
    /**
     * The order of these names sets the index that selectName returns, from 0 for id to 6 for
     * difficultyDescription, so reordering them means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "detailUrl",
	    "imageUrl", "duration", "difficultyLevel", "difficultyDescription")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This adapter comes from the same String lookup as stringAdapter; the difference lies in the
     * callers, since required fields throw on a null result while imageUrl keeps it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
	    emptySet(), "imageUrl")

    /**
     * This is looked up with the primitive int class, yet the result is read into an Int? local
     * and checked for null before use.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
	    "difficultyLevel")


    /**
     * Writes the seven names in a fixed order, and imageUrl is passed to the writer even when it
     * is null. A null LeanRecipe throws instead of producing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: LeanRecipe?): Unit {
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
	nullableStringAdapter.toJson(writer, value_.imageUrl)
	writer.name("duration")
	stringAdapter.toJson(writer, value_.duration)
	writer.name("difficultyLevel")
	intAdapter.toJson(writer, value_.difficultyLevel)
	writer.name("difficultyDescription")
	stringAdapter.toJson(writer, value_.difficultyDescription)
	writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): LeanRecipe {
	var recipeId: String? = null
	var title: String? = null
	var detailUrl: String? = null
	var imageUrl: String? = null
	// Starts with every bit set. Only bit 3 (value 8) is ever cleared, matching imageUrl as the
	// fourth of the seven constructor parameters.
	var mask0: Int = -1
	var duration: String? = null
	var difficultyLevel: Int? = null
	var difficultyDescription: String? = null

	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		-1 -> {
		    // An unknown key is consumed together with its value so that the next loop pass starts
		    // at the following name.
		    reader.skipName()
		    reader.skipValue()
		}

		0 -> {
		    recipeId = stringAdapter.fromJson(reader)
		    // This catches a key that is present with a JSON null value; a key that is absent is
		    // handled after endObject instead. A duplicate key overwrites the earlier value.
		    if (recipeId == null) {
			throw Util.unexpectedNull("id", "id", reader)
		    }
		}

		1 -> {
		    title = stringAdapter.fromJson(reader)
		    if (title == null) {
			throw Util.unexpectedNull("title", "title", reader)
		    }
		}

		2 -> {
		    detailUrl = stringAdapter.fromJson(reader)
		    if (detailUrl == null) {
			throw Util.unexpectedNull("detailUrl", "detailUrl", reader)
		    }
		}

		3 -> {
		    imageUrl = nullableStringAdapter.fromJson(reader)
		    // The bit is cleared even when the value read is null, so an explicit null is kept
		    // rather than replaced by the default. Example: -1 and 0xfffffff7 gives 0xfffffff7,
		    // which matches the check below.
		    mask0 = mask0 and 0xfffffff7.toInt()
		}

		4 -> {
		    duration = stringAdapter.fromJson(reader)
		    if (duration == null) {
			throw Util.unexpectedNull("duration", "duration", reader)
		    }
		}

		5 -> {
		    difficultyLevel = intAdapter.fromJson(reader)
		    if (difficultyLevel == null) {
			throw Util.unexpectedNull("difficultyLevel", "difficultyLevel", reader)
		    }
		}

		6 -> {
		    difficultyDescription = stringAdapter.fromJson(reader)
		    if (difficultyDescription == null) {
			throw Util.unexpectedNull("difficultyDescription", "difficultyDescription", reader)
		    }
		}

		else -> {}
	    }
	}

	reader.endObject()
	// Every parameter with a default value was present, so the primary constructor can be used.
	if (mask0 == 0xfffffff7.toInt()) {
	    // Required fields are checked in parameter order, so when several are missing only the
	    // first one is reported, for example id before title.
	    if (recipeId == null) {
		throw Util.missingProperty("id", "id", reader)
	    } else if (title == null) {
		throw Util.missingProperty("title", "title", reader)
	    } else if (detailUrl == null) {
		throw Util.missingProperty("detailUrl", "detailUrl", reader)
	    } else if (duration == null) {
		throw Util.missingProperty("duration", "duration", reader)
	    } else if (difficultyLevel == null) {
		throw Util.missingProperty("difficultyLevel", "difficultyLevel", reader)
	    } else if (difficultyDescription == null) {
		throw Util.missingProperty("difficultyDescription", "difficultyDescription", reader)
	    }
	    // The checks above smart-cast the nullable locals, so they can be passed as non-null
	    // arguments.
	    return LeanRecipe(recipeId, title, detailUrl, imageUrl, duration, difficultyLevel,
		    difficultyDescription)
	}
	// This path is reached only when imageUrl was absent. The lookup adds an int mask and the
	// marker class to the seven property types, and the result is stored in constructorRef so that
	// later calls skip the reflection.
	val localConstructor: Constructor<LeanRecipe> = this.constructorRef
		?: LeanRecipe::class.java.getDeclaredConstructor(String::class.java, String::class.java,
		String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
		String::class.java, Int::class.javaPrimitiveType,
		Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

	// These are the same missing-property checks as the direct path, needed again because this
	// branch bypasses them.
	if (recipeId === null) {
	    throw Util.missingProperty("id", "id", reader)
	} else if (title === null) {
	    throw Util.missingProperty("title", "title", reader)
	} else if (detailUrl === null) {
	    throw Util.missingProperty("detailUrl", "detailUrl", reader)
	} else if (duration === null) {
	    throw Util.missingProperty("duration", "duration", reader)
	} else if (difficultyLevel === null) {
	    throw Util.missingProperty("difficultyLevel", "difficultyLevel", reader)
	} else if (difficultyDescription === null) {
	    throw Util.missingProperty("difficultyDescription", "difficultyDescription", reader)
	}
	// mask0 is still -1 here, and its set bit 3 tells the constructor to use imageUrl's declared
	// default of null. The trailing null fills the marker parameter.
	val localInstance: LeanRecipe = localConstructor.newInstance(recipeId, title, detailUrl,
		imageUrl, duration, difficultyLevel, difficultyDescription, mask0, null)
	return localInstance
    }

    /**
     * Volatile, so that a constructor cached by one thread is visible to other threads calling
     * fromJson; a race can at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LeanRecipe>? = null

    /**
     * A capacity of 32 is the exact length of "GeneratedJsonAdapter(LeanRecipe)": 21 + 10 + 1.
     */
    public override fun toString(): String = buildString(32) {
	append("GeneratedJsonAdapter(").append("LeanRecipe").append(')')
    }
}
