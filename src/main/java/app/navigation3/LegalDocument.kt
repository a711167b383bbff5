/*
 * Lists the legal and info documents the app can open as one sealed set, so a when over them can
 * be checked for completeness. Only LoyaltyPointsInfo carries data, its URL; the rest are
 * singletons, and most of them override toString with a fixed name.
 */
package app.navigation3

sealed interface LegalDocument {
    data class LoyaltyPointsInfo(
        val url: String
    ) : LegalDocument


    data object TalvoRixTermsAndConditions: LegalDocument

    data object TalvoRixPrivacyAndPolicy : LegalDocument

    data object TermsOfUse : LegalDocument {
        override fun toString(): String = "TermsOfUse"
    }

    data object Privacy : LegalDocument {
        override fun toString(): String = "Privacy"
    }

    data object PrivacyData : LegalDocument {
        override fun toString(): String = "PrivacyData"
    }

    /**
     * A data object's default toString would give "Faq"; this override returns the upper-case
     * "FAQ" instead.
     */
    data object Faq : LegalDocument {
        override fun toString(): String = "FAQ"
    }

    data object Imprint : LegalDocument {
        override fun toString(): String = "Imprint"
    }

    data object PrivacyAndPolicy : LegalDocument {
        override fun toString(): String = "PrivacyAndPolicy"
    }

    data object TermsAndConditions : LegalDocument {
        override fun toString(): String = "TermsAndConditions"
    }

    data object TalvoRixMarketList : LegalDocument {
        override fun toString(): String = "TalvoRixMarketList"
    }

}
