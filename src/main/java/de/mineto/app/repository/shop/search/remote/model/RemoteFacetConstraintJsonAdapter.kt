/*
 * Converts RemoteFacetConstraint to and from JSON, mapping the keys count, applied and
 * facetFilterQuery onto differently named properties. fromJson reads one object, keeps the last
 * value seen for each known key, discards unknown keys, and builds the constraint once the closing
 * brace is consumed. Nested subFacetConstraints go through a list adapter from the same Moshi
 * instance, so the whole tree is parsed recursively. toJson writes all five keys in a fixed order.
 */
package de.mineto.app.repository.shop.search.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** ADAPTER IMPLEMENTATION FOR RemoteFacetConstraint */
class RemoteFacetConstraintJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFacetConstraint>() {
  /**
   * Positions in this list are the indexes matched in fromJson, so adding or reordering a name
   * needs the when branches changed to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "count", "applied", "facetFilterQuery", "subFacetConstraints")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

  /**
   * Boxed Long, so a JSON null or an absent count yields null instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "productCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "applied")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "query")

  private val nullableListOfRemoteFacetConstraintAdapter: JsonAdapter<List<RemoteFacetConstraint>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFacetConstraint::class.java), emptySet(), "subFacetConstraints")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RemoteFacetConstraint {
    reader.beginObject()
    var label: String? = null
    var productCount: Long? = null
    var applied: Boolean? = null
    var query: String? = null
    var subFacetConstraints: List<RemoteFacetConstraint>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for label fails at once, while a missing label is only caught
        // after the loop.
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
        1 -> productCount = nullableLongAdapter.fromJson(reader)
        2 -> applied = nullableBooleanAdapter.fromJson(reader)
        3 -> query = nullableStringAdapter.fromJson(reader)
        4 -> subFacetConstraints = nullableListOfRemoteFacetConstraintAdapter.fromJson(reader)
        -1 -> {reader.skipName()
            reader.skipValue()}
      }
    }
    reader.endObject()
    return RemoteFacetConstraint(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        productCount = productCount,
        applied = applied,
        query = query,
        subFacetConstraints = subFacetConstraints
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFacetConstraint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("count")
    nullableLongAdapter.toJson(writer, value_.productCount)
    writer.name("applied")
    nullableBooleanAdapter.toJson(writer, value_.applied)
    writer.name("facetFilterQuery")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("subFacetConstraints")
    nullableListOfRemoteFacetConstraintAdapter.toJson(writer, value_.subFacetConstraints)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the resulting text: 21 characters of prefix, 21 of type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteFacetConstraint").append(')')
    }
}
