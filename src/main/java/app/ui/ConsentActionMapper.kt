/*
 * Converts each ConsentMode value to the ConsentAction of the same name, one to one.
 */
package app.ui

import app.consent3.ConsentMode

fun ConsentMode.map() = when (this) {
    ConsentMode.ACCEPT_ALL -> ConsentAction.ACCEPT_ALL
    ConsentMode.DENY_ALL -> ConsentAction.DENY_ALL
    ConsentMode.GRANULAR -> ConsentAction.GRANULAR
    ConsentMode.NO_INTERACTION -> ConsentAction.NO_INTERACTION
}
