/*
 * Converts RemoteFacet to and from JSON; name, label, displayType and the constraint list are
 * required, and only resetFacetFilterGroupQuery may be null or absent. fromJson walks the keys,
 * keeping the last value for each known key and skipping others. It checks for missing fields only
 * after the object is closed, so the error names the first absent property in declaration order.
 * Each constraint element is decoded by the RemoteFacetConstraint adapter that Moshi supplies for
 * the list type, and toJson emits the five keys in a fixed order.
 */
package de.mineto.app.repository.shop.search.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** ADAPTER IMPLEMENTATION FOR RemoteFacet */
class RemoteFacetJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFacet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "label", "displayType", "resetFacetFilterGroupQuery", "facetConstraints")

  /**
   * One non-null String adapter serves name, label and displayType alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resetFacetFilterGroupQuery")

  private val listOfRemoteFacetConstraintAdapter: JsonAdapter<List<RemoteFacetConstraint>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFacetConstraint::class.java), emptySet(), "constraints")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RemoteFacet {
    reader.beginObject()
    var name: String? = null
    var label: String? = null
    var displayType: String? = null
    var resetFacetFilterGroupQuery: String? = null
    var constraints: List<RemoteFacetConstraint>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
        2 -> displayType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayType", "displayType", reader)
        3 -> resetFacetFilterGroupQuery = nullableStringAdapter.fromJson(reader)
        // The JSON key is facetConstraints while the property is constraints, so both names go
        // into the error; an empty array is accepted.
        4 -> constraints = listOfRemoteFacetConstraintAdapter.fromJson(reader) ?: throw Util.unexpectedNull("constraints", "facetConstraints", reader)
        -1 -> {reader.skipName()
            reader.skipValue()}
      }
    }
    reader.endObject()
    // Example: an object with name and label but no displayType throws a missing-property error
    // for displayType here, even if facetConstraints is also absent.
    return RemoteFacet(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        displayType = displayType ?: throw Util.missingProperty("displayType", "displayType", reader),
        resetFacetFilterGroupQuery = resetFacetFilterGroupQuery,
        constraints = constraints ?: throw Util.missingProperty("constraints", "facetConstraints", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFacet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("displayType")
    stringAdapter.toJson(writer, value_.displayType)
    writer.name("resetFacetFilterGroupQuery")
    // Whether a null resetFacetFilterGroupQuery appears as an explicit null depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.resetFacetFilterGroupQuery)
    writer.name("facetConstraints")
    listOfRemoteFacetConstraintAdapter.toJson(writer, value_.constraints)
    writer.endObject()
  }

  /**
   * 33 is the exact length of the resulting text: 21 characters of prefix, 11 of type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RemoteFacet").append(')')
    }
}
