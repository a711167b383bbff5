/*
 * Lets kotlinx.serialization read and write a Regex as a plain string holding its pattern.
 */
package com.mineto.digital.msco.core2.scanner

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RegexSerializer : KSerializer<Regex> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "Regex", PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): Regex {
        return decoder.decodeString().toRegex()
    }

    /**
     * Only the pattern is written, so options such as IGNORE_CASE are lost and deserialize
     * rebuilds the Regex without them. An invalid pattern string makes toRegex throw.
     */
    override fun serialize(encoder: Encoder, value: Regex) {
        encoder.encodeString(value.pattern)
    }
}
