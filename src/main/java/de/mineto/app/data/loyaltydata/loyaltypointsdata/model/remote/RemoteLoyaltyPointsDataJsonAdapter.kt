/*
 * Converts RemoteLoyaltyPointsData to and from JSON, mapping the wire keys id, points, totalPoints
 * and campaignActive onto loyaltyPointsId, points, pointsPerBooklet and campaignActive. fromJson
 * collects each field into a local and uses a bit mask to track whether points appeared. It then
 * picks either the plain constructor or a reflective one that applies the points default. The
 * reflective constructor is looked up once and cached in a volatile field shared across calls.
 * toJson writes the four fields back under the same wire keys, so a round trip keeps the key
 * names.
 */
package de.mineto.app.data.loyaltydata.loyaltypointsdata.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class RemoteLoyaltyPointsDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLoyaltyPointsData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "points", "totalPoints", "campaignActive")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "loyaltyPointsId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "points")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pointsPerBooklet")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "campaignActive")

    @Volatile
    private var constructorRef: Constructor<RemoteLoyaltyPointsData>? = null

    override fun fromJson(reader: JsonReader): RemoteLoyaltyPointsData {
        var loyaltyPointsId: String? = null
        var points = 0
        var pointsPerBooklet: Int? = null
        var campaignActive: Boolean? = null
        // All bits start set; bit 1 (value 2) stands for points, the second constructor argument,
        // and marks it as still needing its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> loyaltyPointsId = nullableStringAdapter.fromJson(reader)
                1 -> {
                    points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points", reader)
                    // Clearing bit 1 turns -1 into -3, recording that points came from the JSON; a
                    // JSON null for points throws instead of falling back to the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> pointsPerBooklet = nullableIntAdapter.fromJson(reader)
                3 -> campaignActive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("campaignActive", "campaignActive", reader)
            }
        }
        reader.endObject()
        // The mask is -3 only when points was read, so every argument is known and the ordinary
        // constructor is enough. A missing campaignActive throws on either path, since it has no
        // default.
        if (mask == -3) {
            return RemoteLoyaltyPointsData(loyaltyPointsId, points, pointsPerBooklet,
                campaignActive ?: throw Util.missingProperty("campaignActive", "campaignActive", reader))
        }
        // "points" was absent: use the synthetic constructor so its default value applies
        val localConstructor: Constructor<RemoteLoyaltyPointsData> = constructorRef ?: RemoteLoyaltyPointsData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing mask and null tell the synthetic constructor which defaults to apply; with
        // the mask still -1, points is replaced by its default of 0 whatever the local holds.
        return localConstructor.newInstance(loyaltyPointsId, points, pointsPerBooklet,
            campaignActive ?: throw Util.missingProperty("campaignActive", "campaignActive", reader), mask, null)
    }

    override fun toJson(writer: JsonWriter, value: RemoteLoyaltyPointsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.loyaltyPointsId)
        writer.name("points")
        intAdapter.toJson(writer, value.points)
        writer.name("totalPoints")
        nullableIntAdapter.toJson(writer, value.pointsPerBooklet)
        writer.name("campaignActive")
        booleanAdapter.toJson(writer, value.campaignActive)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RemoteLoyaltyPointsData").append(')')
    }

}
