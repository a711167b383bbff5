/*
 * Holds two feature switches; default() builds one with both switched off, passed positionally.
 */
package feature.flags

data class FeatureFlags(
    val isShopRebrushEnabled: Boolean,
    val isTelreTroEnabled: Boolean,
) {
    companion object {
        fun default(): FeatureFlags {
            // set defaults here
            return FeatureFlags(
                false,
                false,
            )
        }
    }
}
