/*
 * Reads a vendors value that may be one integer or a list of integers, returned as Int or
 * List<Int> typed as Any, and writes those two shapes back out.
 */
package consent.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Vendors come either as a single int or as a list of ints.
internal class VendorIdsSerializer : KSerializer<Any> {
    /**
     * The descriptor always declares the Int shape, even when a list is read or written.
     */
    override val descriptor: SerialDescriptor = Int.serializer().descriptor

    /**
     * Any exception from decodeInt makes the same decoder be asked for a list of ints instead.
     */
    override fun deserialize(decoder: Decoder): Any =
        runCatching { decoder.decodeInt() }.getOrElse {
            decoder.decodeSerializableValue(ListSerializer(Int.serializer()))
        }

    /**
     * Values other than Int or List throw IllegalStateException. List elements are cast to Int
     * without checking.
     */
    override fun serialize(encoder: Encoder, value: Any) = when (value) {
        is Int -> encoder.encodeSerializableValue(Int.serializer(), value)
        is List<*> -> encoder.encodeSerializableValue(
            ListSerializer(Int.serializer()),
            value as List<Int>
        )

        else -> error("Unexpected vendors array serialization")
    }
}
