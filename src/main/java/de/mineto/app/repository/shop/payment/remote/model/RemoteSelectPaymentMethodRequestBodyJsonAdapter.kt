/*
 * Converts RemoteSelectPaymentMethodRequestBody to and from JSON with Moshi, and uses the JSON key
 * dateOfBirth for the birthday property. Reading collects the three fields by key index and
 * records in a bit mask which optional keys appeared. It then calls either the primary constructor
 * or the Kotlin defaults constructor, so that absent fields keep their declared defaults. Writing
 * emits all three keys in a fixed order. Both directions hand each value to string adapters that
 * are obtained once from the supplied Moshi instance.
 */
package de.mineto.app.repository.shop.payment.remote.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSelectPaymentMethodRequestBodyJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RemoteSelectPaymentMethodRequestBody>() {
	@Volatile
	private var constructorRef: Constructor<RemoteSelectPaymentMethodRequestBody>? = null

	private val options: JsonReader.Options = JsonReader.Options.of("paymentMethod",
			"reusePaymentDataOption", "dateOfBirth")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "paymentMethod")

	private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "reusePaymentDataOption")

	override fun toString(): String =
			"GeneratedJsonAdapter(${"RemoteSelectPaymentMethodRequestBody"})"

	override fun fromJson(reader: JsonReader): RemoteSelectPaymentMethodRequestBody {
		var paymentMethod: String? = null
		var reusePaymentDataOption: String? = null
		var birthday: String? = null
		// Bit 1 and bit 2 start set and are cleared when reusePaymentDataOption and dateOfBirth
		// are read, respectively.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> paymentMethod = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
				1 -> {
					reusePaymentDataOption = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and -3
				}
				2 -> {
					birthday = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and -5
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// -1 and -3 and -5 gives -7, so this holds only when both optional keys were present, even
		// if their values were null.
		return if (mask0 == -7) {
			RemoteSelectPaymentMethodRequestBody(
					paymentMethod = paymentMethod ?: throw
					Util.missingProperty("paymentMethod", "paymentMethod", reader),
					reusePaymentDataOption = reusePaymentDataOption,
					birthday = birthday
			)
		} else {
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<RemoteSelectPaymentMethodRequestBody> =
					this.constructorRef ?:
					RemoteSelectPaymentMethodRequestBody::class.java.getDeclaredConstructor(
							String::class.java, String::class.java, String::class.java,
							Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
							.also { this.constructorRef = it }
			// The bits still set tell the constructor which parameters take their defaults, and
			// the trailing null fills the marker parameter.
			localConstructor.newInstance(
					paymentMethod ?: throw Util.missingProperty("paymentMethod",
							"paymentMethod", reader),
					reusePaymentDataOption,
					birthday,
					mask0,
					null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: RemoteSelectPaymentMethodRequestBody?) {
		writeRequestBody(writer, value)
	}

	fun writeRequestBody(writer: JsonWriter, value: RemoteSelectPaymentMethodRequestBody?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
					"values.")
		}
		writer.beginObject()
		writer.name("paymentMethod")
		stringAdapter.toJson(writer, value.paymentMethod)
		writer.name("reusePaymentDataOption")
		nullableStringAdapter.toJson(writer, value.reusePaymentDataOption)
		writer.name("dateOfBirth")
		nullableStringAdapter.toJson(writer, value.birthday)
		writer.endObject()
	}
}
