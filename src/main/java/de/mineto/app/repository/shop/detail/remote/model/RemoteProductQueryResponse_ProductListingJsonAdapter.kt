/*
 * Reads and writes the listing object nested in a product. fromJson collects seven members,
 * rejects a null or missing listingId, listingVersion or currentRetailPrice, and skips unknown
 * names. toJson emits all seven in the same order. The delegate adapters for strings, ints,
 * discounts and loyalty bonuses are fetched once from Moshi when this adapter is built.
 */
package de.mineto.app.repository.shop.detail.remote.model

import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProductLoyaltyBonus
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.ProductListing
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteProductQueryResponse_ProductListingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductListing>() {
  /**
   * The when branches in fromJson are keyed to these positions; for example, "discount" must stay
   * at index 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("listingId",
      "listingVersion",
      "currentRetailPrice",
      "totalRefundPrice",
      "grammage",
      "discount",
      "loyaltyBonus")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "listingId")

  /**
   * Primitive int delegate shared by the two required numbers, listingVersion and
   * currentRetailPrice.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "listingVersion")

  /**
   * Uses the boxed Integer type so that totalRefundPrice can be null when it is absent or null in
   * the JSON.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "totalRefundPrice")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "grammage")

  private val nullableRemoteProductDiscountAdapter: JsonAdapter<RemoteProductDiscount?> =
      moshi.adapter(RemoteProductDiscount::class.java, emptySet(), "discount")

  private val nullableRemoteProductLoyaltyBonusAdapter: JsonAdapter<RemoteProductLoyaltyBonus?> =
      moshi.adapter(RemoteProductLoyaltyBonus::class.java, emptySet(), "loyaltyBonus")

  override fun toString(): String {
    return "GeneratedJsonAdapter(RemoteProductQueryResponse.ProductListing)"
  }

  /**
   * Locals start as null so that absence can be detected after the loop; a repeated name keeps
   * only its last value.
   */
  override fun fromJson(reader: JsonReader): ProductListing {
    reader.beginObject()
    var listingId: String? = null
    var listingVersion: Int? = null
    var currentRetailPrice: Int? = null
    var totalRefundPrice: Int? = null
    var grammage: String? = null
    var discount: RemoteProductDiscount? = null
    var loyaltyBonus: RemoteProductLoyaltyBonus? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          listingId = stringAdapter.fromJson(reader)
          if (listingId == null) {
            throw Util.unexpectedNull("listingId", "listingId", reader)
          }
        }
        1 -> {
          // A null result here fails at once with unexpectedNull, which names the member and the
          // reader's path.
          listingVersion = intAdapter.fromJson(reader)
          if (listingVersion == null) {
            throw Util.unexpectedNull("listingVersion", "listingVersion", reader)
          }
        }
        2 -> {
          // Reuses the same int delegate as listingVersion, with its own null check.
          currentRetailPrice = intAdapter.fromJson(reader)
          if (currentRetailPrice == null) {
            throw Util.unexpectedNull("currentRetailPrice", "currentRetailPrice",
                reader)
          }
        }
        3 -> {
          // The optional members below are stored as read, null included.
          totalRefundPrice = nullableIntAdapter.fromJson(reader)
        }
        4 -> {
          grammage = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          discount = nullableRemoteProductDiscountAdapter.fromJson(reader)
        }
        6 -> {
          loyaltyBonus = nullableRemoteProductLoyaltyBonusAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well as the name, which keeps the reader aligned on the next
          // member.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked in this order, so {"listingId":"l1"} reports listingVersion as missing, not
    // currentRetailPrice.
    if (listingId == null) {
      throw Util.missingProperty("listingId", "listingId", reader)
    }
    if (listingVersion == null) {
      throw Util.missingProperty("listingVersion", "listingVersion", reader)
    }
    if (currentRetailPrice == null) {
      throw Util.missingProperty("currentRetailPrice", "currentRetailPrice", reader)
    }
    return ProductListing(
        listingId = listingId,
        listingVersion = listingVersion,
        currentRetailPrice = currentRetailPrice,
        totalRefundPrice = totalRefundPrice,
        grammage = grammage,
        discount = discount,
        loyaltyBonus = loyaltyBonus
    )
  }

  /**
   * A null listing is refused; writing null requires nullSafe() around this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ProductListing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The names are written in the options order, and optional nulls are left to the writer's null
    // handling.
    writer.beginObject()
    writer.name("listingId")
    stringAdapter.toJson(writer, value_.listingId)
    writer.name("listingVersion")
    intAdapter.toJson(writer, value_.listingVersion)
    writer.name("currentRetailPrice")
    intAdapter.toJson(writer, value_.currentRetailPrice)
    writer.name("totalRefundPrice")
    nullableIntAdapter.toJson(writer, value_.totalRefundPrice)
    writer.name("grammage")
    nullableStringAdapter.toJson(writer, value_.grammage)
    writer.name("discount")
    nullableRemoteProductDiscountAdapter.toJson(writer, value_.discount)
    writer.name("loyaltyBonus")
    nullableRemoteProductLoyaltyBonusAdapter.toJson(writer, value_.loyaltyBonus)
    writer.endObject()
  }
}
