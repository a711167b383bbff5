/*
 * Adapts a ByteSource to BufferSource by passing the exhaustion check and the byte count through
 * to it.
 */
package io.json

import app.io.ByteOps
import app.io.ByteSource
import app.util.buffer.BufferSource

internal class SourceAdapter(
    private val source: ByteSource
) : BufferSource() {

    override fun isExhausted(): Boolean = source.exhausted()

    override fun bytesAvailable(): Int = ByteOps.size(source)
}
