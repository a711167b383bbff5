package app.net.http

import java.util.UUID

/**
 * A new random id on every call.
 */
fun String.Companion.generateId(): String = UUID.randomUUID().toString()
