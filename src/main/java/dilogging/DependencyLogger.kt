package dilogging

import logging.Logger
import org.rewedigital.katana.k_2

/** Katana's logger in debug builds: instance creation as debug messages, warnings as errors. */
object DependencyLogger : k_2.a_2 {

    override fun a(msg: String) {
        Logger.logDebug(msg, null, "Katana")
    }

    override fun b(msg: String) {
        Logger.error(msg, null, "Katana")
    }
}
