/*
 * Records granted permissions as boolean flags in SharedPreferences, keyed by the permission
 * string, and an unknown key reads as not granted.
 */
package app.state.flows

import android.content.SharedPreferences

class PermissionStore(private val preferences: SharedPreferences) {

  fun isGranted(permission: String): Boolean =
    preferences.getBoolean(permission, false)

  fun grantPermission(permission: String) {
    val editor = preferences.edit()
    editor.putBoolean(permission, true)
    editor.commit()
    editor.apply()
  }
}
