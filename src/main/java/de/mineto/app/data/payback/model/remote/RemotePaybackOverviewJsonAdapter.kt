/*
 * Converts a RemotePaybackOverview to and from a JSON object with Moshi, handing each field to an
 * adapter taken once from the given Moshi. fromJson reads keys in any order into locals and fails
 * on a missing or null status or urls. It also records in an int bitmask which of points,
 * ebonOptIn, marketingOptIn and rawValues were read. If all four were read it calls the
 * constructor directly; otherwise it calls the default-argument constructor by reflection with
 * that mask, so the class supplies defaults for the rest, and it caches that constructor. toJson
 * writes all eight keys in a fixed order.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class RemotePaybackOverviewJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePaybackOverview>() {

    /**
     * The position of each name here is its case number in fromJson's when; reordering the names
     * without renumbering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "points", "ebonOptIn", "bonusCouponOptIn", "marketingOptIn", "rawValues", "urls", "number")

    private val statusAdapter: JsonAdapter<RemotePaybackOverview.Status> =
        moshi.adapter(RemotePaybackOverview.Status::class.java, emptySet(), "status")

    private val nullablePointsAdapter: JsonAdapter<RemotePaybackOverview.Points?> =
        moshi.adapter(
            RemotePaybackOverview.Points::class.java, emptySet(), "points",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "ebonOptIn",
        )

    private val nullableRawValuesAdapter: JsonAdapter<RemotePaybackOverview.RawValues?> =
        moshi.adapter(
            RemotePaybackOverview.RawValues::class.java, emptySet(),
            "rawValues",
        )

    private val uRLsAdapter: JsonAdapter<RemotePaybackOverview.URLs> =
        moshi.adapter(RemotePaybackOverview.URLs::class.java, emptySet(), "urls")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "number")

    @Volatile
    private var constructorRef: Constructor<RemotePaybackOverview>? = null

    override fun fromJson(reader: JsonReader): RemotePaybackOverview {
        var status: RemotePaybackOverview.Status? = null
        var points: RemotePaybackOverview.Points? = null
        var ebonOptIn: Boolean? = null
        var bonusCouponOptIn: Boolean? = null
        var marketingOptIn: Boolean? = null
        var rawValues: RemotePaybackOverview.RawValues? = null
        var urls: RemotePaybackOverview.URLs? = null

        var number: String? = null
        // All bits start set; bit i stands for constructor parameter i and is cleared when that
        // key is read, so any bit still set tells the constructor to use that parameter's default.
        // Only bits 1, 2, 4 and 5 are ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not listed; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = statusAdapter.fromJson(reader)

                    // An explicit null fails here through unexpectedNull; an absent status fails
                    // after the loop through missingProperty, which gives a different message.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                1 -> {
                    points = nullablePointsAdapter.fromJson(reader)

                    // The bit is cleared even when the value read is null, so "points": null
                    // passes null rather than the constructor's default.
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    ebonOptIn = nullableBooleanAdapter.fromJson(reader)

                    mask = mask and 0x00000004.inv()
                }

                // bonusCouponOptIn and number clear no bit; when absent they stay null and null is
                // passed to the constructor.
                3 -> bonusCouponOptIn = nullableBooleanAdapter.fromJson(reader)
                4 -> {
                    marketingOptIn = nullableBooleanAdapter.fromJson(reader)

                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    rawValues = nullableRawValuesAdapter.fromJson(reader)

                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    urls = uRLsAdapter.fromJson(reader)

                    if (urls == null) {
                        throw Util.unexpectedNull("urls", "urls", reader)
                    }
                }

                7 -> number = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // 0xffffffc9 is -1 with bits 0x02, 0x04, 0x10 and 0x20 cleared. Example: with only
        // rawValues missing, the mask is 0xffffffe9, so the else branch runs with 0x20 still set.
        return if (mask == 0xffffffc9.toInt()) {
            // All parameters with defaults are set
            RemotePaybackOverview(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                points = points,
                ebonOptIn = ebonOptIn,
                bonusCouponOptIn = bonusCouponOptIn,
                marketingOptIn = marketingOptIn,
                rawValues = rawValues,
                urls = urls ?: throw Util.missingProperty("urls", "urls", reader),
                number = number,
            )
        } else {
            // Has optional parameters, they have default values
            val maskJ = mask
            // The parameter types must match the class's default-argument constructor exactly: the
            // eight field types, then the Int mask and a DefaultConstructorMarker. Otherwise
            // getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RemotePaybackOverview> =
                this.constructorRef ?: RemotePaybackOverview::class.java.getDeclaredConstructor(
                    RemotePaybackOverview.Status::class.java,
                    RemotePaybackOverview.Points::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    RemotePaybackOverview.RawValues::class.java,
                    RemotePaybackOverview.URLs::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }

            // The mask fills the Int slot and null fills the marker slot.
            localConstructor.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                points,
                ebonOptIn,
                bonusCouponOptIn,
                marketingOptIn,
                rawValues,
                urls ?: throw Util.missingProperty("urls", "urls", reader),
                number,
                maskJ,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemotePaybackOverview?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)

        writer.name("points")
        nullablePointsAdapter.toJson(writer, value.points)

        writer.name("ebonOptIn")
        nullableBooleanAdapter.toJson(writer, value.ebonOptIn)

        writer.name("bonusCouponOptIn")
        nullableBooleanAdapter.toJson(writer, value.bonusCouponOptIn)

        writer.name("marketingOptIn")
        nullableBooleanAdapter.toJson(writer, value.marketingOptIn)

        writer.name("rawValues")
        nullableRawValuesAdapter.toJson(writer, value.rawValues)

        writer.name("urls")
        uRLsAdapter.toJson(writer, value.urls)

        writer.name("number")
        nullableStringAdapter.toJson(writer, value.number)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RemotePaybackOverview" + ")"
    }
}
