/*
 * Pairs a permission name with whether it was granted.
 */
package permission

data class PermissionEvent(val permission: String, val isGranted: Boolean)
