/*
 * Converts a CreateOrderWithoutPaymentInformationPostBody to and from a JSON object with ten keys,
 * passing each value to a Moshi adapter chosen by its type and nullability. toJson writes the keys
 * in a fixed order. fromJson accepts the keys in any order, collects them into local nullable
 * variables, and then builds the body, failing if a required key is absent or null. Three
 * properties use different JSON names: serviceType is "serviceTypes", timeSlotId is "timeslotId"
 * and userMessage is "additionalMessage".
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateOrderWithoutPaymentInformationPostBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateOrderWithoutPaymentInformationPostBody>() {
  /**
   * Each name's position here is the index selectName returns, so the numbered branches in
   * fromJson depend on this order, and inserting a name means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basketId",
      "basketVersion",
      "serviceTypes",
      "marketId",
      "timeslotId",
      "phoneNumber",
      "usePayback",
      "additionalMessage",
      "orderId",
      "clientInfo")

  /**
   * Shared by the three required string fields basketId, marketId and timeSlotId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "basketId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "basketVersion")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "serviceType")

  /**
   * Shared by the four optional fields phoneNumber, additionalMessage, orderId and clientInfo,
   * which may hold JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "phoneNumber")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "usePayback")

  override fun toJson(writer: JsonWriter, value: CreateOrderWithoutPaymentInformationPostBody?) {
    // A null body is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basketId")
    stringAdapter.toJson(writer, value.basketId)
    writer.name("basketVersion")
    intAdapter.toJson(writer, value.basketVersion)
    writer.name("serviceTypes")
    listOfStringAdapter.toJson(writer, value.serviceType)
    writer.name("marketId")
    stringAdapter.toJson(writer, value.marketId)
    writer.name("timeslotId")
    stringAdapter.toJson(writer, value.timeSlotId)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.name("usePayback")
    booleanAdapter.toJson(writer, value.usePayback)
    writer.name("additionalMessage")
    nullableStringAdapter.toJson(writer, value.userMessage)
    writer.name("orderId")
    nullableStringAdapter.toJson(writer, value.orderId)
    writer.name("clientInfo")
    nullableStringAdapter.toJson(writer, value.clientInfo)
    writer.endObject()
  }

  /**
   * A variable still null after the loop means its key never appeared, and a key that appears
   * twice keeps its later value.
   */
  override fun fromJson(reader: JsonReader): CreateOrderWithoutPaymentInformationPostBody {
    var basketId: String? = null
    var basketVersion: Int? = null
    var serviceType: List<String>? = null
    var marketId: String? = null
    var timeSlotId: String? = null
    var phoneNumber: String? = null
    var usePayback: Boolean? = null
    var userMessage: String? = null
    var orderId: String? = null
    var clientInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once, naming both the Kotlin property
        // and the JSON key, for example "serviceType" and "serviceTypes".
        0 -> basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId",
            "basketId", reader)
        1 -> basketVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketVersion",
            "basketVersion", reader)
        2 -> serviceType = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType",
            "serviceTypes", reader)
        3 -> marketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketId",
            "marketId", reader)
        4 -> timeSlotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeSlotId",
            "timeslotId", reader)
        // For optional keys a JSON null leaves the variable null, which is the same result as an
        // absent key.
        5 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        6 -> usePayback = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usePayback",
            "usePayback", reader)
        7 -> userMessage = nullableStringAdapter.fromJson(reader)
        8 -> orderId = nullableStringAdapter.fromJson(reader)
        9 -> clientInfo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or the next loop pass would read the unknown key's
          // value where a name is expected.
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the whole object is read, because their keys can
    // arrive in any order.
    reader.endObject()
    return CreateOrderWithoutPaymentInformationPostBody(
        basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        basketVersion = basketVersion ?: throw Util.missingProperty("basketVersion", "basketVersion", reader),
        serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceTypes", reader),
        marketId = marketId ?: throw Util.missingProperty("marketId", "marketId", reader),
        timeSlotId = timeSlotId ?: throw Util.missingProperty("timeSlotId", "timeslotId", reader),
        phoneNumber = phoneNumber,
        usePayback = usePayback ?: throw Util.missingProperty("usePayback", "usePayback", reader),
        userMessage = userMessage,
        orderId = orderId,
        clientInfo = clientInfo
    )
  }

  /**
   * The capacity 66 is the exact result length: 21 characters of prefix, 44 of type name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("CreateOrderWithoutPaymentInformationPostBody").append(')')
  }
}
