/*
 * Pairs a loyalty status with an animation switch and delay.
 */
package loyalty

data class LoyaltyPoint(
    val status: LoyaltyStatus,
    val useAnimations: Boolean,
    val animationDelay: Long,
) {
    enum class LoyaltyStatus {
        INACTIVE,
        REGULAR,
        OPT_IN,
    }
}
