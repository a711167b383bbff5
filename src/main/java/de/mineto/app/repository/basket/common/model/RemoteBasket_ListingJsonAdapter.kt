/*
 * Converts RemoteBasket.Listing to and from JSON with Moshi. listingId, listingVersion and
 * currentRetailPrice are required. The other four fields are optional, and two of them, discount
 * and loyaltyBonus, are nested types from the shop model that are decoded by Moshi's adapters for
 * those types. fromJson collects values into nullable locals while looping over the keys, skips
 * unknown names, and checks for missing required fields only after the object is closed. toJson
 * writes all seven names in the order of the options list.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProductLoyaltyBonus

public class RemoteBasket_ListingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteBasket.Listing>() {

  /**
   * The index of each name here is what selectName returns, so it must match the when branches: 0
   * is listingId and 6 is loyaltyBonus.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("listingId", "listingVersion",
      "currentRetailPrice", "totalRefundPrice", "grammage", "discount", "loyaltyBonus")

  /**
   * The non-null String adapter is used only for the required listingId. grammage uses the
   * nullable one below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "listingId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "listingVersion")

  /**
   * Two Int adapters exist because nullability differs: listingVersion and currentRetailPrice go
   * through the non-null intAdapter, while totalRefundPrice uses this boxed adapter that accepts
   * JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalRefundPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "grammage")

  /**
   * A null or absent discount is stored as null and does not fail.
   */
  private val nullableRemoteProductDiscountAdapter: JsonAdapter<RemoteProductDiscount?> =
      moshi.adapter(RemoteProductDiscount::class.java, emptySet(), "discount")

  private val nullableRemoteProductLoyaltyBonusAdapter: JsonAdapter<RemoteProductLoyaltyBonus?> =
      moshi.adapter(RemoteProductLoyaltyBonus::class.java, emptySet(), "loyaltyBonus")

  public override fun fromJson(reader: JsonReader): RemoteBasket.Listing {
    // A null local after the loop means the key was missing, or, for optional fields, that it was
    // absent or null. A repeated key is overwritten by its last occurrence.
    var listingId: String? = null
    var listingVersion: Int? = null
    var currentRetailPrice: Int? = null
    var totalRefundPrice: Int? = null
    var grammage: String? = null
    var discount: RemoteProductDiscount? = null
    var loyaltyBonus: RemoteProductLoyaltyBonus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          listingId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("listingId",
              "listingId", reader)
        }
        1 -> {
          // A JSON null here throws a JsonDataException at the current reader path instead of
          // being stored.
          listingVersion = intAdapter.fromJson(reader) ?: throw unexpectedNull("listingVersion",
              "listingVersion", reader)
        }
        2 -> {
          // currentRetailPrice shares intAdapter with listingVersion, so both are required
          // non-null integers.
          currentRetailPrice = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("currentRetailPrice", "currentRetailPrice", reader)
        }
        3 -> totalRefundPrice = nullableIntAdapter.fromJson(reader)
        4 -> grammage = nullableStringAdapter.fromJson(reader)
        5 -> discount = nullableRemoteProductDiscountAdapter.fromJson(reader)
        6 -> loyaltyBonus = nullableRemoteProductLoyaltyBonusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, including nested objects, are consumed so that new
          // server fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required fields are reported in argument order. For example,
    // {"listingId":"a","listingVersion":1} throws for currentRetailPrice, and the optional fields
    // would have become null.
    return RemoteBasket.Listing(
        listingId = listingId ?: throw missingProperty("listingId", "listingId", reader),
        listingVersion = listingVersion ?: throw missingProperty("listingVersion", "listingVersion",
            reader),
        currentRetailPrice = currentRetailPrice ?: throw missingProperty("currentRetailPrice",
            "currentRetailPrice", reader),
        totalRefundPrice = totalRefundPrice,
        grammage = grammage,
        discount = discount,
        loyaltyBonus = loyaltyBonus
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteBasket.Listing?) {
    // A null listing is rejected here. Callers that need nullable values wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listingId")
    stringAdapter.toJson(writer, value.listingId)
    writer.name("listingVersion")
    intAdapter.toJson(writer, value.listingVersion)
    writer.name("currentRetailPrice")
    intAdapter.toJson(writer, value.currentRetailPrice)
    writer.name("totalRefundPrice")
    // Nullable fields are handed to their nullable adapters even when null. Whether the name is
    // then emitted depends on the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value.totalRefundPrice)
    writer.name("grammage")
    nullableStringAdapter.toJson(writer, value.grammage)
    writer.name("discount")
    nullableRemoteProductDiscountAdapter.toJson(writer, value.discount)
    writer.name("loyaltyBonus")
    nullableRemoteProductLoyaltyBonusAdapter.toJson(writer, value.loyaltyBonus)
    writer.endObject()
  }

  /**
   * The capacity 42 equals the result length: 21 for the prefix, 20 for "RemoteBasket.Listing" and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteBasket.Listing").append(')')
    }
}
