/*
 * Holds a permission name and its granted flag, compared by value.
 */
package permission

data class PermissionState(val permission: String, val isGranted: Boolean)
