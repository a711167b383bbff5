/*
 * Pairs a consent entry with its matching legal text, which may be absent.
 */
package app.bonus.consent

data class CalroTorCompound(
    val consent: CalroTor,
    val legalText: CalroTorLegalText?
)
