/*
 * Holds the resource ids for the interrupted-login message: its title, its text, and its settings
 * and retry buttons, plus one further title.
 */
package strings

import de.mineto.app.R

/**
 * The login screen's texts, as string resource ids.
 */
object LoginStrings {
    val solsaNiaTitle = R.string.solsania_title
    val loginInterruptedTitle = R.string.login_interrupted_title
    val loginInterruptedMessage = R.string.login_interrupted_message
    val loginInterruptedSettingsButton = R.string.login_interrupted_settings_button
    val loginInterruptedRetryButton = R.string.login_interrupted_retry_button
}
