package app.console

/**
 * Writes one message per call, each on its own line.
 */
interface MessageWriter {
    fun println(message: String)
}
