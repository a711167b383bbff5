/*
 * Base for a named consent target. Subclasses apply the two compliance flags and may handle
 * granular consent, which reports false by default. Failures are logged at debug level.
 */
package consent2

import app.consent.tcf2.GranularConsent
import app.console.ConsoleLogger

abstract class ConsentOption(open val name: String, open val logger: ConsoleLogger, open val threshold: Int? = null) {

    abstract fun applyConsent(isInternetAccessCompliant: Boolean, isAdProcessingCompliant: Boolean): Boolean

    open fun handleGranularConsent(granularConsent: GranularConsent): Boolean {
        return false
    }

    protected fun logFailure(ex: Exception) {
        logger.d("Failed to apply consent to $name", ex)
    }
}
