package app.consent.tcf2

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * Consent information of a user for the TCF purposes and vendors, keyed by their ids.
 *
 * Values are nullable - where null means the value is undefined
 */
data class TCFConsentPayload(
  val eea: Boolean,
  val purposes: Map<Int, TCFConsentValue>,
  val vendors: Map<Int, TCFConsentValue>,
) {
  /**
   * builds the id keyed consent values from the TCF purposes and vendors
   */
  constructor(
    eea: Boolean,
    purposes: List<TCFPurpose>,
    vendors: List<TCFVendor>,
  ) : this(
    eea,
    purposes.associate {
      // associate keeps only the last entry when an id repeats, for purposes and vendors alike.
      it.c() to TCFConsentValue(
        ifConsented(it.b(), it.i()),
        ifConsented(it.e(), it.j()),
      )
    },
    vendors.associate {
      it.j() to TCFConsentValue(
        ifConsented(it.b(), it.o()),
        ifConsented(it.k(), it.p()),
      )
    },
  )

  companion object {
    // Gives null whenever the flag is false; otherwise passes the consent value through unchanged.
    private fun ifConsented(
      consent: Boolean?,
      undefined: Boolean,
    ) = if (!undefined) null else consent
  }

  /**
   * An unknown vendor id gives null rather than a denied decision; each later field needs every
   * listed purpose id to resolve true.
   */
  fun getDecision(vendorId: Int): GranularConsent? {
    // TODO:: if no def for vendor then consent not defined or not given?
    val vendor = vendors[vendorId] ?: return null
    return GranularConsent(
      eea,
      resolveConsent(vendor, 9, 10),
      resolveConsent(vendor, 1),
      resolveConsent(vendor, 1, 7),
      resolveConsent(vendor, 3, 4),
    )
  }

  /**
   * A purpose id missing from purposes fails the check. Example for ids 9, 10: purpose 9 has
   * consent false and legitimate interest true, g has consent false and legitimate interest null,
   * so true returns at once and 10 is never checked.
   */
  private fun resolveConsent(
    g: TCFConsentValue,
    vararg purposeIds: Int,
  ): Boolean = purposeIds
    .all { purposeId ->
      purposes[purposeId]?.let { purpose ->
        when (purposeId) {
          // consent not required hence legitimate interest may decide
          !in setOf(1, 3, 4, 5, 6),
          -> {
            // Legitimate interest counts here only when both consents are explicitly false.
            if (purpose.consent == false && g.consent == false && purpose.legitimateInterest != null) {
              when {
                // short-circuit - result of the whole decision defined by legitimate interest
                g.legitimateInterest == null -> return purpose.legitimateInterest
                g.legitimateInterest == true && purpose.legitimateInterest == true -> true
                else -> false
              }
            } else null
          }
          // require consent hence does not use legitimate interest
          else -> {
            null
          }
        } ?: when {
          // A null g.consent defers wholly to the purpose's own consent.
          purpose.consent != null -> when {
            g.consent == null -> purpose.consent
            g.consent == true && purpose.consent == true -> true
            else -> false
          }
          // TODO: this may not be valid - probably should always need consent or legitimate interest
          purpose.legitimateInterest != null -> when {
            // short-circuit - result of the whole decision defined by legitimate interest
            g.legitimateInterest == null -> return purpose.legitimateInterest
            g.legitimateInterest == true && purpose.legitimateInterest == true -> true
            else -> false
          }
          else -> false
        }
      } ?: false
    }.let { result -> if (!result) return false else result }
}
