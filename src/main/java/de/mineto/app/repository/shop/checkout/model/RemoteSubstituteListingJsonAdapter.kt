/*
 * Converts RemoteSubstituteListing to and from JSON. fromJson reads id as a string and version as
 * an int, and both must be present and non-null. priceInformation and limitations are handed to
 * adapters that the Moshi instance supplies for those types, and either may be null or missing.
 * Unknown names are skipped. toJson writes all four names in fixed order, passing null optional
 * values to their adapters unchanged.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteSubstituteListingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteSubstituteListing>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version",
      "priceInformation", "limitations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * The primitive int type is requested because version is a non-null Int in the model.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "version")

  /**
   * The nested adapters come from the Moshi instance, so how those objects are parsed is defined
   * by the adapters registered for their types.
   */
  private val nullableRemotePriceInformationAdapter: JsonAdapter<RemotePriceInformation?> =
      moshi.adapter<RemotePriceInformation?>(RemotePriceInformation::class.java, emptySet(),
      "priceInformation")

  private val nullableRemoteLimitationsAdapter: JsonAdapter<RemoteLimitations?> =
      moshi.adapter<RemoteLimitations?>(RemoteLimitations::class.java, emptySet(), "limitations")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteSubstituteListing)"

  override fun fromJson(reader: JsonReader): RemoteSubstituteListing {
    var id: String? = null
    // version is held as Int? so that a key that never appeared can be told apart from a real 0.
    var version: Int? = null
    var priceInformation: RemotePriceInformation? = null
    var limitations: RemoteLimitations? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        // These two branches do no null check, so a JSON null and an absent key both leave the
        // field null.
        2 -> priceInformation = nullableRemotePriceInformationAdapter.fromJson(reader)
        3 -> limitations = nullableRemoteLimitationsAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id and version are enforced here. For example, {"id":"a","version":2} yields a listing
    // with both optional fields null.
    return RemoteSubstituteListing(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        priceInformation = priceInformation,
        limitations = limitations
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteSubstituteListing?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("priceInformation")
    nullableRemotePriceInformationAdapter.toJson(writer, value.priceInformation)
    writer.name("limitations")
    nullableRemoteLimitationsAdapter.toJson(writer, value.limitations)
    writer.endObject()
  }
}
