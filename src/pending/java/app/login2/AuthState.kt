package app.login2

import app.user.CustomerInfo

sealed class AuthState {
  data object Loading : AuthState()

  /**
   * Only Started records how the login was launched.
   */
  sealed class LoginStep : AuthState() {
    data class Started(val loginLaunch: LoginLaunch) : LoginStep()

    data class Complete(val user: CustomerInfo) : LoginStep()

    data object Error : LoginStep()
  }

  /**
   * Only Complete records what triggered the logout.
   */
  sealed class LogoutState : AuthState() {

    data class Complete(val logoutLaunch: LogoutLaunch) : LogoutState()

    data object NoConfig : LogoutState()

    data object CanceledLogin : LogoutState()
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
