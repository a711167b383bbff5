/*
 * Writes JSON text tokens as UTF-8 bytes into a ByteSink: strings are quoted and escaped, while
 * names, chars and longs are written raw.
 */
package io.json

import app.io.ByteOps
import app.io.ByteSink
import app.util.buffer.JsonEscapes
import app.util.buffer.TextWriter

internal class JsonStringWriter(private val sink: ByteSink) : TextWriter {

    // Writes the text in quotes, replacing characters that have an entry in the escape table.
    override fun writeString(text: String) {
        ByteOps.writeByte(sink, '"'.code)
        var segmentStart = 0
        // Runs of unescaped characters are copied in one write each; a character is escaped only
        // if its code is within the table and its table entry is non-null.
        text.forEachIndexed { index: Int, char: Char ->
            if (char.code < JsonEscapes.table().size) {
                JsonEscapes.table()[char.code]?.let { replacement: String ->
                    ByteOps.writeUtf8(sink, text, segmentStart, index)
                    ByteOps.writeUtf8(sink, replacement, 0, replacement.length)
                    // Starting the next run after the replaced character keeps it from being
                    // written twice.
                    segmentStart = index + 1
                }
            }
        }
        // Writes the tail after the last escape, or the whole text if nothing was escaped.
        ByteOps.writeUtf8(sink, text, segmentStart, text.length)
        ByteOps.writeByte(sink, '"'.code)
    }

    override fun writeName(text: String) {
        // Names go out verbatim, with no quotes or escaping.
        ByteOps.writeUtf8(sink, text)
    }

    override fun writeChar(c: Char) {
        ByteOps.writeByte(sink, c.code)
    }

    /**
     * Reuses writeName, so the digits are written unquoted.
     */
    override fun writeLong(value: Long) = writeName(value.toString())

    override fun flush() = Unit
}
