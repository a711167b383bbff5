/*
 * Converts between JSON objects and RemoteBasketOverview values with Moshi, handing each field to
 * an adapter that the Moshi instance supplies at construction. Reading walks the object's keys
 * once and matches them against a fixed name table. Each value goes into a local, and the object
 * is then built through the primary constructor or, when violations is absent, through a
 * reflective constructor that takes a bitmask of defaulted parameters. Writing emits all ten
 * fields under the same JSON names in a fixed order. A required field that is null or missing
 * makes reading throw instead of returning a partial object.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteBasketOverviewJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBasketOverview>() {
    /**
     * selectName returns the index of a name in this table, so the when branches in fromJson
     * depend on this order; reordering the names without the branches would route values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version",
        "notification", "timeSlot", "nextBookableTimeSlot", "notAvailableProducts",
        "availableProducts", "summary", "violations", "minDelivery")

    /**
     * One String adapter serves the required strings; they become required only because fromJson
     * throws when it returns null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "version")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "notification")

    private val listOfRemoteNotAvailableProductAdapter:
            JsonAdapter<List<RemoteBasketOverview.RemoteNotAvailableProduct>?> =
                moshi.adapter(Types.newParameterizedType(List::class.java,
        RemoteBasketOverview.RemoteNotAvailableProduct::class.java), emptySet(),
        "notAvailableProducts")

    private val listOfRemoteAvailableProductAdapter:
            JsonAdapter<List<RemoteBasketOverview.RemoteAvailableProduct>?> =
                moshi.adapter(Types.newParameterizedType(List::class.java,
        RemoteBasketOverview.RemoteAvailableProduct::class.java), emptySet(),
        "availableProducts")

    private val remoteSummaryAdapter: JsonAdapter<RemoteBasketOverview.RemoteSummary?> =
        moshi.adapter(RemoteBasketOverview.RemoteSummary::class.java, emptySet(), "summary")

    private val listOfRemoteBasketViolationAdapter:
            JsonAdapter<List<RemoteBasketViolation>?> =
               moshi.adapter(Types.newParameterizedType(List::class.java,
        RemoteBasketViolation::class.java), emptySet(), "violations")

    private val nullableRemoteMinDeliveryAdapter: JsonAdapter<RemoteMinDelivery?> =
            moshi.adapter(RemoteMinDelivery::class.java, emptySet(), "minDelivery")

    /**
     * Caches the reflective constructor after its first lookup; volatile so a constructor stored
     * by one thread is visible to later reads on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteBasketOverview>? = null

    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. The mask tracks
     * only violations, so an absent violations is the one case that leads to the reflective
     * constructor.
     */
    override fun fromJson(reader: JsonReader): RemoteBasketOverview {
        // Cleared bits mark parameters that were read; set bits take the constructor default
        var mask0 = -1
        reader.beginObject()
        var id: String? = null
        var version: Int? = null
        var notification: String? = null
        var timeSlot: String? = null
        var nextBookableTimeSlot: String? = null
        var notAvailableProducts: List<RemoteBasketOverview.RemoteNotAvailableProduct>? = null
        var availableProducts: List<RemoteBasketOverview.RemoteAvailableProduct>? = null
        var summary: RemoteBasketOverview.RemoteSummary? = null
        var violations: List<RemoteBasketViolation>? = null
        var minDelivery: RemoteMinDelivery? = null
        while (reader.hasNext()) {
            // An unknown key gives -1, and the key and its whole value, nested objects included,
            // are skipped so that extra fields do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id fails here at once, with the reader path; an absent id is
                // caught only after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                    "version", reader)
                // notification, the two time slots and minDelivery accept JSON null and stay null
                // when absent.
                2 -> notification = nullableStringAdapter.fromJson(reader)
                3 -> timeSlot = nullableStringAdapter.fromJson(reader)
                4 -> nextBookableTimeSlot = nullableStringAdapter.fromJson(reader)
                5 -> notAvailableProducts =
                        listOfRemoteNotAvailableProductAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("notAvailableProducts", "notAvailableProducts",
                            reader)
                6 -> availableProducts =
                        listOfRemoteAvailableProductAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("availableProducts", "availableProducts", reader)
                7 -> summary = remoteSummaryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("summary", "summary", reader)
                8 -> {
                    violations = listOfRemoteBasketViolationAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("violations", "violations", reader)
                    // Starting from -1, with all bits set, clearing bit 8 gives -257, the exact
                    // value the check after the loop compares against.
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> minDelivery = nullableRemoteMinDeliveryAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Equality means case 8 ran. The other bits are never cleared, so this is the only
        // comparison that can match.
        if (mask0 == (1 shl 8).inv()) {
            // The cast of violations below holds because this branch is reached only after case 8
            // assigned a non-null list.
            return RemoteBasketOverview(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                notification = notification,
                timeSlot = timeSlot,
                nextBookableTimeSlot = nextBookableTimeSlot,
                notAvailableProducts =
                    notAvailableProducts ?:
                            throw Util.missingProperty("notAvailableProducts", "notAvailableProducts",
                                reader),
                availableProducts =
                    availableProducts ?:
                            throw Util.missingProperty("availableProducts", "availableProducts",
                                reader),
                summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
                violations = violations as List<RemoteBasketViolation>,
                minDelivery = minDelivery)
        }
        // Some parameters were absent: call the synthetic constructor that fills in defaults
        val localConstructor: Constructor<RemoteBasketOverview> = this.constructorRef
            ?: RemoteBasketOverview::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, List::class.java, List::class.java,
                RemoteBasketOverview.RemoteSummary::class.java, List::class.java,
                RemoteMinDelivery::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bit 8 is still set in the mask, so the constructor uses the default for violations in
        // place of the null passed for it. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            version ?: throw Util.missingProperty("version", "version", reader),
            notification,
            timeSlot,
            nextBookableTimeSlot,
            notAvailableProducts ?:
                    throw Util.missingProperty("notAvailableProducts", "notAvailableProducts",
                        reader),
            availableProducts ?:
                    throw Util.missingProperty("availableProducts", "availableProducts", reader),
            summary ?: throw Util.missingProperty("summary", "summary", reader),
            violations,
            minDelivery,
            mask0,
            /* DefaultConstructorMarker */ null)
    }

    /**
     * A null value is rejected, not written; to write a null basket, a caller needs a null-safe
     * wrapper of this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBasketOverview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written. A null value appears in the output only if the writer is set to
        // serialize nulls.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("notification")
        nullableStringAdapter.toJson(writer, value_.notification)
        writer.name("timeSlot")
        nullableStringAdapter.toJson(writer, value_.timeSlot)
        writer.name("nextBookableTimeSlot")
        nullableStringAdapter.toJson(writer, value_.nextBookableTimeSlot)
        writer.name("notAvailableProducts")
        listOfRemoteNotAvailableProductAdapter.toJson(writer, value_.notAvailableProducts)
        writer.name("availableProducts")
        listOfRemoteAvailableProductAdapter.toJson(writer, value_.availableProducts)
        writer.name("summary")
        remoteSummaryAdapter.toJson(writer, value_.summary)
        writer.name("violations")
        listOfRemoteBasketViolationAdapter.toJson(writer, value_.violations)
        writer.name("minDelivery")
        nullableRemoteMinDeliveryAdapter.toJson(writer, value_.minDelivery)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the label: 21 characters of prefix, 20 of type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RemoteBasketOverview").append(')') }
}
