/*
 * Reads and writes RemotePaymentPreparation as a JSON object through Moshi. Each property is
 * handled by an adapter fetched once from the Moshi instance in the constructor. fromJson walks
 * the object's keys in any order, matches them against the options table by index and keeps each
 * value in a local. Once the object closes, it builds the instance and fails if any of the four
 * non-null properties never appeared. toJson emits all eight keys in a fixed order through the
 * same adapters.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemotePaymentPreparationJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemotePaymentPreparation>() {

  /**
   * The index of each name is what selectName returns and which when branch in fromJson handles
   * it: paymentRequestId is 0 and birthday is 7. Inserting or reordering a name here shifts every
   * branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentRequestId", "options",
      "possibleOptions", "hasBillingAgreement", "bankAccountData", "creditCardData",
      "lastSelectedPaymentMethod", "birthday")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "paymentRequestId")

  /**
   * One adapter serves both options and possibleOptions, so both must be JSON arrays of strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "options")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "hasBillingAgreement")

  private val nullableRemoteBankAccountDataAdapter: JsonAdapter<RemoteBankAccountData?> =
      moshi.adapter<RemoteBankAccountData?>(RemoteBankAccountData::class.java, emptySet(),
      "bankAccountData")

  private val nullableRemoteCreditCardDataAdapter: JsonAdapter<RemoteCreditCardData?> =
      moshi.adapter<RemoteCreditCardData?>(RemoteCreditCardData::class.java, emptySet(),
      "creditCardData")

  /**
   * Shared by lastSelectedPaymentMethod and birthday. Its type admits null, so a JSON null is
   * stored rather than rejected as it would be with stringAdapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "lastSelectedPaymentMethod")

  override fun fromJson(reader: JsonReader): RemotePaymentPreparation {
    // Every local starts null so that, after the loop, null means a key never appeared. For
    // required keys, a present null is rejected inside the loop instead.
    var paymentRequestId: String? = null
    var options_: List<String>? = null
    var possibleOptions: List<String>? = null
    var hasBillingAgreement: Boolean? = null
    var bankAccountData: RemoteBankAccountData? = null
    var creditCardData: RemoteCreditCardData? = null
    var lastSelectedPaymentMethod: String? = null
    var birthday: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: the key "possibleOptions" gives 2 and lands in that branch, while a key outside
      // the table gives -1. A repeated key simply overwrites the earlier value.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key, so
          // unknown keys with nested objects or arrays are tolerated.
          reader.skipValue()
        }
        0 -> {
          paymentRequestId = stringAdapter.fromJson(reader)
          // A JSON null for a required property fails here as an unexpected null, reported with
          // both the property and JSON names, rather than later as a missing property.
          paymentRequestId ?: throw Util.unexpectedNull("paymentRequestId", "paymentRequestId",
              reader)
        }
        1 -> {
          options_ = listOfStringAdapter.fromJson(reader)
          options_ ?: throw Util.unexpectedNull("options_", "options", reader)
        }
        2 -> {
          possibleOptions = listOfStringAdapter.fromJson(reader)
          possibleOptions ?: throw Util.unexpectedNull("possibleOptions", "possibleOptions",
              reader)
        }
        3 -> {
          hasBillingAgreement = booleanAdapter.fromJson(reader)
          hasBillingAgreement ?: throw Util.unexpectedNull("hasBillingAgreement",
              "hasBillingAgreement", reader)
        }
        // Optional properties accept an explicit null, which also overwrites any earlier value for
        // the same key.
        4 -> bankAccountData = nullableRemoteBankAccountDataAdapter.fromJson(reader)
        5 -> creditCardData = nullableRemoteCreditCardDataAdapter.fromJson(reader)
        6 -> lastSelectedPaymentMethod = nullableStringAdapter.fromJson(reader)
        7 -> birthday = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required properties absent from the object throw missingProperty; the four optional ones
    // default to null.
    return RemotePaymentPreparation(
        paymentRequestId ?: throw Util.missingProperty("paymentRequestId", "paymentRequestId",
            reader),
        options_ ?: throw Util.missingProperty("options_", "options", reader),
        possibleOptions ?: throw Util.missingProperty("possibleOptions", "possibleOptions",
            reader),
        hasBillingAgreement ?: throw Util.missingProperty("hasBillingAgreement",
            "hasBillingAgreement", reader),
        bankAccountData,
        creditCardData,
        lastSelectedPaymentMethod,
        birthday
    )
  }

  override fun toJson(writer: JsonWriter, value: RemotePaymentPreparation?) {
    // A null instance is refused outright rather than written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table. Whether null optional properties
    // appear as explicit nulls depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("paymentRequestId")
    stringAdapter.toJson(writer, value.paymentRequestId)
    writer.name("options")
    listOfStringAdapter.toJson(writer, value.options)
    writer.name("possibleOptions")
    listOfStringAdapter.toJson(writer, value.possibleOptions)
    writer.name("hasBillingAgreement")
    booleanAdapter.toJson(writer, value.hasBillingAgreement)
    writer.name("bankAccountData")
    nullableRemoteBankAccountDataAdapter.toJson(writer, value.bankAccountData)
    writer.name("creditCardData")
    nullableRemoteCreditCardDataAdapter.toJson(writer, value.creditCardData)
    writer.name("lastSelectedPaymentMethod")
    nullableStringAdapter.toJson(writer, value.lastSelectedPaymentMethod)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value.birthday)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 46 is the exact result length: a 21-character prefix, the 24-character type name
    // and the closing parenthesis.
    return buildString(46) {
      append("GeneratedJsonAdapter(").append("RemotePaymentPreparation").append(')') }
  }
}
