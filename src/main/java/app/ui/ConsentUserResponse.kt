/*
 * Immutable value holding the user's interaction, the consent list and the controller id, with
 * equality, hashing and a string form that all use these three fields.
 */
package app.ui

    /**
     * Defines user's choice when interacting with the Predefined UI.
     */
    public class ConsentUserResponse(
        private val userInteraction: ConsentAction,
        private val consents: List<Any>,
        private val controllerId: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConsentUserResponse) return false
            if (userInteraction != other.userInteraction) return false
            if (consents != other.consents) return false
            if (controllerId != other.controllerId) return false
            return true
        }

        /**
         * Combines the three field hashes with multiplier 31, so two responses that are equal
         * under equals always get the same hash.
         */
        override fun hashCode(): Int {
            var result = userInteraction.hashCode()
            result = 31 * result + consents.hashCode()
            result = 31 * result + controllerId.hashCode()
            return result
        }

        override fun toString(): String {
            return "UsercentricsConsentUserResponse(userInteraction=$userInteraction, consents=$consents, controllerId=$controllerId)"
        }
    }
