package de.mineto.app.repository.serviceselection.model

import ch.h_2
import ch.m_2
import ch.q
import ch.t_2
import eh.b_2

class RemoteGalviRia_RemoteMarketJsonAdapter(moshi: t_2) :
    h_2<RemoteGalviRia.RemoteMarket>() {
  /**
   * There are eleven names with indexes 0 to 10. The when in b relies on this order, so inserting
   * a name shifts every later index.
   */
  private val options: m_2.a_2 = m_2.a_2.a(
      "wwIdent",
      "displayName",
      "companyName",
      "isPickupStation",
      "latitude",
      "longitude",
      "zipCode",
      "streetWithHouseNumber",
      "city",
      "pickupType",
      "signedMapsUrl")

  private val stringAdapter: h_2<String> =
      moshi.f(String::class.java, emptySet(), "wwIdent")

  /**
   * This adapter is shared by all nine nullable string fields, latitude and longitude included,
   * which are kept as strings rather than numbers.
   */
  private val nullableStringAdapter: h_2<String?> =
      moshi.f(String::class.java, emptySet(), "companyName")

  /**
   * The boxed Boolean type lets isPickupStation hold null, which a primitive boolean could not.
   */
  private val nullableBooleanAdapter: h_2<Boolean?> =
      moshi.f(Boolean::class.javaObjectType, emptySet(), "isPickupStation")

  /**
   * Every field is passed to its adapter in the same order as the names list, nullable ones
   * included.
   */
  override fun i(writer: q, value_: RemoteGalviRia.RemoteMarket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.t("wwIdent")
    stringAdapter.i(writer, value_.wwIdent)
    writer.t("displayName")
    stringAdapter.i(writer, value_.displayName)
    writer.t("companyName")
    nullableStringAdapter.i(writer, value_.companyName)
    writer.t("isPickupStation")
    nullableBooleanAdapter.i(writer, value_.isPickupStation)
    writer.t("latitude")
    nullableStringAdapter.i(writer, value_.latitude)
    writer.t("longitude")
    nullableStringAdapter.i(writer, value_.longitude)
    writer.t("zipCode")
    nullableStringAdapter.i(writer, value_.zipCode)
    writer.t("streetWithHouseNumber")
    nullableStringAdapter.i(writer, value_.streetWithHouseNumber)
    writer.t("city")
    nullableStringAdapter.i(writer, value_.city)
    writer.t("pickupType")
    nullableStringAdapter.i(writer, value_.pickupType)
    writer.t("signedMapsUrl")
    nullableStringAdapter.i(writer, value_.signedMapsUrl)
    writer.n()
  }

  override fun b(reader: m_2): RemoteGalviRia.RemoteMarket {
    var wwIdent: String? = null
    var displayName: String? = null
    var companyName: String? = null
    var isPickupStation: Boolean? = null
    var latitude: String? = null
    var longitude: String? = null
    var zipCode: String? = null
    var streetWithHouseNumber: String? = null
    var city: String? = null
    var pickupType: String? = null
    var signedMapsUrl: String? = null
    reader.c()
    while (reader.n()) {
      when (reader.d0(options)) {
        0 -> {
          // Only wwIdent and displayName are required. An explicit null for either one throws
          // here, naming the key.
          wwIdent = stringAdapter.b(reader) ?: throw b_2.w("wwIdent", "wwIdent", reader)
        }
        1 -> {
          displayName = stringAdapter.b(reader) ?: throw b_2.w("displayName",
              "displayName", reader)
        }
        // The remaining nine keys accept null, and any that are absent stay null in the result.
        2 -> companyName = nullableStringAdapter.b(reader)
        3 -> isPickupStation = nullableBooleanAdapter.b(reader)
        4 -> latitude = nullableStringAdapter.b(reader)
        5 -> longitude = nullableStringAdapter.b(reader)
        6 -> zipCode = nullableStringAdapter.b(reader)
        7 -> streetWithHouseNumber = nullableStringAdapter.b(reader)
        8 -> city = nullableStringAdapter.b(reader)
        9 -> pickupType = nullableStringAdapter.b(reader)
        10 -> signedMapsUrl = nullableStringAdapter.b(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.j0()
          reader.l0()
        }
      }
    }
    reader.i()
    return RemoteGalviRia.RemoteMarket(
        wwIdent = wwIdent ?: throw b_2.o("wwIdent", "wwIdent", reader),
        displayName = displayName ?: throw b_2.o("displayName", "displayName",
            reader),
        companyName = companyName,
        isPickupStation = isPickupStation,
        latitude = latitude,
        longitude = longitude,
        zipCode = zipCode,
        streetWithHouseNumber = streetWithHouseNumber,
        city = city,
        pickupType = pickupType,
        signedMapsUrl = signedMapsUrl
    )
  }

  /**
   * 56 is 21, plus 34 for "RemoteGalviRia.RemoteMarket", plus 1.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("RemoteGalviRia.RemoteMarket").append(')') }
}
