/*
 * Holds a bonus account snapshot made of two value objects. An Overview carries the balance, the
 * activated amount and an AccountStatus, and a Configuration carries a lower and an upper
 * activation threshold. Every class here defines equality, hashing and toString from its fields,
 * so a BonusBalance equals another only when both of its parts are equal.
 */
package app.bonus

/**
 * The suppression covers the literal 31 used in every hashCode below.
 */
@Suppress("MagicNumber")
class BonusBalance(
    val overview: Overview,
    val configuration: Configuration
) {

    enum class AccountStatus {
        ACTIVE,
        INACTIVE,
        UNKNOWN
    }

    class Overview(
        val balance: Int,
        val activatedAmount: Int,
        val accountStatus: AccountStatus
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Overview) return false

            if (balance != other.balance) return false
            if (activatedAmount != other.activatedAmount) return false
            return accountStatus == other.accountStatus
        }

        override fun hashCode(): Int {
            var result = balance.hashCode()
            result = 31 * result + activatedAmount.hashCode()
            result = 31 * result + accountStatus.hashCode()
            return result
        }

        override fun toString(): String {
            return "Overview(" +
                    "balance=$balance, " +
                    "activatedAmount=$activatedAmount, " +
                    "accountStatus=$accountStatus)"
        }

    }

    /**
     * No check keeps lowerActivationThreshold at or below upperActivationThreshold; both values
     * are stored as given.
     */
    class Configuration(
        val lowerActivationThreshold: Int,
        val upperActivationThreshold: Int
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configuration) return false

            if (lowerActivationThreshold != other.lowerActivationThreshold) return false
            return upperActivationThreshold == other.upperActivationThreshold
        }

        override fun hashCode(): Int {
            var result = lowerActivationThreshold.hashCode()
            result = 31 * result + upperActivationThreshold.hashCode()
            return result
        }

        override fun toString(): String {
            return "Configuration(" +
                    "lowerActivationThreshold=$lowerActivationThreshold, " +
                    "upperActivationThreshold=$upperActivationThreshold)"
        }
    }

    /**
     * Delegates to Overview.equals and Configuration.equals, so the field-wise comparison reaches
     * down through both nested objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BonusBalance) return false

        if (overview != other.overview) return false
        if (configuration != other.configuration) return false

        return true
    }

    /**
     * Combines the nested hashes as 31 * overview hash + configuration hash, which matches the
     * two-part equality above.
     */
    override fun hashCode(): Int {
        var result = overview.hashCode()
        result = 31 * result + configuration.hashCode()
        return result
    }

    override fun toString(): String {
        return "BonusBalance(overview=$overview, configuration=$configuration)"
    }
}
