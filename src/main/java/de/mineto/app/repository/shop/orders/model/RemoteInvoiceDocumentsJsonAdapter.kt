/*
 * Converts RemoteInvoiceDocuments to and from a JSON object with two string fields, using Moshi's
 * streaming reader and writer. Writing always emits both names in a fixed order. Reading accepts
 * the names in any order, skips unknown names, and builds the object only after the closing brace,
 * so both fields must be present and non-null.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteInvoiceDocumentsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteInvoiceDocuments>() {

  /**
   * The index order here must match the when branches in fromJson: documentNumber is 0 and
   * documentType is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "documentNumber", "documentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), 
      "documentNumber")

  override fun toJson(writer: JsonWriter, value_: RemoteInvoiceDocuments?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentNumber")
    stringAdapter.toJson(writer, value_.documentNumber)
    writer.name("documentType")
    stringAdapter.toJson(writer, value_.documentType)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteInvoiceDocuments {
    var documentNumber: String? = null
    var documentType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value. An explicit null throws at once, while a
      // name that never appears throws below as a missing property.
      when (reader.selectName(options)) {
        0 -> documentNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentNumber",
            "documentNumber", reader)
        1 -> documentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentType",
            "documentType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteInvoiceDocuments(
        documentNumber = documentNumber ?: throw Util.missingProperty("documentNumber", "documentNumber",
            reader),
        documentType = documentType ?: throw Util.missingProperty("documentType", "documentType", reader)
    )
  }

  /**
   * The capacity 44 is the exact label length: 21 for the prefix with its parenthesis, 22 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteInvoiceDocuments").append(')')
  }
}
