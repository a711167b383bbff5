/*
 * Builds an initialization failure whose message turns the underlying error's text into a short
 * reason for the user.
 */
package app.errors

class InitializationException(initializeOnlineError: SdkException) :
    SdkException(message = "Usercentrics initialization failed: ${initializeOnlineError.message.mapErrorMessage()}") {

    companion object {
        /**
         * Matches exact message texts: the two fetch failures mean network trouble, the two lookup
         * failures mean bad configuration, and anything else, null included, gets the generic
         * text.
         */
        private fun String?.mapErrorMessage(): String {
            return when (this) {
                "Something went wrong while fetching the Rule Set.",
                "Something went wrong while fetching the available languages." ->
                    "Unable to initialise due to poor or no network connection."

                "Unable to find available languages, please make sure your settingsID and version are correct.",
                "Unable to find the Rule Set, please make sure your ruleSetID is correct." ->
                    "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."

                else -> "Something went wrong during the initialisation."
            }
        }
    }
}
