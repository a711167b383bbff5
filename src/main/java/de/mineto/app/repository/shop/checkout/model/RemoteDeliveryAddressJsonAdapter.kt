/*
 * Converts RemoteDeliveryAddress to and from a JSON object using adapters that are fetched from
 * the given Moshi once, at construction, and reused on every call. fromJson reads the keys in any
 * order: it maps each name to an index through options, stores the value in a local, and skips
 * unknown keys. Once the whole object is consumed, it checks that every required field arrived and
 * then builds the address. toJson always writes all eight keys in one fixed order. Only version
 * may be null or absent.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemoteDeliveryAddressJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RemoteDeliveryAddress>() {
	/**
	 * selectName returns the position of a name in this list, so the when branches 0 to 7 depend
	 * on this exact order; reordering the names means renumbering the branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "firstName",
	      "lastName", "street", "city", "houseNumber", "zipCode")

	/**
	 * This single String adapter is shared by all seven required text fields. It returns null for
	 * a JSON null, which each branch then rejects.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
	      "id")


	/**
	 * javaObjectType asks for the boxed Integer adapter, so a JSON null version can be read as
	 * null.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
	      "version")

	override fun fromJson(reader: JsonReader): RemoteDeliveryAddress {
		var id: String? = null
		var version: Int? = null
		var firstName: String? = null
		var lastName: String? = null
		var street: String? = null
		var city: String? = null
		var houseNumber: String? = null
		var zipCode: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// -1 means the name is not in options.
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Both the name and its value must be consumed, or the next hasNext or
					// selectName would land on the leftover value.
					reader.skipValue()
				}
				0 -> {
					id = stringAdapter.fromJson(reader)
					if (id == null) {
						// A key that is present with a null value fails here, at once, with
						// unexpectedNull. This is a different error from a key that is missing.
						throw Util.unexpectedNull("id", "id", reader)
					}
				}
				// version has no null check here and no presence check below, so an absent key
				// leaves it null.
				1 -> version = nullableIntAdapter.fromJson(reader)
				2 -> {
					firstName = stringAdapter.fromJson(reader)
					if (firstName == null) {
						throw Util.unexpectedNull("firstName", "firstName", reader)
					}
				}
				3 -> {
					lastName = stringAdapter.fromJson(reader)
					if (lastName == null) {
						throw Util.unexpectedNull("lastName", "lastName", reader)
					}
				}
				4 -> {
					street = stringAdapter.fromJson(reader)
					if (street == null) {
						throw Util.unexpectedNull("street", "street", reader)
					}
				}
				5 -> {
					city = stringAdapter.fromJson(reader)
					if (city == null) {
						throw Util.unexpectedNull("city", "city", reader)
					}
				}
				6 -> {
					houseNumber = stringAdapter.fromJson(reader)
					if (houseNumber == null) {
						throw Util.unexpectedNull("houseNumber", "houseNumber", reader)
					}
				}
				7 -> {
					zipCode = stringAdapter.fromJson(reader)
					if (zipCode == null) {
						throw Util.unexpectedNull("zipCode", "zipCode", reader)
					}
				}
			}
		}
		reader.endObject()

		// Absent keys leave their locals null, and these checks run only after the whole object is
		// read. The first field missing in this order is the one reported: an object holding only
		// id and version fails on firstName.
		if (id == null) {
			throw Util.missingProperty("id", "id", reader)
		}
		if (firstName == null) {
			throw Util.missingProperty("firstName", "firstName", reader)
		}
		if (lastName == null) {
			throw Util.missingProperty("lastName", "lastName", reader)
		}
		if (street == null) {
			throw Util.missingProperty("street", "street", reader)
		}
		if (city == null) {
			throw Util.missingProperty("city", "city", reader)
		}
		if (houseNumber == null) {
			throw Util.missingProperty("houseNumber", "houseNumber", reader)
		}
		if (zipCode == null) {
			throw Util.missingProperty("zipCode", "zipCode", reader)
		}

		return RemoteDeliveryAddress(
		      id,
		      version,
		      firstName,
		      lastName,
		      street,
		      city,
		      houseNumber,
		      zipCode
		)
	}

	override fun toJson(writer: JsonWriter, value_: RemoteDeliveryAddress?) {
		// Null is rejected outright; callers that must write null need the nullSafe() wrapper
		// named in the message.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("version")
		nullableIntAdapter.toJson(writer, value_.version)
		writer.name("firstName")
		stringAdapter.toJson(writer, value_.firstName)
		writer.name("lastName")
		stringAdapter.toJson(writer, value_.lastName)
		writer.name("street")
		stringAdapter.toJson(writer, value_.street)
		writer.name("city")
		stringAdapter.toJson(writer, value_.city)
		writer.name("houseNumber")
		stringAdapter.toJson(writer, value_.houseNumber)
		writer.name("zipCode")
		stringAdapter.toJson(writer, value_.zipCode)
		writer.endObject()
	}

	/**
	 * The capacity 43 equals the output length: 21 characters for "GeneratedJsonAdapter(", 21 for
	 * "RemoteDeliveryAddress" and 1 for ")".
	 */
	override fun toString(): String = buildString(43) {
		append("GeneratedJsonAdapter(")
		append("RemoteDeliveryAddress")
		append(')')
	}
}
