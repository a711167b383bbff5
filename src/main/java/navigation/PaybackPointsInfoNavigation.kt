/*
 * Reads the info screen's four texts out of its argument bundle, one reader per key. A null bundle
 * or a missing key gives null rather than an error.
 */
package navigation

import android.os.Bundle

/** The payback points info screen's arguments: its four info texts. */
object PaybackPointsInfoNavigation {
    /**
     * Whoever builds the arguments must store each text under exactly these strings, or the
     * matching reader returns null.
     */
    private const val FIRST_INFO_TEXT = "first_info_text"
    private const val SECOND_INFO_TEXT = "second_info_text"
    private const val THIRD_INFO_TEXT = "third_info_text"
    private const val FOURTH_INFO_TEXT = "fourth_info_text"

    fun readFirstInfoText(arguments: Bundle?): String? = arguments?.getString(FIRST_INFO_TEXT)

    fun readSecondInfoText(arguments: Bundle?): String? = arguments?.getString(SECOND_INFO_TEXT)

    fun readThirdInfoText(arguments: Bundle?): String? = arguments?.getString(THIRD_INFO_TEXT)

    fun readFourthInfoText(arguments: Bundle?): String? = arguments?.getString(FOURTH_INFO_TEXT)
}
