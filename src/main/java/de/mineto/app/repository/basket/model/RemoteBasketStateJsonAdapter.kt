/*
 * Converts the basket state JSON object to and from RemoteBasketState, and hands the nested
 * products, violations and minDelivery values to adapters it gets from the Moshi instance at
 * construction. fromJson reads each field into a local nullable variable and uses a bit mask to
 * record whether violations appeared. It then calls the primary constructor, or, when violations
 * is absent, a reflective defaults constructor cached in constructorRef. toJson writes all six
 * properties in a fixed order. A required field that is null or missing raises an exception built
 * by Util.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteBasketStateJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBasketState>() {
  /**
   * The order of names here fixes the indices that selectName returns, and the when branches 0 to
   * 5 depend on them; reordering one side without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "productCount",
      "products", "violations", "minDelivery")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  private val listOfRemoteProductInfoAdapter:
      JsonAdapter<List<RemoteBasketState.RemoteProductInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteBasketState.RemoteProductInfo::class.java), emptySet(), "products")

  private val listOfRemoteBasketViolationAdapter: JsonAdapter<List<RemoteBasketViolation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteBasketViolation::class.java), emptySet(), "violations")

  private val nullableRemoteMinDeliveryAdapter: JsonAdapter<RemoteMinDelivery?> =
      moshi.adapter(RemoteMinDelivery::class.java, emptySet(), "minDelivery")

  /**
   * Filled the first time the defaults-constructor branch runs. It is volatile so other threads
   * see the stored reference, though several concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteBasketState>? = null

  override fun fromJson(reader: JsonReader): RemoteBasketState {
    var id: String? = null
    var version: Int? = null
    var productCount: Int? = null
    var products: List<RemoteBasketState.RemoteProductInfo>? = null
    var violations: List<RemoteBasketViolation>? = null
    var minDelivery: RemoteMinDelivery? = null
    // Bit i stands for constructor parameter i, and a set bit means "use the default"; starting at
    // -1 marks every parameter as missing. Only bit 4 (violations, 0x10) is ever cleared, so
    // reading violations gives -1 with 0x10 cleared = 0xffffffef.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here, while an absent field fails only at
        // construction; a repeated key simply overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> version = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("version", "version", reader)
        2 -> productCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("productCount", "productCount", reader)
        3 -> products = listOfRemoteProductInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("products", "products", reader)
        4 -> {
          violations = listOfRemoteBasketViolationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("violations", "violations", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // Never throws, because minDelivery stays null whether the JSON value is null or the key
        // is absent.
        5 -> minDelivery = nullableRemoteMinDeliveryAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when violations was read, which is also why the cast of
    // violations below never meets null.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RemoteBasketState(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          version = version ?: throw Util.missingProperty("version", "version", reader),
          productCount = productCount ?: throw Util.missingProperty("productCount", "productCount",
          reader),
          products = products ?: throw Util.missingProperty("products", "products", reader),
          violations = violations as List<RemoteBasketViolation>,
          minDelivery = minDelivery
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor =
          this.constructorRef ?: RemoteBasketState::class.java.getDeclaredConstructor(
          String::class.java, Integer.TYPE, Integer.TYPE, List::class.java, List::class.java,
          RemoteMinDelivery::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask argument tells the constructor which defaults to apply, and the final null fills
      // the marker parameter that only sets this constructor's signature apart.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          version ?: throw Util.missingProperty("version", "version", reader),
          productCount ?: throw Util.missingProperty("productCount", "productCount", reader),
          products ?: throw Util.missingProperty("products", "products", reader),
          violations,
          minDelivery,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemoteBasketState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null minDelivery is written as JSON null, which the writer drops together with its name
    // unless it is set to serialize nulls.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("productCount")
    intAdapter.toJson(writer, value_.productCount)
    writer.name("products")
    listOfRemoteProductInfoAdapter.toJson(writer, value_.products)
    writer.name("violations")
    listOfRemoteBasketViolationAdapter.toJson(writer, value_.violations)
    writer.name("minDelivery")
    nullableRemoteMinDeliveryAdapter.toJson(writer, value_.minDelivery)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RemoteBasketState").append(')') }
}
