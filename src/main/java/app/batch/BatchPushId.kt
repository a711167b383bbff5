package app.batch

/**
 * The push service's installation id the user is known by.
 */
data class BatchPushId(val value: String)
