/*
 * Maps RemoteBasket.LineItem to and from JSON with Moshi, using adapters that the constructor
 * obtains once from the Moshi instance. quantity, price, totalPrice and product are required. A
 * JSON null in one of them fails at the moment it is read, and a missing key fails only after the
 * object is closed. grammage, changes and violations stay null when they are absent or null.
 * Nested Product, Change and RemoteBasketViolation values are delegated to whatever adapters Moshi
 * provides for those types.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class RemoteBasket_LineItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteBasket.LineItem>() {

  /**
   * The position of each key is the index selectName returns, and it must match the when branches:
   * for example, 4 is product and 6 is violations.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("quantity", "price", "totalPrice",
      "grammage", "product", "changes", "violations")

  /**
   * The non-null Int adapter is shared by quantity, price and totalPrice.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "grammage")

  private val productAdapter: JsonAdapter<RemoteBasket.Product> =
      moshi.adapter(RemoteBasket.Product::class.java, emptySet(), "product")

  /**
   * Types.newParameterizedType builds List<RemoteBasket.Change> at runtime because generic
   * arguments are erased. Moshi then produces a list adapter that delegates each element to the
   * Change adapter.
   */
  private val nullableListOfChangeAdapter: JsonAdapter<List<RemoteBasket.Change>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteBasket.Change::class.java),
      emptySet(), "changes")

  private val nullableListOfRemoteBasketViolationAdapter:
      JsonAdapter<List<RemoteBasketViolation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteBasketViolation::class.java),
      emptySet(), "violations")

  public override fun fromJson(reader: JsonReader): RemoteBasket.LineItem {
    // Every local starts as null, so after the loop a null required field means its key never
    // arrived.
    var quantity: Int? = null
    var price: Int? = null
    var totalPrice: Int? = null
    var grammage: String? = null
    var product: RemoteBasket.Product? = null
    var changes: List<RemoteBasket.Change>? = null
    var violations: List<RemoteBasketViolation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // unexpectedNull builds a JsonDataException that names the property and the reader's
          // path. It is thrown, so parsing stops at the first required field that holds null.
          quantity = intAdapter.fromJson(reader) ?: throw unexpectedNull("quantity", "quantity",
              reader)
        }
        1 -> {
          price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
        }
        2 -> {
          totalPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalPrice",
              "totalPrice", reader)
        }
        3 -> grammage = nullableStringAdapter.fromJson(reader)
        4 -> {
          product = productAdapter.fromJson(reader) ?: throw unexpectedNull("product", "product",
              reader)
        }
        5 -> changes = nullableListOfChangeAdapter.fromJson(reader)
        6 -> violations = nullableListOfRemoteBasketViolationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards nested objects and arrays whole, so an unknown key with a complex
          // value does not leave the reader out of step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after endObject, in argument order. For example,
    // {"quantity":2,"price":100,"product":{}} fails on totalPrice, and the product adapter has
    // already run.
    return RemoteBasket.LineItem(
        quantity = quantity ?: throw missingProperty("quantity", "quantity", reader),
        price = price ?: throw missingProperty("price", "price", reader),
        totalPrice = totalPrice ?: throw missingProperty("totalPrice", "totalPrice", reader),
        grammage = grammage,
        product = product ?: throw missingProperty("product", "product", reader),
        changes = changes,
        violations = violations
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteBasket.LineItem?) {
    // A null item is rejected here. Wrap the adapter with nullSafe() to write nullable line items.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quantity")
    intAdapter.toJson(writer, value.quantity)
    writer.name("price")
    intAdapter.toJson(writer, value.price)
    writer.name("totalPrice")
    intAdapter.toJson(writer, value.totalPrice)
    writer.name("grammage")
    nullableStringAdapter.toJson(writer, value.grammage)
    writer.name("product")
    // product is non-null in the model, so it is always written as a nested object through the
    // Product adapter.
    productAdapter.toJson(writer, value.product)
    writer.name("changes")
    nullableListOfChangeAdapter.toJson(writer, value.changes)
    writer.name("violations")
    nullableListOfRemoteBasketViolationAdapter.toJson(writer, value.violations)
    writer.endObject()
  }

  /**
   * The capacity 43 is the exact result length: 21 for the prefix, 21 for "RemoteBasket.LineItem"
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteBasket.LineItem").append(')')
    }
}
