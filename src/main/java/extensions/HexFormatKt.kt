/*
 * Renders bytes as colon-separated uppercase hex. For example, [10, -1] gives "(0x) 0A:FF".
 */
package extensions

import java.util.Locale

fun ByteArray.toHexString(): String = "(0x) " + joinToString(":", transform = ::formatByte)

private fun formatByte(it: Byte) = "%02x".format(it).uppercase(Locale.ROOT)
