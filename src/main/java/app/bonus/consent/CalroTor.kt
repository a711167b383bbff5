/*
 * Holds one consent entry: its kind, a revision number, the user's answer and display texts, with
 * an optional legal text id.
 */
package app.bonus.consent

data class CalroTor(
    val type: Type2,
    val revision: Int,
    val state: State,
    val details: Details
) {
    enum class State {
        ACCEPTED, REJECTED, NOT_ANSWERED, UNKNOWN;
    }

    enum class Type2 {
        MARKETING, THIRD_PARTY, PERSO, EMAIL_MARKETING, UNKNOWN;
    }

    data class Details(
        val title: String,
        val description: String,
        val legalTextId: String?
    )
}
