/*
 * Maps JSON objects to RemoteIngredient and back, and "unit" may be left out so that it takes its
 * Kotlin default. While reading, an int mask records whether unit was seen. If it was, the primary
 * constructor is called directly. Otherwise Kotlin's synthetic defaults constructor is found by
 * reflection, cached in constructorRef and given the mask, so it fills in unit itself. name and
 * quantity are always required.
 */
package de.mineto.app.repository.recipe.detail.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [RemoteIngredient].
 */
class RemoteIngredientJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteIngredient>() {

	private val options: JsonReader.Options = JsonReader.Options.of(
		"name", "quantity", "unit"
	)
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
	private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "quantity")

	/**
	 * Volatile makes a constructor looked up on one thread visible to other threads; two threads
	 * may both perform the lookup, and either result works.
	 */
	@Volatile
	private var constructorRef: Constructor<RemoteIngredient>? = null

	override fun toJson(writer: JsonWriter, value_: RemoteIngredient?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("quantity")
		floatAdapter.toJson(writer, value_.quantity)
		writer.name("unit")
		stringAdapter.toJson(writer, value_.unit)
		writer.endObject()
	}

	@Suppress("ComplexMethod")
	override fun fromJson(reader: JsonReader): RemoteIngredient {
		var name: String? = null
		var quantity: Float? = null
		var unit: String? = null
		// Starting with every bit set marks every parameter as needing its default; only bit 2,
		// the position of unit as the third parameter, is ever cleared.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// name
				0 -> {
					name = stringAdapter.fromJson(reader)
					if (name == null) {
						throw unexpectedNull("name", "name", reader)
					}
				}
				// quantity
				1 -> {
					quantity = floatAdapter.fromJson(reader)
					if (quantity == null) {
						throw unexpectedNull("quantity", "quantity", reader)
					}
				}
				// unit
				2 -> {
					unit = stringAdapter.fromJson(reader)
					if (unit == null) {
						throw unexpectedNull("unit", "unit", reader)
					}
					// Clearing bit 2: -1 and 0xfffffffb gives 0xfffffffb, which marks unit as
					// supplied.
					mask0 = mask0 and 0xfffffffb.toInt()
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Equality means unit was read, and the null check above guarantees a value, so the
		// primary constructor receives it directly.
		return if (mask0 == 0xfffffffb.toInt()) {
			@Suppress("UNCHECKED_CAST")
			RemoteIngredient(
				name = name ?: throw missingProperty("name", "name", reader),
				quantity = quantity ?: throw missingProperty("quantity", "quantity", reader),
				unit = unit as String
			)
		} else {
			// The parameter list is the three properties followed by the int mask and the marker,
			// matching Kotlin's synthetic defaults constructor.
			val localConstructor: Constructor<RemoteIngredient> = this.constructorRef ?: RemoteIngredient::class.java.getDeclaredConstructor(
				String::class.java, Float::class.javaPrimitiveType, String::class.java,
				Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }

			// unit is null on this path; because bit 2 of the mask is still set, the constructor
			// ignores that null and applies the class default.
			localConstructor.newInstance(
				name ?: throw missingProperty("name", "name", reader),
				quantity ?: throw missingProperty("quantity", "quantity", reader),
				unit,
				mask0,
				null
			)
		}
	}

	override fun toString(): String {
		return buildString(38) {
			append("GeneratedJsonAdapter(")
			append("RemoteIngredient").append(')')
		}
	}
}
