/*
 * Converts between JSON objects and SavedPaypalData values, the nested object of a PayPal payment
 * method. Unlike the other adapters shown, both of its fields are required. fromJson rejects a
 * JSON null as soon as it is read and rejects a missing name after endObject. toJson writes id and
 * then billingAgreementStatus.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_PayPalPaymentMethod_SavedPaypalDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod.SavedPaypalData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "billingAgreementStatus")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "billingAgreementStatus")

  override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod.SavedPaypalData {
    var id: Int? = null
    var billingAgreementStatus: String? = null
    reader.beginObject()
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id is read through the int adapter. A null result throws with the reader's JSON path,
          // while an object that never names id fails only later, at missingProperty.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // Both checks are needed: unexpectedNull catches {"billingAgreementStatus": null} inside
          // the loop, while missingProperty after the loop catches an object such as {"id": 5}
          // that never names the field.
          billingAgreementStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("billingAgreementStatus", "billingAgreementStatus", reader)
        }
        -1 -> {
          // Unmatched names are not consumed by selectName, so the name and its value are skipped
          // together, which lets extra fields from the server pass without failing.
          reader.skipName()
          reader.skipValue()
        }
        else -> continue@loop
      }
    }
    reader.endObject()
    return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod.SavedPaypalData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        billingAgreementStatus = billingAgreementStatus ?: throw Util.missingProperty("billingAgreementStatus", "billingAgreementStatus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod.SavedPaypalData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("billingAgreementStatus")
    stringAdapter.toJson(writer, value_.billingAgreementStatus)
    writer.endObject()
  }

  /**
   * 112 = 21 for "GeneratedJsonAdapter(", 90 for the dotted type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(112) {
    append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod.SavedPaypalData").append(')')
  }
}
