/*
 * Closed set of the two events tied to automatic logout.
 */
package app.login2

sealed class AutoLogoutEvent {
  data object RevokeSessionSuccess : AutoLogoutEvent()

  data object ShowAutomaticLogoutInfo : AutoLogoutEvent()
}
