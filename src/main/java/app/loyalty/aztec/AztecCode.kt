/*
 * Builds a text code from three optional parts and an optional privilege list, and returns null
 * when all three parts are null. Each read of aztecCode rebuilds and logs the value: the
 * privileges section comes first, then each non-null part, each preceded by '#'.
 */
package app.loyalty.aztec

import app.logging2.Logger2
import entry.EntryKind

class AztecCode(
    val firstPart: String?,
    val secondPart: String?,
    private val thirdPart: String?,
    private val privileges: List<EntryKind>?
) {

    val aztecCode: String?
        get() {
            val code = if (isEmpty) null else buildCode()
            Logger2.logDebug("Aztec Code = $code", tag = LOG_TAG)
            return code
        }

    private fun buildCode(): String {
        val parts = listOfNotNull(firstPart, secondPart, thirdPart)
        // For example, parts "a", null and "c" with one privilege named X give
        // "REWEDTP#privileges:X#a#c".
        return buildPrivilegesSection() + parts.joinToString(separator = "#", prefix = "#")
    }

    private fun buildPrivilegesSection(): String {
        val joinedPrivileges = privileges?.joinToString(separator = ":", prefix = ":") { privilege ->
            privilegeToString(privilege)
        }

        return if (joinedPrivileges == null) "REWEDTP"
        else "REWEDTP#privileges$joinedPrivileges"
    }

    private fun privilegeToString(privilege: EntryKind): CharSequence {
        return privilege.name
    }

    private val isEmpty: Boolean
        get() = firstPart == null && secondPart == null && thirdPart == null

    private companion object {

        private const val LOG_TAG = "LoyaltyAztecCode@concat"
    }
}
