/*
 * Holds a consent flag and a legitimate-interest flag, either of which may be null.
 */
package app.consent.tcf2

data class TCFConsentValue(
  val consent: Boolean?,
  val legitimateInterest: Boolean?,
)
