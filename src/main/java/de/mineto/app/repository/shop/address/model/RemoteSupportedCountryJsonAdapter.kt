/*
 * Reads and writes a RemoteSupportedCountry as a JSON object with the keys "countryName" and
 * "countryCode", both required non-null strings. fromJson walks the object once in any key order
 * and feeds both values through one shared String adapter, skipping unknown keys; toJson writes
 * the two keys back in fixed order.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSupportedCountryJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSupportedCountry>() {
     /**
      * Index order here drives the when branches in fromJson: 0 is countryName and 1 is
      * countryCode, so reordering these keys swaps the fields.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("countryName", "countryCode")

     private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "name")

     override fun fromJson(reader: JsonReader): RemoteSupportedCountry {
          var name: String? = null
          var code: String? = null
          reader.beginObject()
          while (reader.hasNext()) {
               when (reader.selectName(options)) {
                    // An explicit JSON null fails at once, but an absent key is only caught after
                    // the loop. A repeated key overwrites the earlier value.
                    0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "countryName", reader)
                    1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "countryCode", reader)
                    -1 -> {
                         reader.skipName()
                         reader.skipValue()
                    }
               }
          }
          reader.endObject()
          // If either key is missing, it fails here. For example, {"countryName":"X"} throws for
          // code.
          return RemoteSupportedCountry(
              name = name ?: throw Util.missingProperty("name", "countryName", reader),
              code = code ?: throw Util.missingProperty("code", "countryCode", reader)
          )
     }

     override fun toJson(writer: JsonWriter, value_: RemoteSupportedCountry?) {
          if (value_ == null) {
               throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          writer.beginObject()
          writer.name("countryName")
          stringAdapter.toJson(writer, value_.name)
          writer.name("countryCode")
          stringAdapter.toJson(writer, value_.code)
          writer.endObject()
     }

     override fun toString(): String = buildString(44) {
          append("GeneratedJsonAdapter(").append("RemoteSupportedCountry").append(')')
     }
}
