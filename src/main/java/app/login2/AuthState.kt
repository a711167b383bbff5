/*
 * Models login and logout progress as a closed hierarchy, so a when over AuthState can be checked
 * for exhaustiveness. Login and logout states form separate sealed groups, and the two enums
 * record how a login or logout started.
 */
package app.login2

import app.customer.CustomerInfo

sealed class AuthState {
  data object LoginLoading : AuthState()

  /**
   * Only LoginStepStarted records how the login was launched.
   */
  sealed class LoginStep : AuthState() {
    data class LoginStepStarted(val loginLaunch: LoginLaunch) : LoginStep()

    data class LoginStepComplete(val user: CustomerInfo) : LoginStep()

    data object LoginStepError : LoginStep()
  }

  /**
   * Only LogoutStepComplete records what triggered the logout.
   */
  sealed class LogoutState : AuthState() {

    data class LogoutStepComplete(val logoutLaunch: LogoutLaunch) : LogoutState()

    data object LogoutNoConfig : LogoutState()

    data object LogoutCanceled : LogoutState()
  }

  enum class LoginLaunch {
    INITIAL,
    AUTO,
    BY_USER
  }

  enum class LogoutLaunch {
    INITIAL,
    BY_API,
    BY_USER
  }
}
