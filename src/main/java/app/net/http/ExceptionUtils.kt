/*
 * Writes an exception's message to the debug log with caller-supplied class, type and location
 * labels, or renders its full stack trace into a string.
 */
package app.net.http

import app.logging2.Logger2
import java.io.PrintWriter
import java.io.StringWriter

internal fun Exception.logGenericException(
    classType: String = "Generic",
    type: String = "Methods",
    at: String
) {
    Logger2.logDebug("Instana Generic Exception: class: $classType | type: $type | at: $at \n${localizedMessage}")
}

internal fun Exception.stackTraceToString(): String {
    val sw = StringWriter()
    printStackTrace(PrintWriter(sw))
    return sw.toString()
}
