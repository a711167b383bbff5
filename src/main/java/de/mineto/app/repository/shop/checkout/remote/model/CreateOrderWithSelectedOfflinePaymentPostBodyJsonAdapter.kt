/*
 * Converts CreateOrderWithSelectedOfflinePaymentPostBody to and from JSON with Moshi. The key list
 * in options and the numbered branches in fromJson must stay in the same order, because selectName
 * returns a position in that list. fromJson collects each value into a nullable local, skips
 * unknown keys, and builds the object once the whole JSON object has been read. toJson writes all
 * fourteen keys in a fixed order, reusing one child adapter per value type.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateOrderWithSelectedOfflinePaymentPostBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateOrderWithSelectedOfflinePaymentPostBody>() {
  /**
   * The position of each key here is the branch number in fromJson: "basketId" is 0 and
   * "deliveryAddressVersion" is 13. Inserting a key shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basketId", "basketVersion",
      "serviceTypes", "marketId", "timeslotId", "phoneNumber", "usePayback", "additionalMessage",
      "orderId", "paymentProcessId", "paymentOption", "clientInfo", "deliveryAddressId",
      "deliveryAddressVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "basketId")

  /**
   * Integer.TYPE requests the primitive int adapter, which is used for basketVersion alone. The
   * nullable deliveryAddressVersion uses the boxed Integer adapter below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(),
      "basketVersion")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "serviceType")

  /**
   * One adapter serves all five optional string properties, so a JSON null is stored as null for
   * them instead of raising an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "phoneNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE,
      emptySet(), "usePayback")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java,
      emptySet(), "deliveryAddressVersion")

  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("CreateOrderWithSelectedOfflinePaymentPostBody")
      .append(')') }

  /**
   * Missing optional keys leave their locals at null. A repeated key keeps its last value, so two
   * "marketId" entries "m1" then "m2" yield "m2".
   */
  override fun fromJson(reader: JsonReader): CreateOrderWithSelectedOfflinePaymentPostBody {
    var basketId: String? = null
    var basketVersion: Int? = null
    var serviceType: List<String>? = null
    var marketId: String? = null
    var timeSlotId: String? = null
    var phoneNumber: String? = null
    var usePayback: Boolean? = null
    var userMessage: String? = null
    var orderId: String? = null
    var paymentProcessId: String? = null
    var paymentMethod: String? = null
    var clientInfo: String? = null
    var deliveryAddressId: String? = null
    var deliveryAddressVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key not in options gives -1 and falls to the skip branch below.
      when (reader.selectName(options)) {
        0 -> basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId",
            "basketId", reader)
        1 -> basketVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketVersion",
            "basketVersion", reader)
        // Errors name both the Kotlin property and the JSON key, here "serviceType" and
        // "serviceTypes", so a failure can be traced to either side.
        2 -> serviceType = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "serviceType", "serviceTypes", reader)
        3 -> marketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketId",
            "marketId", reader)
        4 -> timeSlotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeSlotId",
            "timeslotId", reader)
        // Optional fields take the value as it is, so an absent key and an explicit null both end
        // up as null.
        5 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        6 -> usePayback = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usePayback",
            "usePayback", reader)
        7 -> userMessage = nullableStringAdapter.fromJson(reader)
        8 -> orderId = nullableStringAdapter.fromJson(reader)
        9 -> paymentProcessId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "paymentProcessId", "paymentProcessId", reader)
        10 -> paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "paymentMethod", "paymentOption", reader)
        11 -> clientInfo = nullableStringAdapter.fromJson(reader)
        12 -> deliveryAddressId = nullableStringAdapter.fromJson(reader)
        13 -> deliveryAddressVersion = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned at the next key, even
          // when the unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required properties are checked only here, after endObject. A required key that is absent
    // raises missingProperty, while a required key that holds null already failed earlier with
    // unexpectedNull.
    return CreateOrderWithSelectedOfflinePaymentPostBody(
        basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        basketVersion = basketVersion ?: throw Util.missingProperty("basketVersion",
            "basketVersion", reader),
        serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceTypes",
            reader),
        marketId = marketId ?: throw Util.missingProperty("marketId", "marketId", reader),
        timeSlotId = timeSlotId ?: throw Util.missingProperty("timeSlotId", "timeslotId", reader),
        phoneNumber = phoneNumber,
        usePayback = usePayback ?: throw Util.missingProperty("usePayback", "usePayback", reader),
        userMessage = userMessage,
        orderId = orderId,
        paymentProcessId = paymentProcessId ?: throw Util.missingProperty("paymentProcessId",
            "paymentProcessId", reader),
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
            "paymentOption", reader),
        clientInfo = clientInfo,
        deliveryAddressId = deliveryAddressId,
        deliveryAddressVersion = deliveryAddressVersion
    )
  }

  /**
   * Every key is written even when its value is null. Whether those null entries appear in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CreateOrderWithSelectedOfflinePaymentPostBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys use the JSON names, not the property names, so serviceType is written as "serviceTypes"
    // and paymentMethod as "paymentOption", which mirrors the mapping in fromJson.
    writer.name("basketId")
    stringAdapter.toJson(writer, value_.basketId)
    writer.name("basketVersion")
    intAdapter.toJson(writer, value_.basketVersion)
    writer.name("serviceTypes")
    listOfStringAdapter.toJson(writer, value_.serviceType)
    writer.name("marketId")
    stringAdapter.toJson(writer, value_.marketId)
    writer.name("timeslotId")
    stringAdapter.toJson(writer, value_.timeSlotId)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("usePayback")
    booleanAdapter.toJson(writer, value_.usePayback)
    writer.name("additionalMessage")
    nullableStringAdapter.toJson(writer, value_.userMessage)
    writer.name("orderId")
    nullableStringAdapter.toJson(writer, value_.orderId)
    writer.name("paymentProcessId")
    stringAdapter.toJson(writer, value_.paymentProcessId)
    writer.name("paymentOption")
    stringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("clientInfo")
    nullableStringAdapter.toJson(writer, value_.clientInfo)
    writer.name("deliveryAddressId")
    nullableStringAdapter.toJson(writer, value_.deliveryAddressId)
    writer.name("deliveryAddressVersion")
    // The nullable Integer adapter lets a null deliveryAddressVersion be written without the
    // primitive int adapter rejecting it.
    nullableIntAdapter.toJson(writer, value_.deliveryAddressVersion)
    writer.endObject()
  }
}
