package logging

import org.rewedigital.katana.k_2

/**
 * Logger that discards all messages.
 */
object SilentLogger : k_2.a_2 {

    /**
     * Both overrides are empty, so every message is dropped.
     */
    override fun a(msg: String) {}

    override fun b(msg: String) {}
}
