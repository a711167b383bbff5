/*
 * Holds the app's version code and version name as plain strings.
 */
package app.tracking

data class TrackingConfig(
    val versionCode: String,
    val versionName: String
)
