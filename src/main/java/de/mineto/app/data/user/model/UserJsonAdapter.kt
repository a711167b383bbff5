/*
 * Reads and writes User JSON objects with Moshi, keeping a nullable and a non-null String adapter
 * for the six keys. fromJson collects each key into a local, clears a bit in mask0 for each
 * defaulted parameter it reads, and after endObject picks a construction path from that mask. When
 * both optional keys were present it calls the User constructor directly; otherwise it
 * reflectively calls the constructor that fills in Kotlin defaults, caching that Constructor in
 * constructorRef. toJson writes the six keys in a fixed order.
 */
package de.mineto.app.data.user.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Volatile so a Constructor looked up on one thread is seen by others; concurrent first calls
     * may each perform the lookup and store the result.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id", "customerNumber",
            "loginName", "firstName", "lastName", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "customerNumber")

    public override fun toString(): String = "GeneratedJsonAdapter(${"User"})"

    public override fun fromJson(reader: JsonReader): User {
        // Bits stay set for defaulted parameters that were not read
        var mask0 = -1
        var id: String? = null
        var customerNumber: String? = null
        var loginName: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 records that id was read, even if its value was JSON null.
                    mask0 = mask0 and 1.inv()
                }
                // Required strings reject JSON null immediately, while a missing key is reported
                // only after the whole object is read.
                1 -> customerNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("customerNumber", "customerNumber", reader)
                2 -> loginName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("loginName", "loginName", reader)
                3 -> firstName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("firstName", "firstName", reader)
                4 -> lastName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("lastName", "lastName", reader)
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    // Bit 5 (0x20) is the position of the type parameter in the constructor's
                    // mask.
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 5 cleared is -34; for example, JSON with id but no type leaves mask0
        // at -2, so this branch is skipped.
        if (mask0 == -34) {
            // All defaulted parameters were read, so the constructor is called directly
            return User(
                id = id,
                customerNumber = customerNumber ?: throw Util.missingProperty("customerNumber",
                        "customerNumber", reader),
                loginName = loginName ?: throw Util.missingProperty("loginName", "loginName", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                type = type
            )
        }
        // Otherwise the synthetic defaults constructor is called reflectively
        val localConstructor: Constructor<User> = this.constructorRef
                ?: User::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The mask tells the defaults constructor which parameters to replace with their declared
        // defaults, a set bit meaning use the default, and the trailing null fills the marker
        // parameter; required fields still throw missingProperty when absent.
        return localConstructor.newInstance(
            id,
            customerNumber ?: throw Util.missingProperty("customerNumber", "customerNumber", reader),
            loginName ?: throw Util.missingProperty("loginName", "loginName", reader),
            firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            type,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("customerNumber")
        stringAdapter.toJson(writer, value_.customerNumber)
        writer.name("loginName")
        stringAdapter.toJson(writer, value_.loginName)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
