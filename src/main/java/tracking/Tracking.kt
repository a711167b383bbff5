package tracking

/** Keys of the results a screen hands back to the one below it when it goes up. */
object Tracking {
    /** Whether the consent settings changed (the consent settings screen). */
    const val consentChanged = "consentChanged"
}
