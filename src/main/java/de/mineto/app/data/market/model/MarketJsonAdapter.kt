/*
 * Converts between JSON objects and Market values, reading and writing the nested MarketItem
 * through its own adapter. While reading, a bitmask records which of the five optional keys
 * appeared. If all of them did, the Market constructor is called directly; otherwise a cached
 * reflective constructor receives the mask so absent properties take their declared defaults.
 * marketItem is the only required property, and writing emits all six properties in declaration
 * order.
 */
package de.mineto.app.data.market.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.data.selectedmarket.model.MarketService
import de.mineto.app.data.selectedmarket.model.OpeningTime
import java.lang.reflect.Constructor

class MarketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Market>() {
    /**
     * Index order must match the when branches in fromJson and the bit each branch clears: index n
     * clears bit 1 shl n, so phone at index 1 clears 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("marketItem", "phone",
            "ratingUrl", "openingTimes", "specialOpeningTimes", "services")

    private val marketItemAdapter: JsonAdapter<MarketItem> =
            moshi.adapter(MarketItem::class.java, emptySet(), "marketItem")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "phone")

    private val nullableListOfOpeningTimeAdapter: JsonAdapter<List<OpeningTime>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OpeningTime::class.java),
            emptySet(), "openingTimes")

    private val nullableListOfMarketServiceAdapter: JsonAdapter<List<MarketService>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MarketService::class.java),
            emptySet(), "services")

    /**
     * Holds the mask-taking constructor after its first lookup so later reads skip the reflection.
     * Two threads racing on the first read each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Market>? = null

    @SuppressWarnings("all")
    override fun fromJson(reader: JsonReader): Market {
        var marketItem: MarketItem? = null
        var phone: String? = null
        var ratingUrl: String? = null
        var openingTimes: List<OpeningTime>? = null
        var specialOpeningTimes: List<OpeningTime>? = null
        var services: List<MarketService>? = null
        // All bits start set. Each optional key that is seen clears its bit, even when its value
        // is JSON null, so a set bit means the key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // marketItem clears no bit. A JSON null fails here, and an absent key fails after
                // the loop.
                0 -> marketItem = marketItemAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "marketItem", "marketItem", reader)
                1 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    ratingUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    openingTimes = nullableListOfOpeningTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    specialOpeningTimes = nullableListOfOpeningTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    services = nullableListOfMarketServiceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: call the constructor directly.
        return if (mask0 == -63) {
            Market(
                marketItem = marketItem ?: throw missingProperty("marketItem", "marketItem",
                        reader),
                phone = phone,
                ratingUrl = ratingUrl,
                openingTimes = openingTimes,
                specialOpeningTimes = specialOpeningTimes,
                services = services
            )
        } else {
            // Looks up the constructor that takes the six properties plus an Int mask and a marker
            // parameter; a set mask bit makes that parameter fall back to its default, null here.
            @Suppress("UNCHECKED_CAST", "ReplaceJavaStaticMethodWithKotlinAnalog")
            val localConstructor: Constructor<Market> = this.constructorRef ?:
                Market::class.java.getDeclaredConstructor(MarketItem::class.java, String::class.java,
                String::class.java, List::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The trailing null fills the marker parameter. With mask -3, ratingUrl, openingTimes,
            // specialOpeningTimes and services take their defaults, while phone keeps its parsed
            // value.
            localConstructor.newInstance(
                marketItem ?: throw missingProperty("marketItem", "marketItem", reader),
                phone,
                ratingUrl,
                openingTimes,
                specialOpeningTimes,
                services,
                mask0,
                null
            )
        }
    }

    /**
     * A null Market throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Market?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketItem")
        marketItemAdapter.toJson(writer, value.marketItem)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("ratingUrl")
        nullableStringAdapter.toJson(writer, value.ratingUrl)
        writer.name("openingTimes")
        nullableListOfOpeningTimeAdapter.toJson(writer, value.openingTimes)
        writer.name("specialOpeningTimes")
        nullableListOfOpeningTimeAdapter.toJson(writer, value.specialOpeningTimes)
        writer.name("services")
        nullableListOfMarketServiceAdapter.toJson(writer, value.services)
        writer.endObject()
    }

    /**
     * Capacity 28 matches the label length: 21 for the prefix, 6 for Market and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Market").append(')')
    }
}
