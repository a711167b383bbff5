/*
 * Converts RemoteBasketOverview to and from JSON with Moshi, handing each property to an adapter
 * for its type that is obtained from the Moshi instance at construction. Reading matches each
 * field name against a fixed name table and collects values into local variables. It then checks
 * required fields for presence and builds the object. It uses the primary constructor when
 * violations was read, and otherwise a defaults constructor found by reflection and cached between
 * calls. Writing emits all thirteen properties in one fixed order.
 */
package de.mineto.app.repository.basket.overview.model

import de.mineto.app.repository.basket.common.model.RemoteBasketViolation
import de.mineto.app.repository.basket.common.model.RemoteMinDelivery
import de.mineto.app.repository.shop.checkout.remote.model.RemoteOptionalFees
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Keeps one adapter per distinct property type and shares it where types match, for example
 * intAdapter serves both version and totalPrice.
 */
class RemoteBasketOverviewJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBasketOverview>() {
    /**
     * Each name's position is the index that selectName returns in fromJson, with id at 0 and
     * totalPrice at 12, so reordering this list means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "version",
            "notification",
            "timeSlot",
            "nextBookableTimeSlot",
            "notAvailableProducts",
            "availableProducts",
            "summary",
            "serviceType",
            "violations",
            "minDelivery",
            "optionalFees",
            "totalPrice"
        )

    /**
     * Used only for id; a null read through it is rejected by the caller rather than by the
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(), "version"
    )

    /**
     * Same String type as stringAdapter, but serves the four optional text fields notification,
     * timeSlot, nextBookableTimeSlot and serviceType, whose null values are kept as read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "notification"
    )

    /**
     * The element type is built with Types.newParameterizedType so Moshi resolves an adapter for
     * the element class and not for a raw List.
     */
    private val listOfRemoteNotAvailableProductAdapter: JsonAdapter<List<RemoteBasketOverview.RemoteNotAvailableProduct>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteBasketOverview.RemoteNotAvailableProduct::class.java
            ),
            emptySet(), "notAvailableProducts"
        )

    private val listOfRemoteAvailableProductAdapter: JsonAdapter<List<RemoteBasketOverview.RemoteAvailableProduct>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteBasketOverview.RemoteAvailableProduct::class.java
            ),
            emptySet(), "availableProducts"
        )

    /**
     * Used for the required summary object; a null result is turned into an error in fromJson.
     */
    private val remoteSummaryAdapter: JsonAdapter<RemoteBasketOverview.RemoteSummary> =
        moshi.adapter(
            RemoteBasketOverview.RemoteSummary::class.java,
            emptySet(), "summary"
        )

    private val listOfRemoteBasketViolationAdapter: JsonAdapter<List<RemoteBasketViolation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteBasketViolation::class.java),
            emptySet(), "violations"
        )

    /**
     * Its result is stored directly, so both a JSON null and an absent key leave minDelivery null.
     */
    private val nullableRemoteMinDeliveryAdapter: JsonAdapter<RemoteMinDelivery?> =
        moshi.adapter(
            RemoteMinDelivery::class.java,
            emptySet(), "minDelivery"
        )

    private val nullableListOfRemoteOptionalFeesAdapter: JsonAdapter<List<RemoteOptionalFees>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteOptionalFees::class.java),
            emptySet(), "optionalFees"
        )

    /**
     * Holds the defaults constructor once it has been looked up by reflection, so later reads
     * without violations reuse it; volatile makes a reference written by one thread visible to the
     * others.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteBasketOverview>? = null

    /**
     * reads basket response values
     */
    override fun fromJson(reader: JsonReader): RemoteBasketOverview {
        // Every property starts null so that an absent key can be told apart from one that was
        // read; required ones are checked only after the whole object has been consumed.
        var id: String? = null
        var version: Int? = null
        var notification: String? = null
        var timeSlot: String? = null
        var nextBookableTimeSlot: String? = null
        var notAvailableProducts: List<RemoteBasketOverview.RemoteNotAvailableProduct>? = null
        var availableProducts: List<RemoteBasketOverview.RemoteAvailableProduct>? = null
        var summary: RemoteBasketOverview.RemoteSummary? = null
        var serviceType: String? = null
        var violations: List<RemoteBasketViolation>? = null
        var minDelivery: RemoteMinDelivery? = null
        var optionalFees: List<RemoteOptionalFees>? = null
        var totalPrice: Int? = null
        // Starts with all 32 bits set. Bit 9 (0x200) stands for violations, the tenth constructor
        // parameter, and it is the only bit that is ever cleared.
        var mask0 = -1

        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Names not in options are dropped together with their values, so extra
                        // fields in the response do not fail parsing.
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        // A JSON null for a required field fails at once with unexpectedNull,
                        // whereas a key that never appears fails later with missingProperty.
                        id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id", "id",
                            reader
                        )
                    }

                    1 -> {
                        version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "version", "version",
                            reader
                        )
                    }

                    // Optional fields take whatever the adapter returns, including null, and
                    // simply stay null when their key is absent.
                    2 -> notification = nullableStringAdapter.fromJson(reader)
                    3 -> timeSlot = nullableStringAdapter.fromJson(reader)
                    4 -> nextBookableTimeSlot = nullableStringAdapter.fromJson(reader)
                    5 -> notAvailableProducts = listOfRemoteNotAvailableProductAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "notAvailableProducts", "notAvailableProducts",
                        reader
                    )

                    6 -> availableProducts = listOfRemoteAvailableProductAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "availableProducts", "availableProducts",
                        reader
                    )

                    7 -> summary = remoteSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "summary", "summary",
                        reader
                    )

                    8 -> serviceType = nullableStringAdapter.fromJson(reader)
                    9 -> {
                        violations = listOfRemoteBasketViolationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "violations", "violations",
                                reader
                            )
                        // "violations" present: clear its default-value bit
                        mask0 = mask0 and 0xfffffdff.toInt()
                    }

                    10 -> minDelivery = nullableRemoteMinDeliveryAdapter.fromJson(reader)
                    11 -> optionalFees = nullableListOfRemoteOptionalFeesAdapter.fromJson(reader)
                    // Read through intAdapter like version, so a null value throws and a missing
                    // key is reported after the loop.
                    12 -> totalPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalPrice", "totalPrice",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // The comparison is true only when violations was read, since -1 and 0xfffffdff gives
        // 0xfffffdff; an untouched mask of -1 means the key was absent.
        return if (mask0 == 0xfffffdff.toInt()) {
            // The cast of violations cannot fail on this path because bit 9 is cleared only after
            // a non-null list was assigned.
            RemoteBasketOverview(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                notification = notification,
                timeSlot = timeSlot,
                nextBookableTimeSlot = nextBookableTimeSlot,
                notAvailableProducts = notAvailableProducts ?: throw Util.missingProperty(
                    "notAvailableProducts", "notAvailableProducts", reader
                ),
                availableProducts = availableProducts ?: throw Util.missingProperty(
                    "availableProducts",
                    "availableProducts", reader
                ),
                summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
                serviceType = serviceType,
                violations = violations as List<RemoteBasketViolation>,
                minDelivery = minDelivery,
                optionalFees = optionalFees,
                totalPrice = totalPrice ?: throw Util.missingProperty(
                    "totalPrice",
                    "totalPrice",
                    reader
                )
            )
        } else {
            // The parameter types mirror the thirteen properties in declaration order, followed by
            // an Int bitmask and the marker class; the int slots use the primitive class so the
            // lookup matches the signature.
            val localConstructorRef =
                this.constructorRef ?: RemoteBasketOverview::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    RemoteBasketOverview.RemoteSummary::class.java,
                    String::class.java,
                    List::class.java,
                    RemoteMinDelivery::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Caching here means only the first read without violations pays for the
                    // reflective lookup.
                    this.constructorRef = it
                }
            // mask0 still has bit 9 set, so the constructor uses the class's own default for
            // violations instead of the null passed. The trailing null fills the marker slot, and
            // required fields are checked the same way as in the direct branch.
            localConstructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                notification,
                timeSlot,
                nextBookableTimeSlot,
                notAvailableProducts ?: throw Util.missingProperty(
                    "notAvailableProducts", "notAvailableProducts", reader
                ),
                availableProducts ?: throw Util.missingProperty(
                    "availableProducts",
                    "availableProducts", reader
                ),
                summary ?: throw Util.missingProperty("summary", "summary", reader),
                serviceType,
                violations,
                minDelivery,
                optionalFees,
                totalPrice ?: throw Util.missingProperty(
                    "totalPrice",
                    "totalPrice",
                    reader
                ),
                mask0,
                null
            )
        }
    }

    /**
     * writes the basket overview as JSON
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBasketOverview?) {
        // Null input is rejected instead of being written as JSON null, which keeps the non-null
        // property reads below valid.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            // Keys are written in the same order as options, and optional ones are included even
            // when their value is null.
            name("id")
            stringAdapter.toJson(writer, value_.id)
            name("version")
            intAdapter.toJson(writer, value_.version)
            name("notification")
            nullableStringAdapter.toJson(writer, value_.notification)
            name("timeSlot")
            nullableStringAdapter.toJson(writer, value_.timeSlot)
            name("nextBookableTimeSlot")
            nullableStringAdapter.toJson(writer, value_.nextBookableTimeSlot)
            name("notAvailableProducts")
            // Each list and object value is delegated to its element-type adapter, so nested
            // formatting is decided by those adapters.
            listOfRemoteNotAvailableProductAdapter.toJson(
                writer, value_.notAvailableProducts
            )
            name("availableProducts")
            listOfRemoteAvailableProductAdapter.toJson(writer, value_.availableProducts)
            name("summary")
            remoteSummaryAdapter.toJson(writer, value_.summary)
            name("serviceType")
            nullableStringAdapter.toJson(writer, value_.serviceType)
            name("violations")
            listOfRemoteBasketViolationAdapter.toJson(writer, value_.violations)
            name("minDelivery")
            nullableRemoteMinDeliveryAdapter.toJson(writer, value_.minDelivery)
            name("optionalFees")
            nullableListOfRemoteOptionalFeesAdapter.toJson(writer, value_.optionalFees)
            name("totalPrice")
            intAdapter.toJson(writer, value_.totalPrice)
            endObject()
        }
    }

    /**
     * Initial capacity 42 equals 21 characters for the prefix, 20 for the class name and 1 for the
     * closing parenthesis, so the builder never grows.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("RemoteBasketOverview")
        append(')')
    }
}
