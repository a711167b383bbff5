package logging

import org.rewedigital.katana.Katana

/**
 * Logger that discards all messages.
 */
object SilentLogger : Katana.Logger {

    /**
     * Both overrides are empty, so every message is dropped.
     */
    override fun debug(msg: String) {}

    override fun warn(msg: String) {}
}
