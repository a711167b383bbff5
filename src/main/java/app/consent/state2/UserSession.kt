/*
 * Holds a user's identity as three strings that a writer fills or resets and readers get back as
 * title, description and action label.
 */
package app.consent.state2

class UserSession : ConsentInfo, ConsentEditor {
    private var userId: String? = null
    private var loginState = "guest"
    private var secondaryId = "guest"

    /**
     * Marks the session logged-in; null ids become "not_set" rather than keeping the old values.
     */
    override fun putEntry(newUserId: String?, newSecondaryId: String?) {
        userId = newUserId ?: "not_set"
        loginState = "logged-in"
        secondaryId = newSecondaryId ?: "not_set"
    }

    override fun clear() {
        userId = null
        loginState = "guest"
        secondaryId = "guest"
    }

    override fun getTitle(): String = loginState

    override fun getDescription(): String? {
        return userId
    }

    override fun getActionLabel(): String = secondaryId

    companion object
}
