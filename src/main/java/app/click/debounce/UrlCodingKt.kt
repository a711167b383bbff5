/*
 * URL-encodes and decodes strings as UTF-8, both as String extensions and as plain functions.
 */
package app.click.debounce

import java.net.URLDecoder
import java.net.URLEncoder

fun String.urlDecode(): String = URLDecoder.decode(this, Charsets.UTF_8.name())

fun String.urlEncode(): String = URLEncoder.encode(this, Charsets.UTF_8.name())

/**
 * The JVM names stop these from clashing with the extensions, which compile to the same
 * signatures.
 */
@JvmName("urlDecodeValue")
fun urlDecode(value: String): String = value.urlDecode()

@JvmName("urlEncodeValue")
fun urlEncode(value: String): String = value.urlEncode()
