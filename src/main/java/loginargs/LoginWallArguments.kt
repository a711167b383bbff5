package loginargs

import android.os.Bundle
import navigation.AppNavigator.Companion.getNavDestination
import navigation.AppNavigator.Companion.getPopInclusive
import navigation.AppNavigator.Companion.getShowToolbar
import navigation.AppNavigator.Companion.getWebViewTitle
import navigation.AppNavigator.Companion.getWebViewUrl

/**
 * The login page's arguments, as navigation.AppNavigator writes them when it opens the login: the
 * destination to return to, the flow's url and title (handed on unchanged), whether the page shows
 * its back bar and whether leaving it pops it too.
 */
object LoginWallArguments {

    fun readArgId(arguments: Bundle?): Int? = arguments.getNavDestination()

    fun readFlowName(arguments: Bundle?): String? = arguments.getWebViewUrl()

    fun readRedirectUrl(arguments: Bundle?): String? = arguments.getWebViewTitle()

    fun readBackFlag(arguments: Bundle?): Boolean = arguments.getShowToolbar()

    fun readModalFlag(arguments: Bundle?): Boolean = arguments.getPopInclusive()

    /** The login page's own destination. */
    fun defaultDestinationId(): Int = navigation.AppNavigator.getDestinationId()
}
