/*
 * Converts RemoteShopService to and from a JSON object with the keys serviceTypes and marketCode.
 * Reading accepts the keys in any order and skips unknown ones. It requires serviceTypes to be
 * present and non-null, and leaves marketCode null when that key is absent or null. Writing always
 * emits serviceTypes first, then marketCode.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import shopservices.ServiceType

class RemoteShopServicesSelection_RemoteShopServiceJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteShopServicesSelection.RemoteShopService>() {

    /**
     * Position in this list gives the selectName index used below: 0 is serviceTypes and 1 is
     * marketCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceTypes", "marketCode")

    private val listOfServiceTypeAdapter: JsonAdapter<List<ServiceType>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ServiceType::class.java),
        emptySet(),
        "serviceTypes"
    )

    /**
     * Declared nullable, so a JSON null for marketCode is stored as null rather than raising an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "marketCode")

    override fun fromJson(reader: JsonReader): RemoteShopServicesSelection.RemoteShopService {
        reader.beginObject()

        var serviceTypes: List<ServiceType>? = null
        var marketCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Each element goes through the adapter Moshi resolves for ServiceType; a null
                    // list aborts with the JSON path.
                    serviceTypes = listOfServiceTypeAdapter.fromJson(reader)
                    if (serviceTypes == null) {
                        throw Util.unexpectedNull(
                            "serviceTypes",
                            "serviceTypes",
                            reader
                        )
                    }
                }
                // There is no null check here, so {"serviceTypes": []} yields an empty list and a
                // null market code.
                1 -> marketCode = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        if (serviceTypes == null) {
            throw Util.missingProperty("serviceTypes", "serviceTypes", reader)
        } else return RemoteShopServicesSelection.RemoteShopService(serviceTypes, marketCode)
    }

    override fun toJson(writer: JsonWriter, value: RemoteShopServicesSelection.RemoteShopService?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceTypes")
        listOfServiceTypeAdapter.toJson(writer, value.serviceTypes)
        // The name is written even when marketCode is null; whether the pair appears in the output
        // then depends on the writer's serializeNulls setting.
        writer.name("marketCode")
        nullableStringAdapter.toJson(writer, value.marketCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteShopServicesSelection.RemoteShopService)"
    }
}
