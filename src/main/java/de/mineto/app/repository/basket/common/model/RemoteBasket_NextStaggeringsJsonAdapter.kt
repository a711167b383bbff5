/*
 * Reads and writes RemoteBasket.NextStaggerings as a JSON object holding two required Int fields,
 * using Moshi. One non-null Int adapter serves both fields. Unknown keys are skipped, and a null
 * or missing field ends in a JsonDataException.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class RemoteBasket_NextStaggeringsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteBasket.NextStaggerings>() {

  /**
   * Index 0 is remainingArticlePrice and index 1 is articlePriceThreshold. The when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("remainingArticlePrice",
      "articlePriceThreshold")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "remainingArticlePrice")

  /**
   * For example, {"remainingArticlePrice":500,"extra":1} skips "extra" and then throws for the
   * missing articlePriceThreshold.
   */
  public override fun fromJson(reader: JsonReader): RemoteBasket.NextStaggerings {
    var remainingArticlePrice: Int? = null
    var articlePriceThreshold: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws immediately with the field's name and path, before any later keys
          // are read.
          remainingArticlePrice = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("remainingArticlePrice", "remainingArticlePrice", reader)
        }
        1 -> {
          articlePriceThreshold = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("articlePriceThreshold", "articlePriceThreshold", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are checked after endObject. When both are missing, remainingArticlePrice is
    // reported because it is checked first.
    return RemoteBasket.NextStaggerings(
        remainingArticlePrice = remainingArticlePrice ?: throw missingProperty(
            "remainingArticlePrice", "remainingArticlePrice", reader),
        articlePriceThreshold = articlePriceThreshold ?: throw missingProperty(
            "articlePriceThreshold", "articlePriceThreshold", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteBasket.NextStaggerings?) {
    // A null value is rejected here. Use nullSafe() to write nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remainingArticlePrice")
    intAdapter.toJson(writer, value.remainingArticlePrice)
    writer.name("articlePriceThreshold")
    intAdapter.toJson(writer, value.articlePriceThreshold)
    writer.endObject()
  }

  /**
   * The capacity 50 is the exact length: 21 for the prefix, 28 for "RemoteBasket.NextStaggerings"
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RemoteBasket.NextStaggerings").append(')')
    }
}
