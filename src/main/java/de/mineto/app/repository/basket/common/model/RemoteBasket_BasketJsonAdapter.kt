/*
 * Maps a basket JSON object to Basket and back, handing each nested value to its own adapter
 * obtained from the shared Moshi instance. fromJson reads the twelve known keys in any order into
 * nullable locals and skips all others. After endObject it requires id, version, serviceSelection,
 * serviceConfiguration, staggerings, lineItems and summary; orderId, deviceId, violations, changes
 * and timeSlotInformation may stay null. toJson writes every key in the same order as the options
 * list.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import de.mineto.app.repository.basket.common.model.RemoteBasket.Basket
import de.mineto.app.repository.basket.common.model.RemoteBasket.Change
import de.mineto.app.repository.basket.common.model.RemoteBasket.LineItem
import de.mineto.app.repository.basket.common.model.RemoteBasket.ServiceConfiguration
import de.mineto.app.repository.basket.common.model.RemoteBasket.ServiceSelection
import de.mineto.app.repository.basket.common.model.RemoteBasket.Staggerings
import de.mineto.app.repository.basket.common.model.RemoteBasket.Summary

class RemoteBasket_BasketJsonAdapter(moshi: Moshi) : JsonAdapter<Basket?>() {
  /**
   * A key's position in this list is the number matched by fromJson's when, so inserting or
   * reordering keys requires renumbering those branches to keep each value going to the right
   * field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "orderId",
      "deviceId", "serviceSelection", "serviceConfiguration", "staggerings", "lineItems",
      "violations", "changes", "summary", "timeSlotInformation")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "orderId")

  private val serviceSelectionAdapter: JsonAdapter<ServiceSelection> =
      moshi.adapter(ServiceSelection::class.java, emptySet(), "serviceSelection")

  private val serviceConfigurationAdapter: JsonAdapter<ServiceConfiguration> =
      moshi.adapter(ServiceConfiguration::class.java, emptySet(), "serviceConfiguration")

  private val staggeringsAdapter: JsonAdapter<Staggerings> = moshi.adapter(Staggerings::class.java,
      emptySet(), "staggerings")

  /**
   * The list adapters are requested through a parameterized List type, so Moshi resolves the
   * element adapter for LineItem. violations and changes use the same approach but with nullable
   * list types.
   */
  private val listOfLineItemAdapter: JsonAdapter<List<LineItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LineItem::class.java), emptySet(),
      "lineItems")

  private val nullableListOfRemoteBasketViolationAdapter: JsonAdapter<List<RemoteBasketViolation>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteBasketViolation::class.java), emptySet(), "violations")

  private val nullableListOfChangeAdapter: JsonAdapter<List<Change>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Change::class.java), emptySet(),
      "changes")

  private val summaryAdapter: JsonAdapter<Summary> = moshi.adapter(Summary::class.java, emptySet(),
      "summary")

  private val nullableTimeSlotInformationAdapter: JsonAdapter<Basket.TimeSlotInformation?> =
      moshi.adapter(Basket.TimeSlotInformation::class.java, emptySet(), "timeSlotInformation")

  override fun fromJson(reader: JsonReader): Basket {
    reader.beginObject()
    var id: String? = null
    var version: Int? = null
    var orderId: String? = null
    var deviceId: String? = null
    var serviceSelection: ServiceSelection? = null
    var serviceConfiguration: ServiceConfiguration? = null
    var staggerings: Staggerings? = null
    var lineItems: List<LineItem>? = null
    var violations: List<RemoteBasketViolation>? = null
    var changes: List<Change>? = null
    var summary: Summary? = null
    var timeSlotInformation: Basket.TimeSlotInformation? = null
    // If a key repeats in the input, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field given as JSON null throws unexpectedNull at once, naming the field and
        // the reader path.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
            reader)
        // Optional fields accept JSON null and keep null when their key is absent.
        2 -> orderId = nullableStringAdapter.fromJson(reader)
        3 -> deviceId = nullableStringAdapter.fromJson(reader)
        4 -> serviceSelection = serviceSelectionAdapter.fromJson(reader) ?: throw
            unexpectedNull("serviceSelection", "serviceSelection", reader)
        5 -> serviceConfiguration = serviceConfigurationAdapter.fromJson(reader) ?: throw
            unexpectedNull("serviceConfiguration", "serviceConfiguration", reader)
        6 -> staggerings = staggeringsAdapter.fromJson(reader) ?: throw unexpectedNull("staggerings",
            "staggerings", reader)
        7 -> lineItems = listOfLineItemAdapter.fromJson(reader) ?: throw unexpectedNull("lineItems",
            "lineItems", reader)
        8 -> violations = nullableListOfRemoteBasketViolationAdapter.fromJson(reader)
        9 -> changes = nullableListOfChangeAdapter.fromJson(reader)
        10 -> summary = summaryAdapter.fromJson(reader) ?: throw unexpectedNull("summary", "summary",
            reader)
        11 -> timeSlotInformation = nullableTimeSlotInformationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after the whole object is read. For example, input
    // with every required key except summary gets through the loop, then throws missingProperty
    // for summary.
    return Basket(
        id = id ?: throw missingProperty("id", "id", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        orderId = orderId,
        deviceId = deviceId,
        serviceSelection = serviceSelection ?: throw missingProperty("serviceSelection",
            "serviceSelection", reader),
        serviceConfiguration = serviceConfiguration ?: throw
            missingProperty("serviceConfiguration", "serviceConfiguration", reader),
        staggerings = staggerings ?: throw missingProperty("staggerings", "staggerings", reader),
        lineItems = lineItems ?: throw missingProperty("lineItems", "lineItems", reader),
        violations = violations,
        changes = changes,
        summary = summary ?: throw missingProperty("summary", "summary", reader),
        timeSlotInformation = timeSlotInformation
    )
  }

  override fun toJson(writer: JsonWriter, value: Basket?) {
    // A null basket is rejected; callers that need a JSON null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Optional fields are written even when null. Whether their key and null appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("orderId")
    nullableStringAdapter.toJson(writer, value.orderId)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value.deviceId)
    writer.name("serviceSelection")
    serviceSelectionAdapter.toJson(writer, value.serviceSelection)
    writer.name("serviceConfiguration")
    serviceConfigurationAdapter.toJson(writer, value.serviceConfiguration)
    writer.name("staggerings")
    staggeringsAdapter.toJson(writer, value.staggerings)
    writer.name("lineItems")
    listOfLineItemAdapter.toJson(writer, value.lineItems)
    writer.name("violations")
    nullableListOfRemoteBasketViolationAdapter.toJson(writer, value.violations)
    writer.name("changes")
    nullableListOfChangeAdapter.toJson(writer, value.changes)
    writer.name("summary")
    summaryAdapter.toJson(writer, value.summary)
    writer.name("timeSlotInformation")
    nullableTimeSlotInformationAdapter.toJson(writer, value.timeSlotInformation)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("RemoteBasket.Basket").append(')') }
}
