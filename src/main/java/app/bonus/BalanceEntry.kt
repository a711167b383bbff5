/*
 * Models bonus history entries as a sealed hierarchy with two kinds, Household and Balance, each
 * carrying an id and a ZonedDateTime. Each subclass writes its own value equality, hash code and
 * text form over all of its constructor properties. As a result, two entries with equal fields
 * compare equal and hash alike, as data classes would.
 */
package app.bonus

import java.time.ZonedDateTime

/**
 * Because the class is sealed, a when over an entry can cover every case with just Household and
 * Balance. The base properties are open so that each subclass overrides them with its own
 * constructor values.
 */
sealed class BalanceEntry(
    open val id: String,
    open val date: ZonedDateTime
) {

    class Household(
        override val id: String,
        override val date: ZonedDateTime,
        val nameCurrentUser: String?,
        val memberIdCurrentUser: String?,
        val nameOtherUser: String?,
        val memberIdOtherUser: String?,
        val type: HouseholdType
    ) : BalanceEntry(id, date) {

        /**
         * Each constant's type string equals its name; for example, CREATED carries "CREATED".
         */
        enum class HouseholdType(val type: String) {
            CREATED("CREATED"),
            DISSOLVED("DISSOLVED"),
            UNKNOWN("UNKNOWN");
        }

        /**
         * Compares every property pair. The nullable name and member-id fields count as matching
         * when both sides are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Household) return false

            if (id != other.id) return false
            if (date != other.date) return false
            if (nameCurrentUser != other.nameCurrentUser) return false
            if (memberIdCurrentUser != other.memberIdCurrentUser) return false
            if (nameOtherUser != other.nameOtherUser) return false
            if (memberIdOtherUser != other.memberIdOtherUser) return false
            return type == other.type
        }

        /**
         * Folds the fields with the multiplier 31, starting from the hash of id, and uses 0 for a
         * null field so it stays consistent with equals. For example, an id hash h and a date hash
         * d give 31 * h + d after the second step.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + (nameCurrentUser?.hashCode() ?: 0)
            result = 31 * result + (memberIdCurrentUser?.hashCode() ?: 0)
            result = 31 * result + (nameOtherUser?.hashCode() ?: 0)
            result = 31 * result + (memberIdOtherUser?.hashCode() ?: 0)
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "Household(id=$id, date=$date, nameCurrentUser=$nameCurrentUser, " +
                    "memberIdCurrentUser=$memberIdCurrentUser, nameOtherUser=$nameOtherUser, " +
                    "memberIdOtherUser=$memberIdOtherUser, type=$type)"
        }
    }

    /**
     * The amount is a plain Int with no sign or range check here.
     */
    class Balance(
        override val id: String,
        override val date: ZonedDateTime,
        val amount: Int,
        val source: String,
        val type: BalanceType
    ) : BalanceEntry(id, date) {

        /**
         * As in HouseholdType, each constant's type string repeats its name. HOUSEHOLD_CREATED and
         * HOUSEHOLD_DISSOLVED also appear here as balance kinds.
         */
        enum class BalanceType(val type: String) {
            BURN("BURN"),
            EARN("EARN"),
            CANCEL("CANCEL"),
            HOUSEHOLD_CREATED("HOUSEHOLD_CREATED"),
            HOUSEHOLD_DISSOLVED("HOUSEHOLD_DISSOLVED"),
            UNKNOWN("UNKNOWN");
        }

        /**
         * Every field here is non-null, so each pair is compared directly without null handling.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Balance) return false

            if (id != other.id) return false
            if (date != other.date) return false
            if (amount != other.amount) return false
            if (source != other.source) return false
            return type == other.type
        }

        /**
         * Uses the same 31-based fold as Household.hashCode, over id, date, amount, source and
         * type in the order that equals checks them.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + amount.hashCode()
            result = 31 * result + source.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "Balance(id=$id, date=$date, amount=$amount, source=$source, type=$type)"
        }
    }
}
