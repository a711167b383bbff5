package dilogging

import logging.Logger
import org.rewedigital.katana.Katana

/** Katana's logger in debug builds: instance creation as debug messages, warnings as errors. */
object DependencyLogger : Katana.Logger {

    override fun debug(msg: String) {
        Logger.logDebug(msg, null, "Katana")
    }

    override fun warn(msg: String) {
        Logger.error(msg, null, "Katana")
    }
}
